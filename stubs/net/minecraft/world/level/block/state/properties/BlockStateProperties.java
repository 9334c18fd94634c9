// Stand-in for Minecraft's BlockStateProperties: the shared vanilla properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/**
 * Holds only three of vanilla's many shared properties.
 */
public class BlockStateProperties {
    public static final DirectionProperty f_61374_ = DirectionProperty.m_156003_("facing", Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
    public static final EnumProperty<DoubleBlockHalf> f_61401_ = EnumProperty.m_61587_("half", DoubleBlockHalf.class);
    public static final IntegerProperty f_61409_ = IntegerProperty.m_61631_("age", 0, 7);
}
