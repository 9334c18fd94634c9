// Stand-in for Minecraft's MutableComponent: the one kind of Component; style and siblings change in place.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * Only literal and translatable texts exist here; the game's components can also hold keybind,
 * score, selector and NBT contents.
 */
public class MutableComponent implements Component {
    private final String text;   // literal text, or null
    private final String key;    // translation key, or null
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; } // append

    public MutableComponent m_130940_(ChatFormatting f) { style = style.applyFormat(f); return this; } // withStyle

    public MutableComponent m_130944_(ChatFormatting... fs) { // withStyle
        for (ChatFormatting f : fs) style = style.applyFormat(f);
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> change) { style = change.apply(style); return this; } // withStyle

    @Override public String getString() {
        StringBuilder b = new StringBuilder(key == null ? text : Language.format(Language.getInstance().getOrDefault(key), args));
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    @Override public Style m_7383_() { return style; }
    @Override public List<Component> m_7360_() { return siblings; }
    @Override public String getKey() { return key; }
    @Override public Object[] getArgs() { return args; }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key)
                && Arrays.deepEquals(c.args, args) && c.style.equals(style) && c.siblings.equals(siblings);
    }

    @Override public int hashCode() { return Objects.hash(text, key, Arrays.deepHashCode(args), style, siblings); }

    @Override public String toString() {
        String s = key == null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + Arrays.deepToString(args) + "}";
        if (!style.isEmpty()) s += "[style=" + style + "]";
        return siblings.isEmpty() ? s : s + "[siblings=" + siblings + "]";
    }
}
