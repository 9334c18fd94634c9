// Stand-in for Minecraft's BlockState: a block with values for its properties, and what the block
// says about itself in that state.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block m_60734_() { return owner; }
    public boolean m_60713_(Block block) { return owner == block; }

    public Map<Property<?>, Comparable<?>> m_61148_() { return values; }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.m_61709_().cast(v);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return owner.m_49965_().with(Map.copyOf(changed));
    }

    public boolean m_60795_() { return owner.isAir(); }
    public FluidState m_60819_() { return owner.fluid(); }
    public boolean m_155947_() { return owner instanceof EntityBlock; }
    public int m_60791_() { return owner.lightEmission(this); }
    public float m_60800_(BlockGetter level, BlockPos pos) { return owner.destroyTime(); }
    public boolean m_60823_() { return owner.isRandomlyTicking(this); }
    public boolean m_280296_() { return owner.isSolid() && !m_60795_(); }
    /** Whether placing a block here replaces this one (air, plants, fluids). */
    public boolean m_60629_(BlockPlaceContext context) { return owner.m_6864_(this, context); }
    public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(this, level, pos); }
    /**
     * The stub ignores the face and the shape, so any solid, colliding state counts as sturdy on
     * every side, while Minecraft tests the block's shape against that face.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return m_280296_() && owner.hasCollision(); }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return owner.m_5939_(this, level, pos, CollisionContext.m_82749_()); }

    @Override
    public String toString() {
        String id = String.valueOf(owner.id());
        if (values.isEmpty()) return "Block{" + id + "}";
        return "Block{" + id + "}[" + values.entrySet().stream().map(e -> e.getKey().m_61708_() + "=" + e.getValue())
                .collect(Collectors.joining(",")) + "]";
    }
}
