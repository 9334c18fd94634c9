// Stand-in for Mojang's Axis: rotations about the positive X, Y and Z axes, as JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = a -> new Quaternionf().rotationX(a);   // XP
    Axis f_252436_ = a -> new Quaternionf().rotationY(a);   // YP
    Axis f_252403_ = a -> new Quaternionf().rotationZ(a);   // ZP

    Quaternionf m_252961_(float radians);                    // rotation

    default Quaternionf m_252977_(float degrees) {          // rotationDegrees
        return m_252961_((float) Math.toRadians(degrees));
    }
}
