/*
 * Checks what the client draws for the mod: eight creatures each with one texture chosen by their
 * state, spawn-egg tint layers and block render layers, a ridden Pac-Man rotated around a pivot,
 * and the leaderboard board's text together with the sky and light of the Vuoto. Each test starts
 * its own game in avvia and stops it in ferma, so no world state carries between tests. Rendering
 * goes through mc.renderEntity, renderBlockEntity, renderSky and lightColour, and the test reads
 * back the captured vertices, texts and draw calls. inSella is static because other test classes
 * reuse its taming-and-riding sequence.
 */
package it.stefano.pacmanmod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.VertexFormat;

import it.stefano.pacmanmod.Avvio;
import it.stefano.pacmanmod.Gesti;
import it.stefano.pacmanmod.config.ModConfig;
import it.stefano.pacmanmod.entity.EntityBlinky;
import it.stefano.pacmanmod.entity.EntityClyde;
import it.stefano.pacmanmod.entity.EntityFantasmaGigante;
import it.stefano.pacmanmod.entity.EntityGhost;
import it.stefano.pacmanmod.entity.EntityGlitch;
import it.stefano.pacmanmod.entity.EntityInky;
import it.stefano.pacmanmod.entity.EntityPacMan;
import it.stefano.pacmanmod.entity.EntityPinky;
import it.stefano.pacmanmod.init.ModBlocks;
import it.stefano.pacmanmod.init.ModEffetti;
import it.stefano.pacmanmod.init.ModItems;
import it.stefano.pacmanmod.world.ClassificaArcade;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J45: le creature, il tabellone, il cielo del Vuoto e le uova come li disegna il client. */
class DisegnoTest {

    private Main gioco;
    private Minecraft mc;

    @BeforeEach
    void avvia() {
        // Every test gets a new game started with 13L, and ferma stops it after the test.
        gioco = Avvio.partita(13L);
        mc = gioco.client;
    }

    @AfterEach
    void ferma() { gioco.stop(); }

    private static ResourceLocation texture(String nome) { return new ResourceLocation("pacmanmod", "textures/entity/" + nome + ".png"); }

    /** La texture con cui e' disegnata la creatura (una sola), dopo aver controllato che il modello ha vertici. */
    private ResourceLocation disegnata(Entity creatura) {
        // Renders at partial tick 0 and groups vertices by render type. Requiring exactly one type
        // means the model is drawn with a single texture, and the failure message lists every type
        // that was found.
        Map<RenderType, List<BufferBuilder.Vertex>> vertici = mc.renderEntity(creatura, 0F).vertices();
        assertEquals(1, vertici.size(), vertici.keySet().toString());
        assertFalse(vertici.values().iterator().next().isEmpty());
        // The texture comes from that only key, so callers can compare it with texture(name).
        return vertici.keySet().iterator().next().texture();
    }

    @Test
    void leOttoCreatureConLaTextureDelloStato() {
        // Creatures hatch at offsets of ±30 or 0 on x and z, so the later moves that bring the
        // player next to one creature keep it far from the others.
        EntityGhost fantasma = Gesti.nasce(gioco, ModItems.UOVO_GHOST, EntityGhost.class, 30, 0);
        EntityPacMan pacman = Gesti.nasce(gioco, ModItems.UOVO_PACMAN, EntityPacMan.class, -30, 0);
        EntityFantasmaGigante gigante = Gesti.nasce(gioco, ModItems.UOVO_FANTASMA_GIGANTE, EntityFantasmaGigante.class, 0, 30);
        EntityBlinky blinky = Gesti.nasce(gioco, ModItems.UOVO_BLINKY, EntityBlinky.class, 0, -30);
        EntityPinky pinky = Gesti.nasce(gioco, ModItems.UOVO_PINKY, EntityPinky.class, 30, 30);
        EntityInky inky = Gesti.nasce(gioco, ModItems.UOVO_INKY, EntityInky.class, -30, -30);
        EntityClyde clyde = Gesti.nasce(gioco, ModItems.UOVO_CLYDE, EntityClyde.class, 30, -30);
        EntityGlitch glitch = Gesti.nasce(gioco, ModItems.UOVO_GLITCH, EntityGlitch.class, -30, 30);
        // All creatures get one tick before anything is rendered.
        gioco.tick(1);

        // The ghost's file name carries its colour: a colour value c gives
        // textures/entity/ghost_c.png.
        assertEquals(texture("ghost_" + fantasma.getColoreFantasma()), disegnata(fantasma));
        assertEquals(texture("pacman"), disegnata(pacman));
        assertEquals(texture("fantasma_gigante"), disegnata(gigante));
        assertEquals(texture("blinky"), disegnata(blinky));
        assertEquals(texture("pinky"), disegnata(pinky));
        assertEquals(texture("clyde"), disegnata(clyde));
        String[] forme = {"blinky", "pinky", "inky", "clyde", "blinky_debole"};
        // Glitch has five looks. floorMod keeps negative forma() values in 0..4, so forma() = -1
        // picks index 4, blinky_debole, and forma() = 7 picks index 2, inky.
        assertEquals(texture(forme[Math.floorMod(glitch.forma(), 5)]), disegnata(glitch));
        // Inky lampeggia nei tick multipli di 7 o di 11.
        while (inky.f_19797_ % 7 != 0) gioco.tick(1);
        // The loop stops on a tick where f_19797_ is a multiple of 7, so the flash texture is
        // expected; one tick later the plain inky texture must be back.
        assertEquals(texture("inky_lampo"), disegnata(inky));
        gioco.tick(1);
        assertEquals(texture("inky"), disegnata(inky));

        // Un giocatore potenziato vicino spaventa il fantasma e indebolisce il gigante.
        gioco.player.m_7292_(new MobEffectInstance(ModEffetti.POTENZIAMENTO.get(), 400));
        // m_6021_ places the player 2 blocks from the ghost along z while the 400-tick effect is
        // active. Two ticks pass before the scared texture is checked.
        gioco.player.m_6021_(fantasma.m_20185_(), fantasma.m_20186_(), fantasma.m_20189_() + 2);
        gioco.tick(2);
        assertEquals(texture("ghost_scared"), disegnata(fantasma));
        // The giant is approached from 3 blocks rather than 2.
        gioco.player.m_6021_(gigante.m_20185_(), gigante.m_20186_(), gigante.m_20189_() + 3);
        gioco.tick(2);
        assertEquals(texture("fantasma_gigante_debole"), disegnata(gigante));
    }

    @Test
    void uovaColorateEStratiDeiBlocchi() {
        for (RegistryObject<Item> uovo : List.of(ModItems.UOVO_GHOST, ModItems.UOVO_PACMAN, ModItems.UOVO_FANTASMA_GIGANTE,
                ModItems.UOVO_BLINKY, ModItems.UOVO_PINKY, ModItems.UOVO_INKY, ModItems.UOVO_CLYDE, ModItems.UOVO_GLITCH)) {
            // Each of the eight eggs is cast to SpawnEggItem. For layers 0 and 1, the tint from
            // the client's item colours must equal the egg's own m_43211_ for that layer, and the
            // failure message names the egg id and the layer.
            SpawnEggItem item = (SpawnEggItem) uovo.get();
            for (int strato = 0; strato < 2; strato++)
                assertEquals(item.m_43211_(strato), mc.itemColors().m_92676_(new ItemStack(item), strato), uovo.getId() + " " + strato);
        }
        // The galaxy plant and the arcade portal must map to two specific render types, m_110463_
        // and m_110466_.
        assertEquals(RenderType.m_110463_(), ItemBlockRenderTypes.layerOf(ModBlocks.GALAXY_PLANT.get()));
        assertEquals(RenderType.m_110466_(), ItemBlockRenderTypes.layerOf(ModBlocks.PORTALE_ARCADE.get()));
    }

    @Test
    void pacManCavalcatoRotolaAttornoAlPerno() {
        EntityPacMan pac = inSella(gioco);
        // Steers with the second input at 1 for ten ticks so the mount builds up a roll angle.
        gioco.steer(0F, 1F, false, false);
        gioco.tick(10);
        // The roll can pass a full turn, so % 360 keeps it in (-360, 360). Its sign is kept, and
        // the angle must be more than 1 degree either way.
        float giro = pac.prevGiroPalla % 360F;
        assertTrue(Math.abs(giro) > 1F, "giro " + giro);
        // Both renders use partial tick 0, so they use the same roll angle.
        List<BufferBuilder.Vertex> rotola = vertici(mc.renderEntity(pac, 0F));
        // Lo stesso Pac-Man senza cavaliere non rotola: i suoi vertici, girati del giro attorno all'asse X
        // un blocco sotto l'origine del modello, sono quelli disegnati in sella.
        gioco.player.m_8127_();
        // The same entity is rendered again after m_8127_, now with no rider.
        List<BufferBuilder.Vertex> fermo = vertici(mc.renderEntity(pac, 0F));
        // posa rebuilds the model-to-world transform: translate to the entity, rotate about Y by
        // 180 minus f_20883_, then scale X and Y by -1.
        Matrix4f posa = new Matrix4f().translate((float) pac.m_20185_(), (float) pac.m_20186_(), (float) pac.m_20189_())
                .rotateY((float) Math.toRadians(180F - pac.f_20883_)).scale(-1F, -1F, 1F);
        // Rotation about the point (0,-1,0) in model space, carried into world space by
        // conjugating with posa. Because posa flips Y, that pivot lies one block above the
        // entity's position in the world.
        Matrix4f giroAttornoAlPerno = new Matrix4f(posa).translate(0F, -1F, 0F).rotateX((float) Math.toRadians(giro))
                .translate(0F, 1F, 0F).mul(new Matrix4f(posa).invert());
        // Both renders must emit the same vertices in the same order, so the i-th pairs match.
        // Each ridden vertex must lie within 1e-3 of the rotated still vertex.
        assertEquals(fermo.size(), rotola.size());
        for (int i = 0; i < fermo.size(); i++) {
            BufferBuilder.Vertex v = fermo.get(i), r = rotola.get(i);
            assertEquals(0F, giroAttornoAlPerno.transformPosition(v.x(), v.y(), v.z(), new Vector3f()).distance(r.x(), r.y(), r.z()), 1e-3F);
        }
    }

    private static List<BufferBuilder.Vertex> vertici(MultiBufferSource.BufferSource disegno) {
        // Takes the vertex list of the first render type only, which assumes the render produced a
        // single type, as disegnata asserts for creatures.
        return disegno.vertices().values().iterator().next();
    }

    @Test
    void tabelloneCieloELuceDelVuoto() {
        // Il tabellone disegna sulla sua faccia le voci che il client ha ricevuto.
        BlockPos terra = Gesti.suolo(gioco, 2, 0);
        Gesti.inMano(gioco, ModItems.TABELLONE.get());
        // The board is placed with m_20260_(true), and the tick lets that state apply before
        // useItemOn hits the UP face of the ground block.
        gioco.player.m_20260_(true);
        gioco.tick(1);
        gioco.useItemOn(terra, Direction.UP);
        gioco.player.m_20260_(false);
        // The entry is registered straight on the leaderboard, then /classifica is run so the
        // client has entries to draw.
        ClassificaArcade.dammi(gioco.player.m_9236_()).registra("Anna", 1200, 3, 0);
        Avvio.comando(gioco, "/classifica");
        // The board is read from the client level, one block above terra, where it was placed.
        BlockEntity tabellone = mc.f_91073_.m_7702_(terra.m_7494_());
        List<MultiBufferSource.BufferSource.Text> scritte = mc.renderBlockEntity(tabellone, 0F).texts();
        // Four texts in order: short title, rank, name, score.
        assertEquals(List.of(Gesti.testo("pacmanmod.classifica.corta"), "1.", "Anna", "1200"),
                scritte.stream().map(MultiBufferSource.BufferSource.Text::text).toList());
        assertEquals(0xFCD720, scritte.get(1).colour());
        // Il titolo in alto sul pannello, il punteggio allineato a destra.
        assertEquals(terra.m_123342_() + 1 + 0.5F + 44 / 96F, scritte.get(0).position().y, 1e-4);
        // Right-aligned score: x is 46 minus the width that m_92895_ reports, so a 24-pixel "1200"
        // starts at x = 22.
        assertEquals(46 - mc.f_91062_.m_92895_("1200"), scritte.get(3).x(), 1e-4);

        // Nel Vuoto il cielo e' un manto di quadrati dorati a cento blocchi, che non scrive la profondita'.
        Avvio.comando(gioco, "/vuoto");
        // Clearing the recorded draws makes index 0 the first draw made by renderSky.
        BufferUploader.clear();
        assertTrue(mc.renderSky(0F));
        BufferUploader.Draw cielo = BufferUploader.drawn().get(0);
        assertEquals(VertexFormat.Mode.QUADS, cielo.buffer().mode());
        assertFalse(cielo.depthWrite());
        List<BufferBuilder.Vertex> stelle = cielo.buffer().vertices();
        // More than 400 vertices means more than 100 quads, and a count divisible by 4 means only
        // whole quads.
        assertTrue(stelle.size() > 400 && stelle.size() % 4 == 0, "vertici " + stelle.size());
        for (BufferBuilder.Vertex v : stelle) {
            assertEquals(0xFFFFD63F, v.colour());
            // Every vertex has colour 0xFFFFD63F and lies within 0.8 of radius 100.
            assertEquals(100F, new Vector3f(v.x(), v.y(), v.z()).length(), 0.8F);
        }
        // Ogni quadrato e' di piatto, perpendicolare alla direzione del suo centro.
        for (int i = 0; i < stelle.size(); i += 4) {
            Vector3f centro = new Vector3f();
            for (int k = i; k < i + 4; k++) centro.add(stelle.get(k).x(), stelle.get(k).y(), stelle.get(k).z());
            // The normalised sum of the four corners points at the quad's centre. Every corner
            // projecting to 100 onto it puts the quad in the plane at distance 100, square to that
            // direction.
            centro.normalize();
            for (int k = i; k < i + 4; k++) assertEquals(100F, centro.dot(stelle.get(k).x(), stelle.get(k).y(), stelle.get(k).z()), 0.01F);
        }
        // La luce, senza cielo e con un fondo scuro: piena con la luce di blocco piena, il fondo al buio.
        int luminosita = ModConfig.vuoto.luminosita;
        ModConfig.vuoto.luminosita = 10;
        try {
            // At 10, full block light gives a red channel of 1 and zero light gives 0.1.
            assertEquals(1F, mc.lightColour(0, 15, 0F).x, 1e-5);
            assertEquals(0.1F, mc.lightColour(0, 0, 0F).x, 1e-5);
        } finally {
            ModConfig.vuoto.luminosita = luminosita;
        }
        // A second /vuoto leaves the Vuoto, after which renderSky must return false.
        Avvio.comando(gioco, "/vuoto");
        assertFalse(mc.renderSky(0F));
    }

    /** Un Pac-Man addomesticato coi fantasmi, cresciuto a bacche fino alla sella, col giocatore in groppa. */
    static EntityPacMan inSella(Main gioco) {
        EntityPacMan pac = Gesti.nasce(gioco, ModItems.UOVO_PACMAN, EntityPacMan.class, 2, 0);
        // Offers ghosts until m_21824_ holds, putting the item back in hand before every
        // interaction in case the previous one used it up; berries then follow until the mount is
        // rideable.
        while (!pac.m_21824_()) {
            Gesti.inMano(gioco, ModItems.GHOST.get());
            gioco.interact(pac);
        }
        while (!pac.cavalcabile()) {
            Gesti.inMano(gioco, ModItems.GALAXY_BERRY.get());
            gioco.interact(pac);
        }
        // The joystick interaction must make m_20202_ return this same Pac-Man, which is how
        // riding is confirmed.
        Gesti.inMano(gioco, ModItems.JOYSTICK.get());
        gioco.interact(pac);
        assertSame(pac, gioco.player.m_20202_());
        return pac;
    }
}
