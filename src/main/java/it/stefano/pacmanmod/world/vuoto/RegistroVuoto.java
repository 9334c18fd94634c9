/*
 * Stores where a player entered the void and reads it back to send them home. ricordaIngresso
 * writes a record with the dimension id and floored x, y, z; sappiamoDoveTornare,
 * dimensioneDiPartenza and puntoDiPartenza read that record, and the last two fall back to a
 * default when none exists. Every access goes through cassetto, so writes and reads always use the
 * same nested compound inside the player's persistent data.
 */
package it.stefano.pacmanmod.world.vuoto;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Ricorda da dove il giocatore è entrato nel vuoto, per riportarcelo.
 */
public final class RegistroVuoto {

    private static final String INGRESSO = "VuotoArcadeIngresso";

    private RegistroVuoto() {}

    /**
     * Returns the nested "PlayerPersisted" compound, creating an empty one on first use, so
     * callers always get the stored compound rather than a throwaway copy.
     */
    private static CompoundTag cassetto(Player giocatore) {
        CompoundTag dati = giocatore.getPersistentData();
        if (!dati.m_128441_("PlayerPersisted")) {
            dati.m_128365_("PlayerPersisted", new CompoundTag());
        }
        return dati.m_128469_("PlayerPersisted");
    }

    /** Salva dimensione e posizione attuali del giocatore, solo lato server. */
    public static void ricordaIngresso(Player giocatore) {
        // Does nothing for a null player, a player without a level, or the client side, so only
        // the server writes the record.
        if (giocatore == null || giocatore.m_9236_() == null || giocatore.m_9236_().f_46443_) {
            return;
        }
        CompoundTag riga = new CompoundTag();
        riga.m_128359_("dim", giocatore.m_9236_().m_46472_().m_135782_().toString());
        // Coordinates are floored to whole blocks, so x = -3.4 is stored as -4, not -3.
        riga.m_128405_("x", Mth.m_14107_(giocatore.m_20185_()));
        riga.m_128405_("y", Mth.m_14107_(giocatore.m_20186_()));
        riga.m_128405_("z", Mth.m_14107_(giocatore.m_20189_()));
        cassetto(giocatore).m_128365_(INGRESSO, riga);
    }

    public static boolean sappiamoDoveTornare(Player giocatore) {
        return cassetto(giocatore).m_128441_(INGRESSO);
    }

    /**
     * With no record, or a stored name that fails to parse, this returns the default level instead
     * of throwing.
     */
    public static ResourceKey<Level> dimensioneDiPartenza(Player giocatore) {
        if (!sappiamoDoveTornare(giocatore)) {
            return Level.f_46428_;
        }
        String nome = cassetto(giocatore).m_128469_(INGRESSO).m_128461_("dim");
        ResourceLocation dove;
        try {
            dove = new ResourceLocation(nome);
        } catch (RuntimeException scritturaStorta) {
            return Level.f_46428_;
        }
        ResourceKey<Level> chiave = ResourceKey.m_135785_(Registries.f_256858_, dove);
        // Non si torna nel vuoto stesso.
        return DimensioneArcade.MONDO.equals(chiave) ? Level.f_46428_ : chiave;
    }

    /**
     * Returns null when nothing was recorded, so callers must check before using the position.
     */
    @Nullable
    public static BlockPos puntoDiPartenza(Player giocatore) {
        if (!sappiamoDoveTornare(giocatore)) {
            return null;
        }
        CompoundTag riga = cassetto(giocatore).m_128469_(INGRESSO);
        return new BlockPos(riga.m_128451_("x"), riga.m_128451_("y"), riga.m_128451_("z"));
    }
}
