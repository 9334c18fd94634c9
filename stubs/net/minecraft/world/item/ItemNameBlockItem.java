// Stand-in for Minecraft's ItemNameBlockItem: a block item named as an item (seeds, berries).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Properties properties) { super(block, properties); }

    @Override
    public String m_5524_() { return "item." + id().m_135827_() + "." + id().m_135815_(); }
}
