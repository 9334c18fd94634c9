// Stand-in for Minecraft's Villager: profession and level, job-site memory in its brain, trades from
// the profession's catalogue, and the POI it holds.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Villager extends AbstractVillager {
    private VillagerData data = new VillagerData(VillagerProfession.f_35585_, 1);
    private final Brain<Villager> brain = new Brain<>();
    private int xp;

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public VillagerData m_7141_() { return data; }
    public void m_34375_(VillagerData data) {
        if (this.data.m_35571_() != data.m_35571_()) f_35261_ = null;
        this.data = data;
    }
    public Brain<Villager> m_6274_() { return brain; }
    public void m_35546_(int xp) { this.xp = xp; }

    /** Frees the POI that the memory points at, so that another villager may take it. */
    public void m_35428_(MemoryModuleType<GlobalPos> memory) {
        if (!(m_9236_() instanceof ServerLevel level)) return;
        brain.m_21952_(memory).ifPresent(pos -> {
            ServerLevel where = level.m_7654_().m_129880_(pos.m_122640_());
            if (where != null) where.m_8904_().m_27154_(pos.m_122646_());
        });
    }

    /** Rebuilds the brain after a profession change; the stand-in's brain keeps only memories. */
    public void m_35483_(ServerLevel level) {}

    /** Fills the offers from the profession's catalogue, two per level up to the villager's level. */
    @Override
    protected void m_7604_() {
        Int2ObjectMap<VillagerTrades.ItemListing[]> catalogue = VillagerTrades.f_35627_.get(data.m_35571_());
        if (catalogue == null) return;
        for (int level = 1; level <= data.m_35576_(); level++) {
            VillagerTrades.ItemListing[] listings = catalogue.get(level);
            if (listings == null) continue;
            List<VillagerTrades.ItemListing> pool = new ArrayList<>(Arrays.asList(listings));
            for (int i = 0; i < 2 && !pool.isEmpty(); i++) {
                MerchantOffer offer = pool.remove(f_19796_.m_188503_(pool.size())).m_213663_(this, f_19796_);
                if (offer != null) f_35261_.add(offer);
            }
        }
    }

    /** Right-click: trading opens, as long as the villager has a profession and offers. */
    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (m_6162_() || m_6616_().isEmpty()) return InteractionResult.PASS;
        if (!m_9236_().f_46443_) m_7189_(player);
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        var id = ForgeRegistries.VILLAGER_PROFESSIONS.getKey(data.m_35571_());
        tag.m_128359_("Profession", id == null ? data.m_35571_().f_35600_() : id.toString());
        tag.m_128405_("Level", data.m_35576_());
        tag.m_128405_("Xp", xp);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Profession")) {
            VillagerProfession p = ForgeRegistries.VILLAGER_PROFESSIONS.getValue(new ResourceLocation(tag.m_128461_("Profession")));
            if (p != null) data = new VillagerData(p, Math.max(1, tag.m_128451_("Level")));
        }
        xp = tag.m_128451_("Xp");
    }
}
