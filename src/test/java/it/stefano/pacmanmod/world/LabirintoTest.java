package it.stefano.pacmanmod.world;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityGhost;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.tile.TileEntityNidoGigante;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** J31: il labirinto costruito dove lo indica /labirinto, uguale a ogni partita con lo stesso seme. */
class LabirintoTest {

    private static final long SEME = 7L;

    /** Il labirinto che /labirinto indica, con i chunk che lo coprono fatti come quando ci si cammina. */
    private record Visita(Main gioco, ServerLevel mondo, GeneratoreLabirinto.Dungeon progetto, BlockPos centro) {}

    /** Va al labirinto e fa i chunk che lo coprono, tutti o solo quelli delle stanze. */
    private static Visita vaiAlLabirinto(long seme, boolean tutto) {
        Main gioco = Avvio.partita(seme);
        ServerLevel mondo = gioco.server.m_129783_();
        // Il giocatore chiede dov'e' il labirinto e ci va.
        List<String> detto = Avvio.comando(gioco, "/labirinto");
        Matcher m = Pattern.compile("X (-?\\d+), Z (-?\\d+)").matcher(detto.get(0));
        assertTrue(m.find(), detto.toString());
        BlockPos meta = new BlockPos(Integer.parseInt(m.group(1)), 0, Integer.parseInt(m.group(2)));
        gioco.moveTo(meta.m_123341_() + 0.5, 90, meta.m_123343_() + 0.5);
        int spaz = GeneratoreLabirinto.spaziatura();
        GeneratoreLabirinto.Dungeon d = GeneratoreLabirinto.progetto(seme,
                Math.floorDiv(meta.m_123341_() >> 4, spaz), Math.floorDiv(meta.m_123343_() >> 4, spaz));
        assertEquals(meta.m_123341_(), d.centroX);
        assertEquals(meta.m_123343_(), d.centroZ);
        Visita v = new Visita(gioco, mondo, d, meta);
        int mezzo = GeneratoreLabirinto.latoSotterraneo() / 2 + 8;
        for (int x = (meta.m_123341_() - mezzo) >> 4; x <= (meta.m_123341_() + mezzo) >> 4; x++) {
            for (int z = (meta.m_123343_() - mezzo) >> 4; z <= (meta.m_123343_() + mezzo) >> 4; z++) {
                if (tutto || stanze(v).contains(new ChunkPos(x, z))) mondo.m_6325_(x, z);
            }
        }
        return v;
    }

    /** I chunk del centro, della sala del tesoro e del nido del boss. */
    private static Set<ChunkPos> stanze(Visita v) {
        Set<ChunkPos> out = new HashSet<>(List.of(new ChunkPos(v.centro())));
        for (PianoLabirinto piano : v.progetto().piani) {
            if (piano.tesoro != null) out.add(new ChunkPos(piano.tesoro[0] >> 4, piano.tesoro[1] >> 4));
            if (piano.arena != null) out.add(new ChunkPos(piano.arena[0] >> 4, piano.arena[1] >> 4));
        }
        return out;
    }

    private static Block blocco(ServerLevel mondo, int x, int y, int z) { return mondo.m_8055_(new BlockPos(x, y, z)).m_60734_(); }

    @Test
    void labirintoDoveIndicaIlComandoEUgualeConLoStessoSeme() {
        Visita v = vaiAlLabirinto(SEME, true);
        ServerLevel mondo = v.mondo();
        int fantasmi = 0, pacman = 0, casse = 0;
        for (PianoLabirinto piano : v.progetto().piani) {
            costruito(mondo, piano);
            // Ogni nido ha lo spawner di fantasmi.
            for (int[] covo : piano.covi) {
                BlockPos dove = new BlockPos(covo[0], piano.y, covo[1]);
                assertTrue(mondo.m_7702_(dove) instanceof SpawnerBlockEntity s && s.entityId().equals("pacmanmod:ghost"), "nido " + dove);
            }
            for (int[] posto : piano.casse) {
                if (mondo.m_7702_(new BlockPos(posto[0], piano.y, posto[1])) instanceof ChestBlockEntity c && !c.m_7983_()) casse++;
            }
            if (piano.tesoro != null) {
                // La sala del tesoro: il guscio, la porta a nord e le casse piene.
                int cx = piano.tesoro[0], cz = piano.tesoro[1];
                assertSame(ModBlocks.MURO_TESORO.get(), blocco(mondo, cx - 5, piano.y + 1, cz));
                assertSame(ModBlocks.PORTA_TESORO.get(), blocco(mondo, cx, piano.y, cz - 5));
                assertSame(ModBlocks.PORTA_TESORO.get(), blocco(mondo, cx, piano.y + 1, cz - 5));
                boolean piena = false;
                for (int x = cx - 4; x <= cx + 4; x++) {
                    for (int z = cz - 4; z <= cz + 4; z++) piena |= mondo.m_7702_(new BlockPos(x, piano.y, z)) instanceof ChestBlockEntity c && !c.m_7983_();
                }
                assertTrue(piena, "le casse del tesoro");
            }
            if (piano.arena != null) {
                // L'arena del boss col nido gigante che porta il cimelio del labirinto.
                BlockPos nido = new BlockPos(piano.arena[0], GeneratoreLabirinto.quotaArena(piano), piano.arena[1]);
                assertSame(ModBlocks.NIDO_GIGANTE.get(), mondo.m_8055_(nido).m_60734_());
                assertTrue(v.progetto().cimelio >= 0);
                assertEquals(v.progetto().cimelio,
                        ((TileEntityNidoGigante) mondo.m_7702_(nido)).m_187482_().m_128451_("Cimelio"));
            }
            fantasmi += piano.fantasmi.size();
            pacman += piano.pacman.size();
        }
        assertTrue(casse > 0 && fantasmi > 0 && pacman > 0);
        // Fantasmi e Pac-Man abitano il labirinto, uno per posto del progetto.
        int mezzo = v.progetto().latoMax / 2 + 1;
        AABB dentro = new AABB(v.centro().m_123341_() - mezzo, -64, v.centro().m_123343_() - mezzo,
                v.centro().m_123341_() + mezzo, 320, v.centro().m_123343_() + mezzo);
        assertEquals(fantasmi, mondo.m_45976_(EntityGhost.class, dentro).size());
        assertEquals(pacman, mondo.m_45976_(EntityPacMan.class, dentro).size());
        long impronta = impronta(v);
        v.gioco().stop();

        // Un'altra partita con lo stesso seme, come un nuovo avvio del gioco (la memoria dei progetti riparte
        // vuota): le stesse stanze, con gli stessi blocchi, casse e abitanti.
        GeneratoreLabirinto.dimentica();
        Visita ancora = vaiAlLabirinto(SEME, false);
        assertEquals(v.centro(), ancora.centro());
        assertEquals(impronta, impronta(ancora));
        ancora.gioco().stop();
    }

    /** I muri del colore del piano dove il progetto li vuole, i corridoi aperti sul pavimento nero. */
    private static void costruito(ServerLevel mondo, PianoLabirinto piano) {
        int muri = 0, muriGiusti = 0, corridoi = 0, corridoiAperti = 0;
        for (int x = piano.x0; x < piano.x0 + piano.lato; x++) {
            for (int z = piano.z0; z < piano.z0 + piano.lato; z++) {
                if (piano.muroQui(x, z)) {
                    muri++;
                    if (blocco(mondo, x, piano.y + 1, z) == GeneratoreLabirinto.muroDelPiano(piano.numero).m_60734_()) muriGiusti++;
                } else {
                    corridoi++;
                    Block sotto = blocco(mondo, x, piano.y - 1, z);
                    if (blocco(mondo, x, piano.y + 1, z) == Blocks.f_50016_
                            && (sotto == Blocks.f_50505_ || sotto == Blocks.f_50386_)) corridoiAperti++;
                }
            }
        }
        assertTrue(muriGiusti > muri * 9 / 10, "muri del piano " + piano.numero + ": " + muriGiusti + "/" + muri);
        assertTrue(corridoiAperti > corridoi * 8 / 10, "corridoi del piano " + piano.numero + ": " + corridoiAperti + "/" + corridoi);
    }

    @Test
    void unLabirintoCheFinisceNellaSedeAccantoECostruitoTutto() {
        // Sedi di 8 chunk, un lato di 64 blocchi e uno scostamento di 1 chunk: col seme 0 il labirinto parte dal
        // suo chunk d'origine, a meta' della sede piu' 1 chunk, e a est e a sud finisce nei chunk della sede accanto.
        // La mod legge la configurazione al primo avvio del processo: le voci si cambiano dopo.
        Avvio.partita(0L).stop();
        ModConfig.Labirinto conf = ModConfig.labirinto;
        int spaziatura = conf.spaziatura, scostamento = conf.scostamento, celle = conf.celle, larghezza = conf.larghezzaCorridoio;
        conf.spaziatura = 8;
        conf.scostamento = 1;
        conf.celle = 21;
        conf.larghezzaCorridoio = 2;
        GeneratoreLabirinto.dimentica();
        try {
            Visita v = vaiAlLabirinto(0L, true);
            for (PianoLabirinto piano : v.progetto().piani) costruito(v.mondo(), piano);
            v.gioco().stop();
        } finally {
            conf.spaziatura = spaziatura;
            conf.scostamento = scostamento;
            conf.celle = celle;
            conf.larghezzaCorridoio = larghezza;
            GeneratoreLabirinto.dimentica();
        }
    }

    /** Nei chunk delle stanze: i blocchi di ogni piano, dal pavimento all'altezza dei muri, le casse e gli abitanti. */
    private static long impronta(Visita v) {
        long h = 17;
        for (ChunkPos c : stanze(v)) {
            for (PianoLabirinto piano : v.progetto().piani) {
                for (int x = c.m_45604_(); x <= c.m_45608_(); x++) {
                    for (int z = c.m_45605_(); z <= c.m_45609_(); z++) {
                        for (int y = piano.y - 1; y <= piano.y + 1; y++) {
                            BlockPos dove = new BlockPos(x, y, z);
                            h = h * 31 + Block.m_49956_(v.mondo().m_8055_(dove));
                            if (v.mondo().m_7702_(dove) instanceof ChestBlockEntity cassa) h = h * 31 + cassa.m_187482_().toString().hashCode();
                        }
                    }
                }
            }
            AABB chunk = new AABB(c.m_45604_(), -64, c.m_45605_(), c.m_45608_() + 1, 320, c.m_45609_() + 1);
            h = h * 31 + v.mondo().m_45976_(EntityGhost.class, chunk).size() * 7 + v.mondo().m_45976_(EntityPacMan.class, chunk).size();
        }
        return h;
    }
}
