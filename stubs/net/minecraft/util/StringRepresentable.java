// Stand-in for Minecraft's StringRepresentable: a name for serialisation.
package net.minecraft.util;

public interface StringRepresentable {
    String m_7912_();
}
