// Stand-in for Minecraft's LocalPlayer: the client's own player. It mirrors the server's player:
// each client tick the host copies position, rotation, motion, health, effects, inventory, game
// mode, abilities and vehicle from it (the vehicle is the server's entity, not told of this rider).
package net.minecraft.client.player;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.NonNullList;

public class LocalPlayer extends AbstractClientPlayer {
    private ServerPlayer source;
    @Nullable private Entity vehicle;

    public LocalPlayer(ClientLevel level, ServerPlayer source) {
        super(level, source.m_36316_());
        this.source = source;
        mirror();
    }

    /** Host: the server's player this one mirrors. */
    public ServerPlayer source() { return source; }

    public void follow(ServerPlayer source) { this.source = source; }

    @Override @Nullable public Entity m_20202_() { return vehicle; }
    @Override public boolean m_20159_() { return vehicle != null; }

    /** Host: copies the server player's state onto this one. */
    public void mirror() {
        ServerPlayer s = source;
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
        m_7678_(s.m_20185_(), s.m_20186_(), s.m_20189_(), s.m_146908_(), s.m_146909_());
        m_20256_(s.m_20184_());
        m_6853_(s.m_20096_());
        m_20260_(s.m_6144_());
        f_19797_ = s.f_19797_;
        f_19789_ = s.f_19789_;
        f_20883_ = s.f_20883_;
        f_20885_ = s.f_20885_;
        f_20916_ = s.f_20916_;
        f_20919_ = s.f_20919_;
        gameMode = s.gameMode();
        vehicle = s.m_20202_();

        for (MobEffectInstance e : m_21220_()) {
            MobEffectInstance there = s.m_21124_(e.m_19544_());
            if (there == null || there.m_19564_() != e.m_19564_()) m_21195_(e.m_19544_());
        }
        for (MobEffectInstance e : s.m_21220_()) {
            MobEffectInstance here = m_21124_(e.m_19544_());
            if (here == null || here.m_19557_() != e.m_19557_()) {
                if (here != null) m_21195_(e.m_19544_());
                m_7292_(new MobEffectInstance(e.m_19544_(), e.m_19557_(), e.m_19564_(), e.m_19571_(), e.m_19572_()));
            }
        }
        AttributeInstance max = m_21051_(Attributes.f_22276_), sourceMax = s.m_21051_(Attributes.f_22276_);
        if (max != null && sourceMax != null) max.m_22100_(sourceMax.m_22115_());
        m_21153_(s.m_21223_());
        m_7911_(s.m_6103_());

        Inventory mine = m_150109_(), theirs = s.m_150109_();
        copy(theirs.f_35974_, mine.f_35974_);
        copy(theirs.f_35975_, mine.f_35975_);
        copy(theirs.f_35976_, mine.f_35976_);
        mine.f_35977_ = theirs.f_35977_;
        Abilities a = m_150110_(), b = s.m_150110_();
        // Only these four ability flags are mirrored; the game's abilities packet also sends fly
        // and walk speeds, which here keep this player's own values.
        a.f_35934_ = b.f_35934_;
        a.f_35935_ = b.f_35935_;
        a.f_35936_ = b.f_35936_;
        a.f_35937_ = b.f_35937_;
    }

    private static void copy(NonNullList<ItemStack> from, NonNullList<ItemStack> to) {
        for (int i = 0; i < from.size(); i++) to.set(i, from.get(i).m_41777_());
    }
}
