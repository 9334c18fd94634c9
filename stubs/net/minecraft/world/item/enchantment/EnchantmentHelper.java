// Stand-in for Minecraft's EnchantmentHelper: the enchanting-table roll, by level.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentHelper {
    /**
     * Enchants the stack as the table would at that level: one enchantment, and one more for
     * every 15 levels, each at a level that grows with the table level. A book becomes an
     * enchanted book.
     */
    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int level, boolean treasure) {
        ItemStack out = stack.m_150930_(Items.f_42517_) ? new ItemStack(Items.f_42690_) : stack;
        List<Enchantment> pool = new ArrayList<>(Enchantments.ROLLED);
        if (!treasure) pool.removeIf(e -> e.m_6586_() == 1);
        int count = Math.min(pool.size(), 1 + level / 15);
        for (int i = 0; i < count; i++) {
            Enchantment e = pool.remove(random.m_188503_(pool.size()));
            out.m_41663_(e, Math.max(1, Math.min(e.m_6586_(), 1 + level * e.m_6586_() / 40)));
        }
        return out;
    }
}
