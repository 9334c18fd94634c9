// Stand-in for Minecraft's ChatFormatting: the chat colours (with their RGB value) and formats the mod
// uses; as text each is its formatting code, as in the game.
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE('5', 0xAA00AA), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA), DARK_GRAY('8', 0x555555), GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF), RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF),
    STRIKETHROUGH('m', null), BOLD('l', null);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    public Integer getColor() { return color; }
    public boolean isColor() { return color != null; }
    public boolean isFormat() { return color == null; }

    @Override public String toString() { return "\u00a7" + code; }
}
