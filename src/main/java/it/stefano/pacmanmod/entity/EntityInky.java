/*
 * Inky, a boss ghost that, on the server and only while it has a target, runs two tick countdowns
 * each tick: one teleports it to a random spot within a radius, the other spawns escort ghosts up
 * to a nearby cap. Both counters start at 0, so the first tick with a target triggers both actions
 * at once. Each counter is reloaded from config seconds times 20, with a floor.
 */
package it.stefano.pacmanmod.entity;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.util.AttributiConfigurati;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Inky - blu. Quando ha un bersaglio ogni tanto "salta": balza di colpo a un punto a
 * caso, lasciando scintille sul punto di partenza e su quello di arrivo. Ed evoca i
 * propri fantasmi da scorta.
 */
public class EntityInky extends EntityCapoFantasma {

    public static final float LARGHEZZA = 2.3f;
    public static final float ALTEZZA = 3.2f;

    private int prossimoSalto;
    private int prossimaChiamata;

    public EntityInky(EntityType<? extends EntityInky> tipo, Level mondo) {
        super(tipo, mondo);
        AttributiConfigurati.applica(this, attributi().m_22265_());
    }

    public static AttributeSupplier.Builder attributi() {
        return EntityCapoFantasma.attributiBase();
    }

    @Override public String chiaveNome() { return "entity.pacmanmod.inky"; }
    @Override public BossEvent.BossBarColor coloreBarra() { return BossEvent.BossBarColor.BLUE; }
    @Override public Item occhio() { return ModItems.OCCHIO_INKY.get(); }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_ || m_5448_() == null) return;

        if (--prossimoSalto <= 0) {
            // A config of 3 seconds gives 60 ticks; zero or negative values fall back to 20 ticks.
            prossimoSalto = Math.max(20, ModConfig.capi.inkySecondiFraSalti * 20);
            salta();
        }
        if (--prossimaChiamata <= 0) {
            // The floor here is 40 ticks, so escorts come at most every two seconds.
            prossimaChiamata = Math.max(40, ModConfig.capi.inkySecondiFraChiamate * 20);
            chiamaLaScorta();
        }
    }

    /** Balzo in un punto a caso entro il raggio; fino a otto tentativi. */
    private void salta() {
        // The radius is at least 3; each offset is uniform in [-raggio, raggio) on x and z, while
        // y stays unchanged.
        double raggio = Math.max(3, ModConfig.capi.inkyRaggioSalto);
        // If all eight tries fail, no jump happens, and the counter has already been reset, so the
        // next attempt waits a full interval.
        for (int prova = 0; prova < 8; prova++) {
            double x = m_20185_() + (f_19796_.m_188500_() - 0.5) * 2 * raggio;
            double z = m_20189_() + (f_19796_.m_188500_() - 0.5) * 2 * raggio;
            // Only the current block height is tested, so a spot one step up or down is rejected.
            if (!ciStaInPiedi(x, m_20186_(), z)) continue;

            // scintille reads the current position, so calling it before and after the teleport
            // marks both ends.
            scintille();                       // lascia le scintille sul punto di partenza…
            m_6021_(x, m_20186_(), z);
            scintille();                       // …e su quello d'arrivo
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11852_,
                    SoundSource.HOSTILE, 1f, 0.6f);
            return;
        }
    }

    /** C'è spazio per l'altezza del capo, sul punto in cui balzerebbe? */
    private boolean ciStaInPiedi(double x, double y, double z) {
        // The height is rounded up to whole blocks: 3.2 becomes 4 cells, and every one of them
        // must be air.
        int alto = Mth.m_14167_(m_20206_());
        for (int su = 0; su < alto; su++) {
            BlockPos dove = new BlockPos(Mth.m_14107_(x),
                    Mth.m_14107_(y) + su, Mth.m_14107_(z));
            if (!m_9236_().m_8055_(dove).m_60795_()) return false;
        }
        BlockPos sotto = new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y) - 1, Mth.m_14107_(z));
        // The block below must not be air, so the boss lands on something solid.
        return !m_9236_().m_8055_(sotto).m_60795_();
    }

    private void scintille() {
        // Particles are sent only from a ServerLevel: 40 of them, spread 0.8/1.0/0.8 around
        // mid-height.
        if (m_9236_() instanceof ServerLevel sw) {
            sw.m_8767_(ParticleTypes.f_123760_,
                    m_20185_(), m_20186_() + m_20206_() * 0.5, m_20189_(),
                    40, 0.8, 1.0, 0.8, 0.4);
        }
    }

    /**
     * Evoca fino a due fantasmi da scorta, senza superare il tetto configurato di
     * fantasmi nei dintorni.
     */
    private void chiamaLaScorta() {
        // A negative cap counts as 0 and disables the call.
        int tetto = Math.max(0, ModConfig.capi.inkyScortaMassima);
        if (tetto <= 0) return;

        // This counts every EntityGhost in the bounding box grown by 20 blocks, not only escorts.
        int gia = m_9236_().m_45976_(EntityGhost.class,
                m_20191_().m_82400_(20)).size();
        // With a cap of 5 and 4 ghosts nearby this gives 1; at or above the cap it is ≤0 and the
        // loop is skipped.
        int quanti = Math.min(2, tetto - gia);

        for (int i = 0; i < quanti; i++) {
            EntityGhost g = new EntityGhost(ModEntities.GHOST.get(), m_9236_());
            g.setCompagno(true);
            g.setColoreFantasma(EntityGhost.COLORS[f_19796_.m_188503_(EntityGhost.COLORS.length)]);
            // The escort spawns within ±3 blocks at the boss's y, with no check for free space.
            g.m_7678_(m_20185_() + (f_19796_.m_188500_() - 0.5) * 6,
                    m_20186_(),
                    m_20189_() + (f_19796_.m_188500_() - 0.5) * 6,
                    f_19796_.m_188501_() * 360f, 0);
            m_9236_().m_7967_(g);

            LivingEntity bersaglio = m_5448_();
            if (bersaglio != null) g.m_6710_(bersaglio);
        }
        // The roar plays only if at least one escort was spawned.
        if (quanti > 0) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.BOSS_RUGGITO.get(),
                    SoundSource.HOSTILE, 1f, 1.4f);
        }
    }
}
