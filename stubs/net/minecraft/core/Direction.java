// Stand-in for Minecraft's Direction: the six directions with their offsets and axes.
package net.minecraft.core;

import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, Axis.Y, -1),
    UP(0, 1, 0, Axis.Y, -1),
    NORTH(0, 0, -1, Axis.Z, 2),
    SOUTH(0, 0, 1, Axis.Z, 0),
    WEST(-1, 0, 0, Axis.X, 1),
    EAST(1, 0, 0, Axis.X, 3);

    private final int dx;
    private final int dy;
    private final int dz;
    private final Axis axis;
    /** Horizontal index: south 0, west 1, north 2, east 3, as the game counts them. */
    private final int horizontal;

    Direction(int dx, int dy, int dz, Axis axis, int horizontal) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.axis = axis;
        this.horizontal = horizontal;
    }

    public int m_122429_() { return dx; }
    public int m_122430_() { return dy; }
    public int m_122431_() { return dz; }
    public Axis m_122434_() { return axis; }
    public float m_122435_() { return (float) ((horizontal & 3) * 90); }

    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH;
            case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST;
        };
    }

    public static Direction m_122407_(int horizontal) {
        // Negative input wraps with floorMod, so -1 gives 3 (east); the game's from2DDataValue
        // takes the absolute value of the remainder and gives west for -1.
        for (Direction d : values()) if (d.horizontal == Math.floorMod(horizontal, 4)) return d;
        throw new IllegalArgumentException();
    }
    public static Direction m_122364_(double yaw) { return m_122407_((int) Math.floor(yaw / 90.0 + 0.5) & 3); }

    @Override public String m_7912_() { return name().toLowerCase(); }

    public enum Axis implements StringRepresentable {
        X, Y, Z;

        @Override public String m_7912_() { return name().toLowerCase(); }

        public boolean m_122479_() { return this != Y; }
    }

    /** The horizontal directions, for iteration. */
    public enum Plane {
        HORIZONTAL;

    }
}
