package it.stefano.pacmanmod.entity;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.util.AttributiConfigurati;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Pinky - rosa. Tende un'imboscata: punta un punto davanti al bersaglio, non lui.
 *
 * Riprodotto con un Goal sopra all'inseguimento del genitore: quando il bersaglio è
 * lontano si dirige sul punto davanti; quando è vicino lascia fare all'inseguimento
 * standard.
 *
 * Si muove a scatti: alterna tratti in movimento a fermate sul posto.
 */
public class EntityPinky extends EntityCapoFantasma {

    public static final float LARGHEZZA = 1.9f;
    public static final float ALTEZZA = 4.0f;

    private int scatto;
    private boolean ferma;
    /** Velocità applicata, per toccare l'attributo solo quando cambia davvero. */
    private double velocitaApplicata = -1;

    public EntityPinky(EntityType<? extends EntityPinky> tipo, Level mondo) {
        super(tipo, mondo);
        AttributiConfigurati.applica(this, attributi().m_22265_());
    }

    /** Vita base scalata dal fattore di fragilità configurato. */
    public static AttributeSupplier.Builder attributi() {
        // Health is the configured life times 2, times the fragility factor floored at 0.1. For
        // example, 50 × 2 × 0.5 = 50.
        return EntityCapoFantasma.attributiBase()
                .m_22268_(Attributes.f_22276_,
                        ModConfig.capi.vita * 2.0
                                * Math.max(0.1, ModConfig.capi.pinkyPiuFragile));
    }

    @Override public String chiaveNome() { return "entity.pacmanmod.pinky"; }
    @Override public BossEvent.BossBarColor coloreBarra() { return BossEvent.BossBarColor.PINK; }
    @Override public Item occhio() { return ModItems.OCCHIO_PINKY.get(); }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // L'imboscata in priorità, prima dell'inseguimento standard del genitore.
        this.f_21345_.m_25352_(0, new AIImboscata(this));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) return;

        // Scatto: alterna il movimento e le fermate nette.
        if (--scatto <= 0) {
            // It starts with ferma false and scatto 0, so the very first tick switches into a
            // stop.
            ferma = !ferma;
            // The floor of 5 ticks keeps stops at 2 ticks or more. A step of 20 gives 20 ticks
            // moving and 10 ticks still.
            int passo = Math.max(5, ModConfig.capi.pinkyScattoTick);
            // Le fermate durano la metà.
            scatto = ferma ? passo / 2 : passo;
        }

        // A stop sets the speed to 0; moving uses 1.5 times the configured speed.
        double voluta = ferma ? 0 : ModConfig.capi.velocita * 1.5;
        // The starting value of -1 forces the first write. After that the attribute changes only
        // on a real change, not every tick.
        if (Math.abs(voluta - velocitaApplicata) > 1e-4) {
            velocitaApplicata = voluta;
            m_21051_(Attributes.f_22279_).m_22100_(voluta);
        }
    }

    /** Mira al punto davanti al bersaglio, finché non gli è già vicino. */
    private static class AIImboscata extends Goal {

        private final EntityPinky pinky;
        private int riposo;

        AIImboscata(EntityPinky pinky) {
            this.pinky = pinky;
            m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity bersaglio = pinky.m_5448_();
            if (bersaglio == null || !bersaglio.m_6084_()) return false;
            // Solo se serve davvero: se il bersaglio è già vicino, l'inseguimento
            // standard basta e avanza.
            double vicino = Math.max(2, ModConfig.capi.pinkyAnticipo) * 0.5;
            // The handover distance is half the lead, and at least 1 block. A lead of 8 means it
            // gives way within 4 blocks.
            return pinky.m_20270_(bersaglio) > vicino;
        }

        @Override
        public boolean m_8045_() {
            // It keeps going under the same test, so it stops as soon as the target is close or
            // dead.
            return m_8036_();
        }

        @Override
        public void m_8037_() {
            LivingEntity bersaglio = pinky.m_5448_();
            if (bersaglio == null) return;

            // Non ricalcola il percorso a ogni tick: una volta ogni mezzo secondo.
            if (--riposo > 0) return;
            // riposo starts at 0, so the first path is computed right away. After that it waits 10
            // ticks.
            riposo = 10;

            // Dove sta andando il bersaglio? Se è quasi fermo, punta davanti a sé.
            double avanti = Math.max(2, ModConfig.capi.pinkyAnticipo);
            Vec3 moto = bersaglio.m_20184_();
            // Extrapolates the per-tick motion by avanti × 4 ticks. Moving 0.2 per tick with a
            // lead of 5 aims 4 blocks ahead.
            double x = bersaglio.m_20185_() + moto.f_82479_ * avanti * 4;
            double z = bersaglio.m_20189_() + moto.f_82481_ * avanti * 4;

            // When the target is nearly still, it aims avanti blocks along its yaw instead.
            // Degrees become radians, and -sin, +cos give the facing direction on x and z.
            if (Math.abs(moto.f_82479_) + Math.abs(moto.f_82481_) < 0.01) {
                float radianti = bersaglio.m_146908_() * 0.017453292F;
                x = bersaglio.m_20185_() - Mth.m_14031_(radianti) * avanti;
                z = bersaglio.m_20189_() + Mth.m_14089_(radianti) * avanti;
            }

            // It paths at the target's own height with speed multiplier 1.0.
            pinky.m_21573_().m_26519_(x, bersaglio.m_20186_(), z, 1.0);
        }
    }
}
