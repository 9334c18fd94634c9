package it.stefano.pacmanmod.tile;

import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityFantasmaGigante;
import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.init.ModSounds;
import it.stefano.pacmanmod.init.ModTiles;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Il nido del Fantasma Gigante.
 *
 * Dorme finche' un giocatore (non in creativa ne' spettatore) non gli si
 * avvicina: allora il blocco sparisce e al suo posto nasce il boss, gia'
 * rivolto contro quel giocatore.
 */
public class TileEntityNidoGigante extends BlockEntity {

    /** Raggio di risveglio: il raggio dell'arena (almeno 5) piu' uno. */
    private static double risveglio() {
        // Never below 6 blocks: an arena radius of 3 gives 6.0, one of 12 gives 13.0.
        return Math.max(5, ModConfig.boss.raggioArena) + 1.0;
    }

    /**
     * Ticks left before the next player check. It starts at 20, so the first check comes 20 ticks
     * after loading, and later ones every 20 ticks.
     */
    private int attesa = 20;
    /** L'indice del cimelio passato al boss; -1 se non assegnato. */
    private int cimelio = -1;

    public TileEntityNidoGigante(BlockPos posizione, BlockState stato) {
        super(ModTiles.NIDO_GIGANTE.get(), posizione, stato);
    }

    /** Stabilisce il cimelio che il prossimo risveglio assegnera' al boss. */
    public void preparaCovata(int cimelio) {
        this.cimelio = cimelio;
        // Marks the tile changed so the relic index is saved with the world.
        m_6596_();
    }

    public void tick() {
        // Runs only on the server. The cast to ServerLevel in schiudi relies on this check.
        if (m_58904_() == null || m_58904_().f_46443_) return;

        if (--attesa > 0) return;
        attesa = 20;

        Player giocatore = m_58904_().m_45924_(
                f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5,
                risveglio(), true);
        if (giocatore == null) return;
        // The search already skips creative and spectator players, so the nearest other player
        // in range is the one checked.
        if (giocatore.m_7500_() || giocatore.m_5833_()) return;

        schiudi(giocatore);
    }

    private void schiudi(Player giocatore) {
        BlockPos dove = f_58858_;
        ServerLevel mondo = (ServerLevel) m_58904_();

        EntityFantasmaGigante boss = new EntityFantasmaGigante(ModEntities.FANTASMA_GIGANTE.get(), mondo);
        // An unprepared nest passes -1, meaning no relic.
        boss.assegnaArena(dove, cimelio);
        boss.m_7678_(dove.m_123341_() + 0.5, dove.m_123342_(), dove.m_123343_() + 0.5, mondo.f_46441_.m_188501_() * 360f, 0f);
        boss.m_6518_(mondo, mondo.m_6436_(dove), MobSpawnType.TRIGGERED, null, null);
        // Removing the block also ends this tile, so a nest hatches at most once.
        mondo.m_7471_(dove, false);
        mondo.m_7967_(boss);
        boss.m_6710_(giocatore);

        mondo.m_5594_(null, dove, ModSounds.BOSS_RUGGITO.get(), SoundSource.HOSTILE,
                2.0F, 1.0F);
        mondo.m_8767_(ParticleTypes.f_123755_,
                dove.m_123341_() + 0.5, dove.m_123342_() + 1.0, dove.m_123343_() + 0.5, 60, 1.2, 1.2, 1.2, 0.05);

        giocatore.m_213846_(Component.m_237115_("pacmanmod.boss.risveglio")
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
    }

    @Override
    public void m_142466_(CompoundTag dati) {
        super.m_142466_(dati);
        // A missing tag must stay -1. A plain read would give 0, which is a real relic index.
        cimelio = dati.m_128441_("Cimelio") ? dati.m_128451_("Cimelio") : -1;
    }

    @Override
    protected void m_183515_(CompoundTag dati) {
        super.m_183515_(dati);
        dati.m_128405_("Cimelio", cimelio);
    }
}
