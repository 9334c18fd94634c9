// Stand-in for Minecraft's BlockEntityType: how to make a block entity, and for which blocks.
package net.minecraft.world.level.block.entity;

import com.mojang.datafixers.types.Type;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockEntityType<T extends BlockEntity> {
    /**
     * The stub has only these two vanilla types, with built-in ids, while Minecraft registers many
     * more.
     */
    public static final BlockEntityType<ChestBlockEntity> f_58918_ = new BlockEntityType<>(ChestBlockEntity::new, Set.of(Blocks.f_50087_), "chest");
    public static final BlockEntityType<SpawnerBlockEntity> f_58920_ = new BlockEntityType<>(SpawnerBlockEntity::new, Set.of(Blocks.f_50085_), "mob_spawner");

    private final BlockEntitySupplier<? extends T> factory;
    /**
     * The stub keeps this set but never checks it, while Minecraft's type has a method that tests
     * a state's block against it.
     */
    private final Set<Block> validBlocks;
    @Nullable private final ResourceLocation vanillaId;

    private BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, @Nullable String vanillaId) {
        this.factory = factory;
        this.validBlocks = validBlocks;
        this.vanillaId = vanillaId == null ? null : new ResourceLocation(vanillaId);
    }

    @Nullable public T m_155264_(BlockPos pos, BlockState state) { return factory.m_155267_(pos, state); }

    @Nullable
    public static ResourceLocation m_58954_(BlockEntityType<?> type) {
        return type.vanillaId != null ? type.vanillaId : ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type);
    }

    @Nullable
    static BlockEntityType<?> byId(ResourceLocation id) {
        if (id.equals(f_58918_.vanillaId)) return f_58918_;
        if (id.equals(f_58920_.vanillaId)) return f_58920_;
        return ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id);
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            return new Builder<>(factory, Set.of(blocks));
        }

        public BlockEntityType<T> m_58966_(@Nullable Type<?> dataType) { return new BlockEntityType<>(factory, validBlocks, null); }
    }
}
