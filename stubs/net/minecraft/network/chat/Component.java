// Stand-in for Minecraft's Component: a chat text (literal or translatable) with a style and appended siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); } // literal
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); } // translatable

    /** The plain text: own text (translated by Language) followed by the siblings' text. */
    String getString();

    Style m_7383_(); // getStyle

    List<Component> m_7360_(); // getSiblings

    /** Host reader: the translation key, or null for a literal. */
    String getKey();

    /** Host reader: the translation arguments (empty for a literal). */
    Object[] getArgs();
}
