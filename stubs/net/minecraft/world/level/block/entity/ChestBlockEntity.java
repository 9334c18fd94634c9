// Stand-in for Minecraft's ChestBlockEntity: a chest's 27 slots, saved as the game saves them.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity implements Container {
    private final SimpleContainer items = new SimpleContainer(27);

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.f_58918_, pos, state); }

    @Override public int m_6643_() { return items.m_6643_(); }
    @Override public boolean m_7983_() { return items.m_7983_(); }
    @Override public ItemStack m_8020_(int slot) { return items.m_8020_(slot); }
    @Override public ItemStack m_7407_(int slot, int count) { return items.m_7407_(slot, count); }
    @Override public void m_6836_(int slot, ItemStack stack) { items.m_6836_(slot, stack); }
    @Override public void m_6211_() { items.m_6211_(); }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        items.m_6211_();
        // The stub reads and writes only the Items list, while Minecraft's chest also keeps its
        // loot table and custom name.
        ListTag list = tag.m_128437_("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            int slot = entry.m_128445_("Slot") & 255;
            if (slot < items.m_6643_()) items.m_6836_(slot, ItemStack.m_41712_(entry));
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ListTag list = new ListTag();
        for (int i = 0; i < items.m_6643_(); i++) {
            ItemStack s = items.m_8020_(i);
            if (s.m_41619_()) continue;
            CompoundTag entry = s.m_41739_(new CompoundTag());
            entry.m_128344_("Slot", (byte) i);
            list.add(entry);
        }
        tag.m_128365_("Items", list);
    }
}
