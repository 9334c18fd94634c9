// Stand-in for Minecraft's BuiltInRegistries: the built-in registries the mod writes to.
package net.minecraft.core.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.registries.ForgeRegistry;

public class BuiltInRegistries {
    public static final Registry<Codec<? extends ChunkGenerator>> f_256914_ = ForgeRegistry.of(Registries.CHUNK_GENERATOR);
}
