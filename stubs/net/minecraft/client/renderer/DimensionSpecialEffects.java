// Stand-in for Minecraft's DimensionSpecialEffects (with Forge's sky and lightmap hooks): what a
// dimension's sky looks like; the effects registered by id are kept for the host.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public abstract class DimensionSpecialEffects {
    private static final Map<ResourceLocation, DimensionSpecialEffects> REGISTERED = new ConcurrentHashMap<>();

    private final float cloudLevel;
    private final boolean hasGround;
    private final SkyType skyType;
    private final boolean forceBrightLightmap;
    private final boolean constantAmbientLight;

    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType,
                                   boolean forceBrightLightmap, boolean constantAmbientLight) {
        this.cloudLevel = cloudLevel;
        this.hasGround = hasGround;
        this.skyType = skyType;
        this.forceBrightLightmap = forceBrightLightmap;
        this.constantAmbientLight = constantAmbientLight;
    }

    public abstract Vec3 m_5927_(Vec3 fogColor, float brightness);   // getBrightnessDependentFogColor
    public abstract boolean m_5781_(int x, int z);                    // isFoggyAt

    /** getSunriseColor: the stand-in draws no sunrise of its own. */
    @Nullable public float[] m_7518_(float timeOfDay, float partialTick) { return null; }

    /** Forge: draws the sky; false lets the game draw its own. */
    public boolean renderSky(ClientLevel level, int ticks, float partialTick, PoseStack pose, Camera camera,
                             Matrix4f projection, boolean isFoggy, Runnable setupFog) { return false; }

    /** Forge: changes the lightmap colour of a light level pair (pixelX the block light, pixelY the sky light). */
    public void adjustLightmapColors(ClientLevel level, float partialTick, float skyDarken, float blockFlicker,
                                     float skyBrightness, int pixelX, int pixelY, Vector3f colors) {}

    public float cloudLevel() { return cloudLevel; }
    public boolean hasGround() { return hasGround; }
    public SkyType skyType() { return skyType; }
    public boolean forceBrightLightmap() { return forceBrightLightmap; }
    public boolean constantAmbientLight() { return constantAmbientLight; }

    /** Host: the effects registered by id (RegisterDimensionSpecialEffectsEvent fills it). */
    public static Map<ResourceLocation, DimensionSpecialEffects> registry() { return REGISTERED; }

    public enum SkyType { NONE, NORMAL, END }
}
