package it.stefano.pacmanmod.block;

import it.stefano.pacmanmod.tile.TileEntityTunnel;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Il Tunnel Tascabile: due blocchi piazzati uno dopo l'altro dallo stesso
 * giocatore vengono legati, e chi cammina su uno compare sopra l'altro.
 */
public class BlockTunnelTascabile extends Block implements EntityBlock {

    /**
     * Tick di raffreddamento dopo un salto: evita il rimbalzo infinito per cui
     * compari sul gemello e vieni subito rimandato indietro.
     */
    private static final int PAUSA = 60;

    /** Chiavi nel taccuino del giocatore: il tunnel in attesa e la fine della pausa. */
    private static final String ATTESA = "PacManTunnelInAttesa";
    /**
     * This holds a game time in ticks and is compared with the level's game time, not the wall
     * clock.
     */
    private static final String FINO = "PacManTunnelFino";

    public BlockTunnelTascabile() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(3.5F, 18.0F)
                .m_60918_(SoundType.f_56743_)
                .m_60953_(stato -> 9)
                .m_60999_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos posizione, BlockState stato) {
        return new TileEntityTunnel(posizione, stato);
    }

    /**
     * Il primo tunnel piazzato resta in attesa; il successivo si lega a lui.
     */
    @Override
    public void m_6402_(Level mondo, BlockPos dove, BlockState stato, LivingEntity chi, ItemStack pezzo) {
        // Pairing runs only on the server and only for players, since only players carry the
        // notebook.
        if (mondo.f_46443_ || !(chi instanceof Player giocatore)) return;

        CompoundTag taccuino = taccuino(giocatore);

        // ATTESA is removed as soon as it is read, so a pending tunnel is consumed once whether or
        // not pairing succeeds.
        if (taccuino.m_128441_(ATTESA)) {
            BlockPos altro = BlockPos.m_122022_(taccuino.m_128454_(ATTESA));
            taccuino.m_128473_(ATTESA);
            BlockEntity la = mondo.m_7702_(altro);
            // The pending spot may now hold another block, or be this same spot after re-placing.
            // In both cases this tunnel starts a fresh wait instead of pairing with itself or
            // nothing.
            if (!(la instanceof TileEntityTunnel) || altro.equals(dove)) {
                // Il tunnel in attesa non c'è più: questo diventa il nuovo
                // tunnel in attesa.
                taccuino.m_128356_(ATTESA, dove.m_121878_());
                giocatore.m_213846_(Component.m_237115_("pacmanmod.tunnel.in_attesa")
                        .m_130940_(ChatFormatting.GRAY));
                return;
            }
            // Both ends record each other, so stepping on either one works.
            lega(mondo, dove, altro);
            lega(mondo, altro, dove);
            giocatore.m_213846_(Component.m_237110_("pacmanmod.tunnel.legato",
                    altro.m_123341_(), altro.m_123342_(), altro.m_123343_()).m_130940_(ChatFormatting.LIGHT_PURPLE));
            mondo.m_5594_(null, dove, SoundEvents.f_11859_,
                    SoundSource.BLOCKS, 0.8F, 1.4F);
        } else {
            taccuino.m_128356_(ATTESA, dove.m_121878_());
            giocatore.m_213846_(Component.m_237115_("pacmanmod.tunnel.in_attesa")
                    .m_130940_(ChatFormatting.GRAY));
        }
    }

    /** Appunta nel tunnel in {@code qui} la posizione del gemello. */
    private static void lega(Level mondo, BlockPos qui, BlockPos altro) {
        BlockEntity te = mondo.m_7702_(qui);
        if (te instanceof TileEntityTunnel tile) tile.lega(altro);
    }

    /**
     * Il taccuino del giocatore, creato al primo uso nei suoi dati persistenti.
     */
    private static CompoundTag taccuino(Player giocatore) {
        // PlayerPersisted is the Forge sub-tag carried over when the player entity is recreated,
        // for example on respawn.
        CompoundTag dati = giocatore.getPersistentData();
        if (!dati.m_128441_("PlayerPersisted")) {
            dati.m_128365_("PlayerPersisted", new CompoundTag());
        }
        return dati.m_128469_("PlayerPersisted");
    }

    /** Se un giocatore ci cammina sopra e c'è un gemello, lo trasporta. */
    @Override
    public void m_141947_(Level mondo, BlockPos dove, BlockState stato, Entity chi) {
        if (mondo.f_46443_ || !(chi instanceof Player giocatore)) return;

        CompoundTag taccuino = taccuino(giocatore);
        long adesso = mondo.m_46467_();
        // A missing FINO reads as 0, so a player who has never jumped is never in cooldown.
        if (taccuino.m_128454_(FINO) > adesso) return; // in raffreddamento

        BlockEntity te = mondo.m_7702_(dove);
        if (!(te instanceof TileEntityTunnel tile)) return;

        BlockPos gemello = tile.gemello();
        if (gemello == null) return;

        // Se il gemello è stato rotto nel frattempo, annullo il legame.
        if (mondo.m_8055_(gemello).m_60734_() != this) {
            tile.slega();
            giocatore.m_213846_(Component.m_237115_("pacmanmod.tunnel.rotto")
                    .m_130940_(ChatFormatting.RED));
            return;
        }

        // The cooldown is set before the teleport. Landing on the twin triggers its step handler
        // at once, and without it the player would bounce straight back. 60 ticks is about three
        // seconds at 20 ticks per second.
        taccuino.m_128356_(FINO, adesso + PAUSA);

        // Suono alla partenza e all'arrivo.
        mondo.m_5594_(null, dove, SoundEvents.f_11852_, SoundSource.PLAYERS, 0.7F, 1.6F);
        // This lands the player on the centre of the twin's top face. A twin at (10, 64, -3) gives
        // (10.5, 65.0, -2.5).
        giocatore.m_6021_(gemello.m_123341_() + 0.5D, gemello.m_123342_() + 1.0D, gemello.m_123343_() + 0.5D);
        // Fall distance is cleared so a fall in progress does not turn into damage on arrival.
        giocatore.f_19789_ = 0.0F;
        mondo.m_5594_(null, gemello, SoundEvents.f_11852_, SoundSource.PLAYERS, 0.7F, 1.2F);
    }

    /** Se il blocco viene rotto, il gemello non ha più dove portare. */
    @Override
    public void m_6810_(BlockState vecchio, Level mondo, BlockPos dove, BlockState nuovo, boolean muove) {
        // This runs only when the block becomes a different block. A state change of the same
        // block keeps the link.
        if (!vecchio.m_60713_(nuovo.m_60734_())) {
            // The tile is read before calling super, which discards it.
            BlockEntity te = mondo.m_7702_(dove);
            if (te instanceof TileEntityTunnel tile) {
                BlockPos gemello = tile.gemello();
                if (gemello != null) {
                    BlockEntity la = mondo.m_7702_(gemello);
                    if (la instanceof TileEntityTunnel altro) altro.slega();
                }
            }
        }
        super.m_6810_(vecchio, mondo, dove, nuovo, muove);
    }
}
