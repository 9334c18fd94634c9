// Stand-in for Minecraft's RenderSystem: keeps the render state that draws read (depth writes, shader).
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    private static boolean depthMask = true;
    private static ShaderInstance shader;

    public static void depthMask(boolean write) { depthMask = write; }
    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }

    /** Host readers of the current state. */
    public static boolean depthWrite() { return depthMask; }
    public static ShaderInstance shader() { return shader; }
}
