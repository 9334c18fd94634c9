/*
 * Block entity for a tunnel that keeps the position of an optional linked twin. lega and slega set
 * or clear that position and mark the entity changed so it gets saved, while the tag read and
 * write methods store it as three integer coordinates.
 */
package it.stefano.pacmanmod.tile;

import it.stefano.pacmanmod.init.ModTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * La tile di un tunnel: ricorda la posizione del tunnel gemello a cui e'
 * legato, o null se non e' legato.
 */
public class TileEntityTunnel extends BlockEntity {

    /**
     * Null means unlinked; legato tests exactly this.
     */
    private BlockPos gemello;

    public TileEntityTunnel(BlockPos posizione, BlockState stato) {
        super(ModTiles.TUNNEL.get(), posizione, stato);
    }

    public BlockPos gemello() {
        return gemello;
    }

    public boolean legato() {
        return gemello != null;
    }

    public void lega(BlockPos altro) {
        this.gemello = altro;
        m_6596_();
    }

    public void slega() {
        this.gemello = null;
        m_6596_();
    }

    @Override
    public void m_142466_(CompoundTag dati) {
        super.m_142466_(dati);
        // Only GemelloX decides whether a link is restored; absent Y or Z tags read as 0.
        gemello = dati.m_128441_("GemelloX")
                ? new BlockPos(dati.m_128451_("GemelloX"), dati.m_128451_("GemelloY"), dati.m_128451_("GemelloZ"))
                : null;
    }

    @Override
    protected void m_183515_(CompoundTag dati) {
        super.m_183515_(dati);
        // An unlinked tunnel writes no coordinate tags, so reloading yields null again.
        if (gemello != null) {
            dati.m_128405_("GemelloX", gemello.m_123341_());
            dati.m_128405_("GemelloY", gemello.m_123342_());
            dati.m_128405_("GemelloZ", gemello.m_123343_());
        }
    }
}
