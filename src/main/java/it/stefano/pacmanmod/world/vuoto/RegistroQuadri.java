package it.stefano.pacmanmod.world.vuoto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per ogni quadro: quanti pellet restano e quanti giri sono stati chiusi.
 */
public class RegistroQuadri extends SavedData {

    /**
     * The data is stored under this name; changing it leaves existing saved counts behind.
     */
    public static final String NOME = "pacmanmod_quadri";

    /** anello/fila/posto packati in una chiave. Valore: {pellet ancora da mangiare, giri del quadro}. */
    private final Map<Long, int[]> quadri = new HashMap<>();

    public static RegistroQuadri carica(CompoundTag dati) {
        RegistroQuadri registro = new RegistroQuadri();
        registro.load(dati);
        return registro;
    }

    public static RegistroQuadri dammi(ServerLevel mondo) {
        return mondo.m_8895_().m_164861_(RegistroQuadri::carica, RegistroQuadri::new, NOME);
    }

    private static long chiave(int anello, int fila, int posto) {
        // Seat fills the low 32 bits, row starts at bit 32 and ring at bit 40: ring 1, row 2, seat
        // 3 give 0x10200000003.
        return ((long) anello << 40) | ((long) fila << 32) | (posto & 0xFFFFFFFFL);
    }

    /**
     * Un pellet in meno. Restituisce quanti ne restano, -1 nei quadri corrotti.
     */
    public int mangiato(Level mondo, QuadroArcade quadro) {
        // Corrupted quadri are never counted and never get an entry.
        if (quadro.corrotto()) {
            return -1;
        }
        // The first pellet eaten creates the entry from the pellets actually found in the world,
        // where that pellet is already gone, so the new count is not lowered again.
        boolean primo = !quadri.containsKey(chiave(quadro.anello, quadro.fila, quadro.posto));
        int[] riga = riga(mondo, quadro);
        if (riga == null) {
            return -1;
        }
        // The count stops at 0, so more pellets eaten after that keep returning 0.
        if (!primo && riga[0] > 0) {
            riga[0]--;
            m_77762_();
        }
        return riga[0];
    }

    /** Quante volte è stato chiuso il giro di questo quadro. */
    public int giri(QuadroArcade quadro) {
        int[] riga = quadri.get(chiave(quadro.anello, quadro.fila, quadro.posto));
        return riga == null ? 0 : riga[1];
    }

    /**
     * Chiude un giro: rimette i pellet e restituisce il numero di giri.
     */
    public int chiudiIlGiro(Level mondo, QuadroArcade quadro) {
        Long k = chiave(quadro.anello, quadro.fila, quadro.posto);
        int[] riga = quadri.get(k);
        if (riga == null) {
            riga = new int[]{0, 0};
            quadri.put(k, riga);
        }
        riga[1]++;
        // The new count includes pellets that were still in place, not just the ones put back.
        riga[0] = rimetti(mondo, quadro);
        m_77762_();
        return riga[1];
    }

    private int[] riga(Level mondo, QuadroArcade quadro) {
        Long k = chiave(quadro.anello, quadro.fila, quadro.posto);
        int[] riga = quadri.get(k);
        if (riga == null) {
            // The starting count comes from the world at first use, so pellets already missing by
            // then are not counted.
            riga = new int[]{conta(mondo, quadro), 0};
            quadri.put(k, riga);
            m_77762_();
        }
        return riga;
    }

    // ------------------------------------------------------------------
    // I pellet del quadro
    // ------------------------------------------------------------------

    /** Dove sta ciascun pellet vero, in coordinate di mondo. */
    public static List<BlockPos> postiDeiPellet(QuadroArcade quadro) {
        List<BlockPos> posti = new ArrayList<>();
        for (int riga = 0; riga < quadro.righe; riga++) {
            for (int colonna = 0; colonna < quadro.colonne; colonna++) {
                // Only cell centres are looked at, the same blocks the printing turns into
                // pellets.
                int x = quadro.x0 + colonna * quadro.scala + quadro.scala / 2;
                int z = quadro.z0 + riga * quadro.scala + quadro.scala / 2;
                if (quadro.pelletDaContare(x, z)) {
                    posti.add(new BlockPos(x, quadro.y - 1, z));
                }
            }
        }
        return posti;
    }

    public static int conta(Level mondo, QuadroArcade quadro) {
        BlockState pellet = QuadroArcade.pellet();
        int quanti = 0;
        for (BlockPos dove : postiDeiPellet(quadro)) {
            // Blocks are compared, not whole states, so any state of the pellet block counts.
            if (mondo.m_8055_(dove).m_60734_() == pellet.m_60734_()) {
                quanti++;
            }
        }
        return quanti;
    }

    /**
     * Rimette i pellet dove c'è il pavimento; restituisce quanti pellet ci sono ora.
     */
    public static int rimetti(Level mondo, QuadroArcade quadro) {
        BlockState pellet = QuadroArcade.pellet();
        BlockState pavimento = QuadroArcade.pavimento();
        int quanti = 0;
        for (BlockPos dove : postiDeiPellet(quadro)) {
            BlockState stato = mondo.m_8055_(dove);
            if (stato.m_60734_() == pellet.m_60734_()) {
                quanti++;
                continue;
            }
            // Only floor blocks become pellets again; anything else at that spot, a hole included,
            // is left as it is.
            if (stato.m_60734_() == pavimento.m_60734_()) {
                mondo.m_7731_(dove, pellet, 2);
                quanti++;
            }
        }
        return quanti;
    }

    // ------------------------------------------------------------------
    // Salvataggio
    // ------------------------------------------------------------------

    public void load(CompoundTag dati) {
        // Clearing first makes a reload replace the map instead of merging into it.
        quadri.clear();
        // Type 10 is the NBT compound tag; entries of any other type are not read.
        ListTag lista = dati.m_128437_("quadri", 10);
        for (int i = 0; i < lista.size(); i++) {
            CompoundTag riga = lista.m_128728_(i);
            quadri.put(riga.m_128454_("k"), new int[]{riga.m_128451_("r"), riga.m_128451_("g")});
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag dati) {
        ListTag lista = new ListTag();
        for (Map.Entry<Long, int[]> voce : quadri.entrySet()) {
            CompoundTag riga = new CompoundTag();
            // The keys "k", "r" and "g" must match the ones load reads.
            riga.m_128356_("k", voce.getKey());
            riga.m_128405_("r", voce.getValue()[0]);
            riga.m_128405_("g", voce.getValue()[1]);
            lista.add(riga);
        }
        dati.m_128365_("quadri", lista);
        return dati;
    }
}
