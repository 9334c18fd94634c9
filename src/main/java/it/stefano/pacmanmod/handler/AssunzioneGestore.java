/*
 * Hires villagers as arcade managers and dismisses them when their cabinet disappears. A tick
 * event throttles calls into aggiorna. Managers keep their job site in persistent data and in
 * brain memory. Other villagers build up time, stored in persistent data, while a free cabinet
 * point of interest is nearby, and switch profession once it reaches the configured number of
 * seconds. cambia, collega and annuncia are always called in that order when hiring, so the
 * profession is reset before the new site is linked.
 */
package it.stefano.pacmanmod.handler;

import it.stefano.pacmanmod.block.BlockArcade;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.VillicoGestore;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModVillici;
import it.stefano.pacmanmod.util.Obiettivi;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Un villico che resta abbastanza a lungo vicino a una cabina arcade libera
 * diventa gestore; se la sua cabina sparisce, perde il lavoro.
 *
 * Il tempo si conta in tick, salvato nei dati persistenti del villico.
 */
@Mod.EventBusSubscriber(modid = "pacmanmod")
public final class AssunzioneGestore {

    /**
     * Ticks accumulated near a free cabinet, increased by 40 per call.
     */
    private static final String TEMPO = "PacManTempoArcade";
    /**
     * The cabinet position packed into a long.
     */
    private static final String POSTO = "PacManPosto";
    /**
     * Set while POSTO holds a valid site, because a stored zero could not tell "no site" from a
     * real position.
     */
    private static final String HA_POSTO = "PacManHaPosto";

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Villager villager) || villager.m_6162_()) {
            return;
        }
        if (!(villager.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // A check runs on every 40th tick of the villager's own counter. A manager with no
        // f_26360_ memory is handled on every tick instead, so a lost job site is restored
        // quickly.
        if (villager.f_19797_ % 40 != 0
                && (villager.m_7141_().m_35571_() != ModVillici.GESTORE.get()
                || !villager.m_6274_().m_21952_(MemoryModuleType.f_26360_).isEmpty())) {
            return;
        }
        aggiorna(level, villager);
    }

    public static void aggiorna(ServerLevel level, Villager villager) {
        CompoundTag data = villager.getPersistentData();
        if (villager.m_7141_().m_35571_() == ModVillici.GESTORE.get()) {
            VillicoGestore.completaOfferte(villager);
            if (data.m_128471_(HA_POSTO)) {
                // if the saved cabinet is no longer there the manager is
                // dismissed and goes back to having no profession
                BlockPos pos = BlockPos.m_122022_(data.m_128454_(POSTO));
                // When m_46805_ fails for the saved position, the villager is neither kept nor
                // dismissed; the check is retried on a later call.
                if (!level.m_46805_(pos)) {
                    return;
                }
                if (isCabinato(level, pos)) {
                    // The memory is restored only when it is empty, so a present memory is left
                    // untouched.
                    if (villager.m_6274_().m_21952_(MemoryModuleType.f_26360_).isEmpty()) {
                        villager.m_6274_().m_21879_(MemoryModuleType.f_26360_,
                                GlobalPos.m_122643_(level.m_46472_(), pos));
                    }
                    return;
                }
                cambia(level, villager, VillagerProfession.f_35585_);
                data.m_128473_(HA_POSTO);
                data.m_128473_(POSTO);
                data.m_128473_(TEMPO);
                annuncia(level, villager, false);
            } else {
                // nessun posto salvato: usa quello in memoria se è una cabina,
                // altrimenti prenota la cabina libera più vicina
                Optional<GlobalPos> memory = villager.m_6274_().m_21952_(MemoryModuleType.f_26360_);
                if (memory.isPresent()
                        && memory.get().m_122640_() == level.m_46472_()
                        && isCabinato(level, memory.get().m_122646_())) {
                    segna(villager, memory.get().m_122646_());
                } else {
                    BlockPos free = libero(level, villager);
                    if (free != null) {
                        prenota(level, villager, free);
                    }
                }
            }
            return;
        }

        VillagerProfession profession = villager.m_7141_().m_35571_();
        if (!ModConfig.arcade.trasformaVillici
                || villager.m_35306_()
                || (ModConfig.arcade.soloSenzaMestiere
                && profession != VillagerProfession.f_35585_
                && profession != VillagerProfession.f_35596_)) {
            // Clearing the counter means an interrupted wait starts again from zero.
            data.m_128473_(TEMPO);
            return;
        }

        BlockPos pos = libero(level, villager);
        if (pos == null) {
            data.m_128473_(TEMPO);
            return;
        }
        // Each call represents 40 ticks because of the throttle in tick.
        int elapsed = data.m_128451_(TEMPO) + 40;
        data.m_128405_(TEMPO, elapsed);
        // The threshold is in ticks. Example: 30 seconds gives 600, reached on the 15th call. A
        // setting of 0 or below is raised to 1 second, 20 ticks, so the first call already passes.
        if (elapsed < Math.max(1, ModConfig.arcade.secondiPerGestore) * 20) {
            level.m_8767_(ParticleTypes.f_123758_, villager.m_20185_(), villager.m_20186_() + 2.0D,
                    villager.m_20189_(), 1, 0.2D, 0.0D, 0.2D, 0.0D);
            return;
        }
        // The point of interest is claimed before the profession changes. If the claim fails,
        // TEMPO stays above the threshold and the next call tries again straight away.
        if (level.m_8904_()
                .m_217946_(p -> p.m_203334_() == ModVillici.POSTO_ARCADE.get(),
                        (p, at) -> at.equals(pos), pos, 1)
                .isEmpty()) {
            return;
        }
        cambia(level, villager, ModVillici.GESTORE.get());
        collega(level, villager, pos);
        annuncia(level, villager, true);
    }

    private static boolean isCabinato(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Only the lower half of the cabinet counts, so each two-block cabinet gives one site.
        return state.m_60713_(ModBlocks.ARCADE.get()) && !state.m_61143_(BlockArcade.ALTO);
    }

    private static BlockPos libero(ServerLevel level, Villager villager) {
        // Example: a radius of 4.2 becomes 5.
        int radius = (int) Math.ceil(ModConfig.arcade.raggioGestore);
        BlockPos origin = villager.m_20183_();
        return level.m_8904_()
                .m_27166_(p -> p.m_203334_() == ModVillici.POSTO_ARCADE.get(), origin, radius,
                        PoiManager.Occupancy.HAS_SPACE)
                .map(PoiRecord::m_27257_)
                .filter(pos -> Math.abs(pos.m_123341_() - origin.m_123341_()) <= radius
                        && Math.abs(pos.m_123343_() - origin.m_123343_()) <= radius
                        && Math.abs(pos.m_123342_() - origin.m_123342_()) <= 2
                        && level.m_46805_(pos)
                        && isCabinato(level, pos))
                // the nearest free cabinet
                .min(Comparator.comparingDouble(pos -> pos.m_123331_(origin)))
                .orElse(null);
    }

    private static void prenota(ServerLevel level, Villager villager, BlockPos pos) {
        // Links the villager only when the claim on that exact position succeeds, otherwise
        // nothing is saved and the next call searches again.
        if (level.m_8904_()
                .m_217946_(p -> p.m_203334_() == ModVillici.POSTO_ARCADE.get(),
                        (p, at) -> at.equals(pos), pos, 1)
                .isPresent()) {
            collega(level, villager, pos);
        }
    }

    private static void collega(ServerLevel level, Villager villager, BlockPos pos) {
        // Writes persistent data first and then memory, so both name the same cabinet.
        segna(villager, pos);
        villager.m_6274_().m_21879_(MemoryModuleType.f_26360_,
                GlobalPos.m_122643_(level.m_46472_(), pos));
        villager.m_35483_(level);
    }

    private static void segna(Villager villager, BlockPos pos) {
        villager.getPersistentData().m_128379_(HA_POSTO, true);
        villager.getPersistentData().m_128356_(POSTO, pos.m_121878_());
        // Removing the timer means a later dismissal starts counting from zero.
        villager.getPersistentData().m_128473_(TEMPO);
    }

    private static void cambia(ServerLevel level, Villager villager, VillagerProfession profession) {
        // drop the old job site and trades, then restart the brain with the new profession
        villager.m_7189_(null);
        villager.m_35428_(MemoryModuleType.f_26360_);
        villager.m_35428_(MemoryModuleType.f_26361_);
        villager.m_6274_().m_21936_(MemoryModuleType.f_26360_);
        villager.m_6274_().m_21936_(MemoryModuleType.f_26361_);
        // The new profession starts at level 1 with zero experience and an empty offer list.
        villager.m_34375_(villager.m_7141_().m_35565_(profession).m_35561_(1));
        villager.m_35546_(0);
        villager.m_35476_(new MerchantOffers());
        villager.m_35483_(level);
    }

    private static void annuncia(ServerLevel level, Villager villager, boolean hired) {
        level.m_5594_(null, villager.m_20183_(), hired ? SoundEvents.f_12509_ : SoundEvents.f_12507_,
                SoundSource.NEUTRAL, 1.0F, 1.0F);
        level.m_8767_(hired ? ParticleTypes.f_123748_ : ParticleTypes.f_123762_,
                villager.m_20185_(), villager.m_20186_() + 1.6D, villager.m_20189_(), 12, 0.4D, 0.6D, 0.4D, 0.0D);
        for (ServerPlayer player : level.m_6907_()) {
            // 256 is the squared distance, so only players within 16 blocks are told.
            if (player.m_20280_(villager) <= 256.0D) {
                player.m_5661_(Component.m_237115_(hired
                        ? "pacmanmod.gestore.assunto"
                        : "pacmanmod.gestore.licenziato"), true);
                if (hired) {
                    // players within 16 blocks of a hiring get the achievement
                    Obiettivi.assegna(player, "gestore");
                }
            }
        }
    }
}
