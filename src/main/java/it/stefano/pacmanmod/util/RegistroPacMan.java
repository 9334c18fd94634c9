/*
 * Keeps, in each owner's persisted player data, a list of rows holding a Pac-Man's UUID string,
 * block coordinates and dimension id. ricorda inserts or updates a row, dimentica removes rows and
 * elenco reads the rows back as Voce objects. The two writers return early when
 * padrone.m_9236_().f_46443_ is true.
 */
package it.stefano.pacmanmod.util;

import it.stefano.pacmanmod.entity.EntityPacMan;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;

/** Il taccuino del padrone: dove si trovano i suoi Pac-Man. */
public final class RegistroPacMan {

    /** Una riga del taccuino: quale Pac-Man è e dove si trova. */
    public static class Voce {
        /**
         * An immutable snapshot of one row, with the position and dimension string as they were
         * last saved.
         */
        public final UUID chi;
        public final int x;
        public final int y;
        public final int z;
        public final String dimensione;

        Voce(UUID chi, int x, int y, int z, String dimensione) {
            this.chi = chi;
            this.x = x;
            this.y = y;
            this.z = z;
            this.dimensione = dimensione;
        }
    }

    private static final String TACCUINO = "PacManMiei";

    private RegistroPacMan() {
    }

    /** Il cassetto persistente del padrone. */
    private static CompoundTag cassetto(Player p) {
        final CompoundTag dati = p.getPersistentData();
        if (!dati.m_128441_(Player.PERSISTED_NBT_TAG))
            dati.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        return dati.m_128469_(Player.PERSISTED_NBT_TAG);
    }

    /** Aggiorna la riga del Pac-Man: la prima volta si scrive, le altre solo la posizione. */
    public static void ricorda(Player padrone, EntityPacMan pac) {
        if (padrone == null || pac == null || padrone.m_9236_().f_46443_)
            return;
        final CompoundTag baule = cassetto(padrone);
        // The list is put back under TACCUINO at the end, so the stored entry holds this list
        // whether or not one existed before.
        final ListTag elenco = baule.m_128437_(TACCUINO, Tag.TAG_COMPOUND);
        final String id = pac.m_20148_().toString();
        CompoundTag riga = null;
        // The match is on the UUID string, and only the first matching row is updated.
        for (int i = 0; i < elenco.size(); i++) {
            if (id.equals(elenco.m_128728_(i).m_128461_("Id"))) {
                riga = elenco.m_128728_(i);
                break;
            }
        }
        if (riga == null) {
            riga = new CompoundTag();
            riga.m_128359_("Id", id);
            elenco.add(riga);
        }
        // Math.floor rounds toward minus infinity, so x = -0.5 is stored as -1, where a plain cast
        // would give 0.
        riga.m_128405_("X", (int) Math.floor(pac.m_20185_()));
        riga.m_128405_("Y", (int) Math.floor(pac.m_20186_()));
        riga.m_128405_("Z", (int) Math.floor(pac.m_20189_()));
        riga.m_128359_("Dim", pac.m_9236_().m_46472_().m_135782_().toString());
        baule.m_128365_(TACCUINO, elenco);
    }

    /** Toglie dal taccuino ogni riga del Pac-Man con quell'UUID. */
    public static void dimentica(Player padrone, UUID chi) {
        if (padrone == null || chi == null || padrone.m_9236_().f_46443_)
            return;
        final CompoundTag baule = cassetto(padrone);
        final ListTag elenco = baule.m_128437_(TACCUINO, Tag.TAG_COMPOUND);
        final String id = chi.toString();
        // Walking backwards lets removals leave the indices still to visit unchanged, so every
        // duplicate row is removed.
        for (int i = elenco.size() - 1; i >= 0; i--) {
            if (id.equals(elenco.m_128728_(i).m_128461_("Id")))
                elenco.remove(i);
        }
        baule.m_128365_(TACCUINO, elenco);
    }

    public static List<Voce> elenco(Player padrone) {
        final List<Voce> fuori = new ArrayList<>();
        if (padrone == null)
            return fuori;
        final ListTag elenco = cassetto(padrone).m_128437_(TACCUINO, Tag.TAG_COMPOUND);
        for (int i = 0; i < elenco.size(); i++) {
            final CompoundTag riga = elenco.m_128728_(i);
            final UUID chi;
            // A row whose Id is not a valid UUID string is skipped, so one broken row does not
            // stop the rest of the list from being read.
            try {
                chi = UUID.fromString(riga.m_128461_("Id"));
            } catch (IllegalArgumentException guasta) {
                continue;
            }
            fuori.add(new Voce(chi, riga.m_128451_("X"), riga.m_128451_("Y"),
                    riga.m_128451_("Z"), riga.m_128461_("Dim")));
        }
        return fuori;
    }
}
