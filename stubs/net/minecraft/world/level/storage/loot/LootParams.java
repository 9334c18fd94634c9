// Stand-in for Minecraft's LootParams: what a loot roll is made in.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public class LootParams {
    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) { this.level = level; }

        public ServerLevel m_287258_() { return level; }
        public RandomSource random() { return level.f_46441_; }
    }
}
