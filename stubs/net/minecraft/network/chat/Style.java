// Stand-in for Minecraft's Style: an immutable colour, formats and click/hover events of a chat text.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class), null, null);

    private final Integer color;
    /**
     * The game keeps each format as a Boolean that may be null to inherit from the parent; here a
     * format is only present or absent, and no insertion or font is kept.
     */
    private final Set<ChatFormatting> formats;
    private final ClickEvent click;
    private final HoverEvent hover;

    private Style(Integer color, Set<ChatFormatting> formats, ClickEvent click, HoverEvent hover) {
        this.color = color;
        this.formats = formats; // never changed after construction
        this.click = click;
        this.hover = hover;
    }

    public Style m_131142_(ClickEvent e) { return new Style(color, formats, e, hover); } // withClickEvent
    public Style m_131144_(HoverEvent e) { return new Style(color, formats, click, e); } // withHoverEvent

    /** A colour replaces the colour; a format is added. */
    public Style applyFormat(ChatFormatting f) {
        Set<ChatFormatting> fs = EnumSet.noneOf(ChatFormatting.class);
        fs.addAll(formats);
        if (f.isFormat()) fs.add(f);
        return new Style(f.isColor() ? f.getColor() : color, fs, click, hover);
    }

    /** The RGB colour, or null when none is set. */
    public Integer getColor() { return color; }
    public boolean isBold() { return formats.contains(ChatFormatting.BOLD); }
    public boolean isStrikethrough() { return formats.contains(ChatFormatting.STRIKETHROUGH); }
    public ClickEvent getClickEvent() { return click; }
    public HoverEvent getHoverEvent() { return hover; }
    public boolean isEmpty() { return equals(EMPTY); }

    @Override public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(s.color, color) && s.formats.equals(formats)
                && Objects.equals(s.click, click) && Objects.equals(s.hover, hover);
    }
    @Override public int hashCode() { return Objects.hash(color, formats, click, hover); }
    @Override public String toString() {
        return "Style{color=" + (color == null ? null : String.format("#%06X", color)) + ", formats=" + formats
                + ", clickEvent=" + click + ", hoverEvent=" + hover + "}";
    }
}
