/*
 * Supplies the look of the arcade dimension: black fog, no sunrise colours, a lightmap driven by
 * block light over a configurable floor, and a sky of golden squares. creaPellet builds the
 * squares once into VERTICI when the class loads. Each renderSky call rotates the pose stack by
 * game time and streams those vertices as quads with one fixed colour.
 */
package it.stefano.pacmanmod.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import it.stefano.pacmanmod.config.ModConfig;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * "Cielo stellato" della dimensione arcade: un manto di pallini dorati
 * che ruota lentamente. La mesh viene generata una sola volta e
 * disegnata come QUADS.
 */
public final class CieloArcade extends DimensionSpecialEffects {

    private static final float[] VERTICI = creaPellet();

    public CieloArcade() {
        super(Float.NaN, false, SkyType.NONE, false, false);
    }

    @Override
    public Vec3 m_5927_(Vec3 sole, float tramonto) {
        // Nebbia sempre nera.
        return Vec3.f_82478_;
    }

    /**
     * Returns false for every column position.
     */
    @Override
    public boolean m_5781_(int x, int z) {
        return false;
    }

    @Override
    public float[] m_7518_(float tempo, float tramonto) {
        // Nessun colore d'alba o di tramonto.
        return null;
    }

    @Override
    public void adjustLightmapColors(ClientLevel level, float partialTick, float skyDarken,
                                        float blockFlicker, float skyBrightness, int blockLight,
                                        int skyLight, Vector3f colors) {
        // La luce di blocco è l'unica sorgente visibile; il fondo configurabile
        // impedisce il nero assoluto.
        float fondo = Math.max(0, Math.min(100, ModConfig.vuoto.luminosita)) / 100.0F;
        float luce = blockLight / 15.0F;
        // The config value is clamped to 0..100 and becomes a floor from 0 to 1. The curve
        // luce/(4-3·luce) keeps full light at 1 and darkens the mid range, and the result is then
        // lifted so that its minimum equals the floor. For example, blockLight 8 gives luce 0.533
        // and a curve value of 0.222, and with a floor of 0.1 the result is 0.222 × 0.9 + 0.1 =
        // 0.3. blockLight 0 gives exactly the floor.
        float valore = luce / (4.0F - 3.0F * luce) * (1.0F - fondo) + fondo;
        // The same value goes to all three channels, so the light carries no tint.
        colors.set(valore, valore, valore);
    }

    @Override
    public boolean renderSky(ClientLevel mondo, int ticks, float tempo, PoseStack pila,
                             Camera camera, Matrix4f projectionMatrix, boolean isFoggy,
                             Runnable setupFog) {
        // Depth writes stay off while the squares are drawn. Even if drawing throws, the finally
        // block runs m_85849_ and turns depth writes back on.
        RenderSystem.depthMask(false);
        RenderSystem.setShader(GameRenderer::m_172811_);
        pila.m_85836_();
        try {
            // Taking game time modulo 7200 keeps the float small. Since 7200 × 0.05 = 360, the
            // factor climbs to 360 and then wraps to 0.
            pila.m_252781_(Axis.f_252436_.m_252977_((mondo.m_46467_() % 7200L + tempo) * 0.05F));
            BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
            // QUADS mode groups every four vertices into one square, which matches the four
            // vertices creaPellet emits for each accepted point.
            buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
            Matrix4f matrice = pila.m_85850_().m_252922_();
            // VERTICI holds x, y, z triples, so the index steps by 3.
            for (int i = 0; i < VERTICI.length; i += 3) {
                buffer.m_252986_(matrice, VERTICI[i], VERTICI[i + 1], VERTICI[i + 2])
                        .m_85950_(1.0F, 0.84F, 0.25F, 1.0F)
                        .m_5752_();
            }
            BufferUploader.m_231202_(buffer.m_231175_());
        } finally {
            pila.m_85849_();
            RenderSystem.depthMask(true);
        }
        return true;
    }

    private static float[] creaPellet() {
        // The fixed seed makes the mesh identical on every run. The order of the random draws
        // below is part of the pattern, so reordering them changes every square.
        Random random = new Random(1353452193L);
        ArrayList<Float> vertici = new ArrayList<>();
        for (int i = 0; i < 900; i++) {
            double x = random.nextFloat() * 2.0F - 1.0F;
            double y = random.nextFloat() * 2.0F - 1.0F;
            double z = random.nextFloat() * 2.0F - 1.0F;
            // The size is drawn before the rejection test, so skipped points still consume a
            // number.
            double dimensione = 0.2 + random.nextFloat() * 0.35;
            double quadrato = x * x + y * y + z * z;
            // Dropping points outside the unit ball spreads the surviving directions evenly.
            // Dropping points near the centre avoids normalising a tiny length. The result is at
            // most 900 squares.
            if (quadrato >= 1.0 || quadrato <= 1.0E-5) {
                continue;
            }
            quadrato = 1.0 / Math.sqrt(quadrato);
            x *= quadrato;
            y *= quadrato;
            z *= quadrato;
            // The direction's yaw and pitch orient the square, and a random roll spins it within
            // its own plane.
            double yaw = Math.atan2(x, z);
            double pitch = Math.atan2(Math.sqrt(x * x + z * z), y);
            double roll = random.nextDouble() * Math.PI * 2.0;

            for (int vertice = 0; vertice < 4; vertice++) {
                // Because + binds tighter than &, vertices 0 to 3 get signs (-1,-1), (-1,1),
                // (1,1), (1,-1), walking the corners in order. dimensione is the half-side.
                double lato = ((vertice & 2) - 1) * dimensione;
                double spessore = ((vertice + 1 & 2) - 1) * dimensione;
                double ruotatoX = lato * Math.cos(roll) - spessore * Math.sin(roll);
                double ruotatoZ = spessore * Math.cos(roll) + lato * Math.sin(roll);
                double inclinatoY = ruotatoX * Math.sin(pitch);
                double inclinatoX = -ruotatoX * Math.cos(pitch);
                // The corners are placed around the point pushed out to radius 100.
                vertici.add((float) (x * 100.0 + inclinatoX * Math.sin(yaw) - ruotatoZ * Math.cos(yaw)));
                vertici.add((float) (y * 100.0 + inclinatoY));
                vertici.add((float) (z * 100.0 + ruotatoZ * Math.sin(yaw) + inclinatoX * Math.cos(yaw)));
            }
        }
        float[] risultato = new float[vertici.size()];
        for (int i = 0; i < risultato.length; i++) {
            risultato[i] = vertici.get(i);
        }
        return risultato;
    }
}
