// Stand-in for Minecraft's NaturalSpawner: each tick, in the loaded chunks that have been made, groups of
// mobs from the biome's spawn lists near players, each category under its cap (scaled to the chunks):
// monsters off Peaceful, creatures every 400 ticks; at least 24 blocks from players and the world spawn,
// where the spawn placement, the type's spawn rule and the room for its body allow.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

public final class NaturalSpawner {
    /** The chunks around one player (17 x 17) that the category caps are counted for. */
    private static final int MAGIC_NUMBER = 289;
    /** Most mobs of one spawn attempt, as a mob's cluster size. */
    private static final int MAX_CLUSTER = 4;

    private NaturalSpawner() {}

    public static void spawnForChunks(ServerLevel level, List<LevelChunk> chunks) {
        if (chunks.isEmpty() || level.m_6907_().isEmpty() || !level.m_46469_().m_46207_(GameRules.f_46134_)) return;
        boolean enemies = level.m_46791_() != Difficulty.PEACEFUL, persistent = level.m_46467_() % 400L == 0L;
        Set<Long> loaded = new HashSet<>();
        for (LevelChunk c : chunks) loaded.add(c.m_7697_().m_45588_());
        Map<MobCategory, Integer> counts = new EnumMap<>(MobCategory.class);
        for (Entity e : level.allEntities()) {
            if (e instanceof Mob mob && !mob.m_21532_() && loaded.contains(new ChunkPos(e.m_20183_()).m_45588_())) {
                counts.merge(e.m_6095_().m_20674_(), 1, Integer::sum);
            }
        }
        List<LevelChunk> order = new ArrayList<>(chunks);
        Collections.shuffle(order, new java.util.Random(level.f_46441_.m_188505_()));
        for (LevelChunk chunk : order) {
            for (MobCategory category : MobCategory.values()) {
                boolean allowed = category == MobCategory.MONSTER ? enemies : category == MobCategory.CREATURE ? persistent : category != MobCategory.MISC;
                if (!allowed || counts.getOrDefault(category, 0) >= category.m_21608_() * chunks.size() / MAGIC_NUMBER) continue;
                counts.merge(category, spawnCategoryForChunk(category, level, chunk, loaded), Integer::sum);
            }
        }
    }

    /** Up to three groups from one random spot of the chunk, between the bottom and just above the ground. */
    private static int spawnCategoryForChunk(MobCategory category, ServerLevel level, LevelChunk chunk, Set<Long> loaded) {
        RandomSource random = level.f_46441_;
        int x = chunk.m_7697_().m_45604_() + random.m_188503_(16), z = chunk.m_7697_().m_45605_() + random.m_188503_(16);
        int top = chunk.m_5885_(Heightmap.Types.WORLD_SURFACE, x & 15, z & 15) + 1;
        int y = level.m_141937_() + random.m_188503_(top - level.m_141937_() + 1);
        if (y < level.m_141937_() + 1 || level.m_8055_(new BlockPos(x, y, z)).m_280296_()) return 0;
        int spawned = 0;
        for (int group = 0; group < 3; group++) {
            int px = x, pz = z, size = (int) Math.ceil(random.m_188501_() * 4.0F);
            MobSpawnSettings.SpawnerData data = null;
            SpawnGroupData groupData = null;
            for (int j = 0; j < size; j++) {
                px += random.m_188503_(6) - random.m_188503_(6);
                pz += random.m_188503_(6) - random.m_188503_(6);
                BlockPos pos = new BlockPos(px, y, pz);
                double cx = px + 0.5, cz = pz + 0.5;
                Player player = level.m_45924_(cx, y, cz, -1.0, false);
                if (player == null) continue;
                double distance = player.m_20275_(cx, y, cz);
                if (distance <= 576.0 || !loaded.contains(new ChunkPos(pos).m_45588_())
                        || level.m_220360_().m_123331_(new BlockPos(px, y, pz)) < 576.0) continue;
                if (data == null) {
                    Optional<MobSpawnSettings.SpawnerData> drawn = level.generator()
                            .m_223133_(level.generator().m_62218_().biome(), level.m_215010_(), category, pos).m_216829_(random);
                    if (drawn.isEmpty()) break;
                    data = drawn.get();
                    size = data.f_48405_ + random.m_188503_(1 + data.f_48406_ - data.f_48405_);
                }
                EntityType<?> type = data.f_48404_;
                boolean farOk = category == MobCategory.CREATURE || distance <= 128.0 * 128.0;
                if (!farOk || !placementOk(level, type, pos) || !SpawnPlacements.m_217074_(type, level, MobSpawnType.NATURAL, pos, random)
                        || !roomFor(level, type, cx, y, cz) || !(type.m_20615_(level) instanceof Mob mob)) continue;
                mob.m_7678_(cx, y, cz, random.m_188501_() * 360.0F, 0.0F);
                groupData = mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.NATURAL, groupData, null);
                if (level.m_7967_(mob) && ++spawned >= MAX_CLUSTER) return spawned;
            }
        }
        return spawned;
    }

    /** On the ground: a solid block below (not bedrock or barrier), the spot and the one above free of blocks and fluids. */
    private static boolean placementOk(ServerLevel level, EntityType<?> type, BlockPos pos) {
        if (SpawnPlacements.m_21752_(type) != SpawnPlacements.Type.ON_GROUND) return true;
        BlockState below = level.m_8055_(pos.m_7495_());
        return below.m_280296_() && !below.m_60713_(Blocks.f_50752_) && !below.m_60713_(Blocks.f_50375_)
                && empty(level.m_8055_(pos)) && empty(level.m_8055_(pos.m_7494_()));
    }

    private static boolean empty(BlockState state) { return !state.m_280296_() && state.m_60819_().m_76178_(); }

    /** No solid block where the type's body would stand. */
    private static boolean roomFor(ServerLevel level, EntityType<?> type, double x, double y, double z) {
        double r = type.m_20678_() / 2.0;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int bx = (int) Math.floor(x - r); bx <= (int) Math.floor(x + r - 1.0E-4); bx++)
            for (int by = (int) Math.floor(y); by <= (int) Math.floor(y + type.m_20679_() - 1.0E-4); by++)
                for (int bz = (int) Math.floor(z - r); bz <= (int) Math.floor(z + r - 1.0E-4); bz++)
                    if (level.m_8055_(p.m_122178_(bx, by, bz)).m_280296_()) return false;
        return true;
    }
}
