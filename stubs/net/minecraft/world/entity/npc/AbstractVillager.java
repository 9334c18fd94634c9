// Stand-in for Minecraft's AbstractVillager: a merchant with offers and a trading player.
package net.minecraft.world.entity.npc;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends AgeableMob {
    /**
     * Offers are never written to saved data here, unlike Minecraft, which keeps non-empty offers
     * under "Offers".
     */
    @Nullable protected MerchantOffers f_35261_;
    @Nullable private Player tradingPlayer;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }

    public MerchantOffers m_6616_() {
        if (f_35261_ == null) {
            f_35261_ = new MerchantOffers();
            m_7604_();
        }
        return f_35261_;
    }
    public void m_35476_(MerchantOffers offers) { this.f_35261_ = offers; }
    protected abstract void m_7604_();

    public void m_7189_(@Nullable Player player) { this.tradingPlayer = player; }
    @Nullable public Player m_7962_() { return tradingPlayer; }
    public boolean m_35306_() { return tradingPlayer != null; }

    @Override @Nullable public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) { return null; }
}
