// Stand-in for Minecraft's SpawnerBlockEntity: spawns its entity around itself while a player is near,
// by the delays, count, range and cap saved in its data.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class SpawnerBlockEntity extends BlockEntity {
    private int delay = 20;
    private int minDelay = 200;
    private int maxDelay = 800;
    private int count = 4;
    private int maxNearby = 6;
    private int playerRange = 16;
    private int range = 4;
    private String entityId = "";

    public SpawnerBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.f_58920_, pos, state); }

    public String entityId() { return entityId; }

    /** One server tick: when the delay runs out and a player is in range, spawns up to its count. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, SpawnerBlockEntity spawner) {
        if (!(level instanceof ServerLevel server)) return;
        if (level.m_45924_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, spawner.playerRange, false) == null) return;
        if (--spawner.delay > 0) return;
        // The stub uses only the entity id from SpawnData, while Minecraft's spawner also applies
        // the rest of that entity tag and its spawn potentials.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(spawner.entityId));
        if (type != null) {
            AABB around = new AABB(pos).m_82400_(spawner.range);
            for (int i = 0; i < spawner.count; i++) {
                if (level.m_45976_(Entity.class, around).stream().filter(e -> e.m_6095_() == type).count() >= spawner.maxNearby) break;
                double x = pos.m_123341_() + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * spawner.range + 0.5;
                double z = pos.m_123343_() + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * spawner.range + 0.5;
                // The stub makes no spawn-rule, collision or light checks, while Minecraft's
                // spawner skips positions that fail them.
                type.spawnAt(server, x, pos.m_123342_() + level.f_46441_.m_188503_(3) - 1, z, MobSpawnType.SPAWNER);
            }
        }
        // The stub resets the delay even when nothing spawned, while Minecraft's spawner resets it
        // only after a spawn and otherwise tries again on the next tick.
        spawner.delay = spawner.minDelay + level.f_46441_.m_188503_(Math.max(1, spawner.maxDelay - spawner.minDelay));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        delay = tag.m_128441_("Delay") ? tag.m_128448_("Delay") : delay;
        minDelay = tag.m_128441_("MinSpawnDelay") ? tag.m_128448_("MinSpawnDelay") : minDelay;
        maxDelay = tag.m_128441_("MaxSpawnDelay") ? tag.m_128448_("MaxSpawnDelay") : maxDelay;
        count = tag.m_128441_("SpawnCount") ? tag.m_128448_("SpawnCount") : count;
        maxNearby = tag.m_128441_("MaxNearbyEntities") ? tag.m_128448_("MaxNearbyEntities") : maxNearby;
        playerRange = tag.m_128441_("RequiredPlayerRange") ? tag.m_128448_("RequiredPlayerRange") : playerRange;
        range = tag.m_128441_("SpawnRange") ? tag.m_128448_("SpawnRange") : range;
        entityId = tag.m_128469_("SpawnData").m_128469_("entity").m_128461_("id");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128376_("Delay", (short) delay);
        tag.m_128376_("MinSpawnDelay", (short) minDelay);
        tag.m_128376_("MaxSpawnDelay", (short) maxDelay);
        tag.m_128376_("SpawnCount", (short) count);
        tag.m_128376_("MaxNearbyEntities", (short) maxNearby);
        tag.m_128376_("RequiredPlayerRange", (short) playerRange);
        tag.m_128376_("SpawnRange", (short) range);
        CompoundTag entity = new CompoundTag();
        entity.m_128359_("id", entityId);
        CompoundTag data = new CompoundTag();
        data.m_128365_("entity", entity);
        tag.m_128365_("SpawnData", data);
    }
}
