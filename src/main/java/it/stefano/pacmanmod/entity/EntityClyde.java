package it.stefano.pacmanmod.entity;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.util.AttributiConfigurati;

import java.util.EnumSet;

import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Clyde, il capo giallo: più lento degli altri ma più coriaceo. Carica il nemico quando è
 * lontano, e scappa via quando gli arriva troppo vicino.
 */
public class EntityClyde extends EntityCapoFantasma {

    /** La taglia del capo. */
    public static final float LARGHEZZA = 3.2F;
    public static final float ALTEZZA = 2.9F;

    private double velocitaApplicata = -1;

    public EntityClyde(EntityType<? extends EntityClyde> tipo, Level mondo) {
        super(tipo, mondo);
        AttributiConfigurati.applica(this, attributi().m_22265_());
    }

    public static AttributeSupplier.Builder attributi() {
        //la vita dei capi, moltiplicata per quanto Clyde è più duro
        return EntityCapoFantasma.attributiBase()
                .m_22268_(Attributes.f_22276_, ModConfig.capi.vita * 2.0 * Math.max(0.1, ModConfig.capi.clydePiuDuro));
    }

    @Override
    public String chiaveNome() {
        return "entity.pacmanmod.clyde";
    }

    @Override
    public BossEvent.BossBarColor coloreBarra() {
        return BossEvent.BossBarColor.YELLOW;
    }

    @Override
    public Item occhio() {
        return ModItems.OCCHIO_CLYDE.get();
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        //prima di tutto la fuga, prima anche del duello
        this.f_21345_.m_25352_(0, new AIScappa(this));
    }

    private double sogliaFuga() {
        // Never below 3 blocks.
        return Math.max(3, ModConfig.capi.clydeRaggioFuga);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_) {
            return;
        }
        //sempre un po' più lento, ma carica quando il bersaglio è oltre la soglia di fuga
        LivingEntity bersaglio = m_5448_();
        // At exactly the threshold he neither charges here nor flees in AIScappa, which needs
        // strictly less.
        boolean lontano = bersaglio != null && m_20270_(bersaglio) > sogliaFuga();
        // Example: base 0.3, clydePiuLento 0.8, clydeCarica 1.5 give 0.24 close and 0.36 when far.
        double velocita = ModConfig.capi.velocita * Math.max(0.1, ModConfig.capi.clydePiuLento)
                * (lontano ? Math.max(1.0, ModConfig.capi.clydeCarica) : 1.0);
        if (Math.abs(velocita - velocitaApplicata) > 1.0E-4) {
            velocitaApplicata = velocita;
            m_21051_(Attributes.f_22279_).m_22100_(velocita);
        }
    }

    /**
     * Scappa dal bersaglio quando gli è troppo vicino; se la fuga non riesce a partire,
     * rinuncia per un po'.
     */
    private static class AIScappa extends Goal {

        private final EntityClyde clyde;
        private int riposo;
        private int arreso;

        AIScappa(EntityClyde clyde) {
            this.clyde = clyde;
            m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // arreso counts down only when this method runs, so the pause is 40 checks, not
            // necessarily 40 ticks.
            if (arreso > 0) {
                arreso--;
                return false;
            }
            LivingEntity bersaglio = clyde.m_5448_();
            return bersaglio != null && bersaglio.m_6084_() && clyde.m_20270_(bersaglio) < clyde.sogliaFuga();
        }

        @Override
        public boolean m_8045_() {
            return arreso <= 0 && m_8036_();
        }

        @Override
        public void m_8056_() {
            riposo = 0;
        }

        @Override
        public void m_8037_() {
            LivingEntity bersaglio = clyde.m_5448_();
            // riposo starts at 0 on each start, so the first tick plans a route; after that a new
            // route at most every 10 ticks.
            if (bersaglio == null || --riposo > 0) {
                return;
            }
            riposo = 10;
            //la direzione opposta al nemico
            double viaX = clyde.m_20185_() - bersaglio.m_20185_();
            double viaZ = clyde.m_20189_() - bersaglio.m_20189_();
            double lunghezza = Math.sqrt(viaX * viaX + viaZ * viaZ);
            // Standing almost on the target gives no direction to flee, so he gives up for a
            // while.
            if (lunghezza < 0.01) {
                arreso = 40;
                return;
            }
            // Aims twice the threshold away at his own height: a threshold of 5 sends him 10
            // blocks off.
            double passo = clyde.sogliaFuga() * 2.0;
            boolean partito = clyde.m_21573_().m_26519_(
                    clyde.m_20185_() + viaX / lunghezza * passo,
                    clyde.m_20186_(),
                    clyde.m_20189_() + viaZ / lunghezza * passo,
                    1.0);
            if (!partito) {
                //nessun percorso per scappare: rinuncia per un po'
                arreso = 40;
            }
        }
    }
}
