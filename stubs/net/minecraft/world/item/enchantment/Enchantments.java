// Stand-in for Minecraft's Enchantments: the curses the mod adds, and a few enchantments for the table roll.
package net.minecraft.world.item.enchantment;

import java.util.List;

public class Enchantments {
    public static final Enchantment f_44975_ = new Enchantment("minecraft:binding_curse", 1, true);
    public static final Enchantment f_44963_ = new Enchantment("minecraft:vanishing_curse", 1, true);
    static final List<Enchantment> ROLLED = List.of(
            new Enchantment("minecraft:unbreaking", 3, false),
            new Enchantment("minecraft:mending", 1, false),
            new Enchantment("minecraft:protection", 4, false),
            new Enchantment("minecraft:sharpness", 5, false),
            new Enchantment("minecraft:efficiency", 5, false));
}
