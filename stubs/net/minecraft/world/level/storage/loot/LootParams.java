// Stand-in for Minecraft's LootParams: what a loot roll is made in (the level, and for a broken block its
// state and the tool that broke it).
package net.minecraft.world.level.storage.loot;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class LootParams {
    public static class Builder {
        private final ServerLevel level;
        @Nullable BlockState state;
        private ItemStack tool = ItemStack.f_41583_;

        public Builder(ServerLevel level) { this.level = level; }

        /** The broken block and the tool, as the game's BLOCK_STATE and TOOL parameters. */
        public Builder block(BlockState state, ItemStack tool) {
            this.state = state;
            this.tool = tool;
            return this;
        }

        public ServerLevel m_287258_() { return level; }
        public RandomSource random() { return level.f_46441_; }

        /** The tool's level of the enchantment with that id, 0 without it. */
        public int enchantmentLevel(String id) {
            for (Tag t : tool.m_41785_()) if (((CompoundTag) t).m_128461_("id").equals(id)) return ((CompoundTag) t).m_128451_("lvl");
            return 0;
        }
    }
}
