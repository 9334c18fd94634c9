/*
 * Checks natural spawning of ghosts and Pac-Men in the Overworld, in a game with seed 5.
 * guardaAttorno loads a square of chunks around the player through m_6325_, and fantasmi lists the
 * ghosts present. The tests tick the server, set the time to NOTTE to bring ghosts, and read
 * entities back. ModConfig values are changed only inside try/finally and then restored. The last
 * test restarts the game in the same process and checks the spawn lists and features of the plains
 * and the_void biomes.
 */
package it.stefano.pacmanmod.world;

import static org.junit.jupiter.api.Assertions.*;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityGhost;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.init.ModEntities;
import it.stefano.pacmanmod.init.ModFeatures;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J34: fantasmi e Pac-Man compaiono da soli nell'Overworld, dalle liste dei biomi; i fantasmi non in Pacifico. */
class ComparseTest {

    /**
     * 18000 ticks is midnight in a 24000-tick day.
     */
    private static final long NOTTE = 18000L;

    private Main gioco;
    private ServerLevel mondo;

    @BeforeEach
    void avvia() {
        gioco = Avvio.partita(5L);
        mondo = gioco.server.m_129783_();
    }

    @AfterEach
    void ferma() { gioco.stop(); }

    /** I chunk che il giocatore ha attorno, fatti come li carica il gioco quando arriva. */
    private void guardaAttorno(int raggio) {
        // Block to chunk by >> 4, 16 blocks per chunk. The arithmetic shift floors, so x −5 gives
        // chunk −1.
        int cx = gioco.player.m_20183_().m_123341_() >> 4, cz = gioco.player.m_20183_().m_123343_() >> 4;
        // Loads (2·raggio + 1)² chunks: raggio 2 gives 25, and raggio 3 gives 49.
        for (int x = -raggio; x <= raggio; x++) {
            for (int z = -raggio; z <= raggio; z++) mondo.m_6325_(cx + x, cz + z);
        }
    }

    private List<EntityGhost> fantasmi() { return mondo.m_143280_(ModEntities.GHOST.get(), f -> true).stream().map(f -> (EntityGhost) f).toList(); }

    @Test
    void pacManDiGiornoEFantasmiDiNotte() {
        // Uses ServerLevel.VIEW_CHUNKS as the radius, the area the game would have loaded around a
        // player.
        guardaAttorno(ServerLevel.VIEW_CHUNKS);
        // Di serie un Pac-Man appena comparso resta una volta su otto: qui restano tutti, per non aspettare troppo.
        double probabilita = ModConfig.spawn.probabilitaPacMan;
        // Raised to 1.0 only for the wait of up to 4000 ticks. It is put back in finally even if a
        // tick throws.
        ModConfig.spawn.probabilitaPacMan = 1.0;
        try {
            for (int i = 0; i < 4000 && mondo.m_143280_(ModEntities.PACMAN.get(), p -> true).isEmpty(); i++) gioco.tick(1);
        } finally {
            ModConfig.spawn.probabilitaPacMan = probabilita;
        }
        List<? extends EntityPacMan> pacman = mondo.m_143280_(ModEntities.PACMAN.get(), p -> true);
        assertEquals(1, pacman.size());
        EntityPacMan p = pacman.get(0);
        assertFalse(p.m_21824_(), "selvatico");
        // Squared distance over 24 × 24 = 576 means more than 24 blocks away. The block below must
        // pass m_280296_, and m_46803_ at its spot must be over 8.
        assertTrue(p.m_20280_(gioco.player) > 24 * 24, "lontano dal giocatore");
        assertTrue(mondo.m_8055_(p.m_20183_().m_7495_()).m_280296_() && mondo.m_46803_(p.m_20183_()) > 8, "sul terreno, alla luce");
        // In daylight at the surface no ghost may have appeared while waiting for the Pac-Man.
        assertTrue(fantasmi().isEmpty(), "di giorno in superficie niente fantasmi");

        mondo.m_8615_(NOTTE);
        // La distanza si misura nel tick in cui compaiono, prima che si muovano.
        for (int i = 0; i < 20 && fantasmi().isEmpty(); i++) gioco.tick(1);
        assertFalse(fantasmi().isEmpty(), "di notte i fantasmi");
        // Each ghost, measured in the tick it appeared, is farther than 24 blocks.
        for (EntityGhost f : fantasmi()) assertTrue(f.m_20280_(gioco.player) > 24 * 24);
    }

    @Test
    void inPacificoNienteFantasmi() {
        // Peaceful at night with 49 chunks loaded: 40 ticks bring no ghost.
        mondo.setDifficulty(Difficulty.PEACEFUL);
        mondo.m_8615_(NOTTE);
        guardaAttorno(3);
        gioco.tick(40);
        assertTrue(fantasmi().isEmpty());
        // Tornati a Normale, la stessa notte li porta.
        mondo.setDifficulty(Difficulty.NORMAL);
        gioco.tick(40);
        // Back on Normal with the same night, 40 ticks must bring at least one.
        assertFalse(fantasmi().isEmpty());
    }

    @Test
    void ilTettoDeiMostriContaSoloQuelliNonPersistenti() {
        // Lontano dall'origine, con 5 x 5 chunk fatti: il tetto e' 70 * 25 / 289 = 6 mostri.
        gioco.player.m_20331_(true);
        gioco.moveTo(1000.5, 64, 1000.5);
        guardaAttorno(2);
        for (int i = 0; i < 6; i++) {
            EntityGhost f = ModEntities.GHOST.get().m_20615_(mondo);
            // Six ghosts in a row, x 1000.5 to 1005.5 at z 1003.5, fill the cap of 6 before night.
            f.m_7678_(1000.5 + i, 64, 1003.5, 0, 0);
            mondo.m_7967_(f);
        }
        mondo.m_8615_(NOTTE);
        gioco.tick(60);
        // Sixty night ticks still leave 6, so the cap holds.
        assertEquals(6, fantasmi().size(), "tetto pieno: nessuno in piu'");
        for (EntityGhost f : fantasmi()) f.m_21530_();
        // m_21530_ on each ghost, then up to 400 ticks until the count moves. More than 6 shows
        // those six stopped counting toward the cap.
        for (int i = 0; i < 400 && fantasmi().size() == 6; i++) gioco.tick(1);
        assertTrue(fantasmi().size() > 6, "i persistenti non contano");
    }

    @Test
    void modificatoriApplicatiAOgniAvvioSuBiomiFreschi() {
        // Un secondo avvio nello stesso processo: le liste non si sommano a quelle del primo.
        gioco.stop();
        gioco = Avvio.partita(5L);
        ForgeRegistry<Biome> biomi = ForgeRegistry.of(Registries.BIOME);
        Biome pianura = biomi.getValue(new ResourceLocation("plains")), vuoto = biomi.getValue(new ResourceLocation("the_void"));
        List<MobSpawnSettings.SpawnerData> mostri = pianura.m_47518_().m_151798_(MobCategory.MONSTER).m_146338_();
        List<MobSpawnSettings.SpawnerData> creature = pianura.m_47518_().m_151798_(MobCategory.CREATURE).m_146338_();
        assertEquals(1, mostri.size());
        assertSame(ModEntities.GHOST.get(), mostri.get(0).f_48404_);
        assertEquals(ModConfig.spawn.pesoFantasmi, mostri.get(0).weight());
        // Plains monsters: the ghost alone, with weight pesoFantasmi and a group of 1 to 2.
        assertEquals(List.of(1, 2), List.of(mostri.get(0).f_48405_, mostri.get(0).f_48406_));
        assertEquals(1, creature.size());
        assertSame(ModEntities.PACMAN.get(), creature.get(0).f_48404_);
        // La pianura ha il tag delle praterie: il peso di pianura.
        assertEquals(ModConfig.spawn.pesoPacManPianura, creature.get(0).weight());
        // Every MobCategory in the_void must be empty.
        for (MobCategory c : MobCategory.values()) assertTrue(vuoto.m_47518_().m_151798_(c).m_146337_(), "niente spawn nel vuoto");

        // Il labirinto con le strutture di superficie; sala e bacche dopo, con la vegetazione.
        assertEquals(List.of(ModFeatures.LABIRINTO.get()), feature(pianura, GenerationStep.Decoration.SURFACE_STRUCTURES));
        assertEquals(List.of(ModFeatures.SALA_GIOCHI.get(), ModFeatures.BACCHE_NEI_CAMPI.get()),
                feature(pianura, GenerationStep.Decoration.VEGETAL_DECORATION));
        int tutte = 0;
        for (List<Holder<PlacedFeature>> passo : pianura.features()) tutte += passo.size();
        // Three features across all steps, so nothing beyond these three is added to plains;
        // the_void has none at all.
        assertEquals(3, tutte);
        for (List<Holder<PlacedFeature>> passo : vuoto.features()) assertTrue(passo.isEmpty());
    }

    private static List<Object> feature(Biome bioma, GenerationStep.Decoration passo) {
        // features() is indexed by the step's ordinal. Each holder is unwrapped through m_203334_
        // to its feature(), which the assertions compare as objects.
        return bioma.features().get(passo.ordinal()).stream().map(f -> (Object) f.m_203334_().feature()).toList();
    }
}
