// Stand-in for Minecraft's ServerLevel: a level of the server with its chunk generator; chunks are
// generated when first needed; a tick runs scheduled and random block ticks, block-entity tickers,
// entities, which players see which entities, and keeps entities only in chunks near players or tickets.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Generates each chunk synchronously the first time it is asked for and keeps every chunk in
 * memory, never saving or reading chunks on disk, unlike Minecraft's chunk map. Entities stay
 * loaded within a fixed six chunks of a player or a ticket, and those of other chunks are held as
 * tags in memory; players track entities within a fixed 64 blocks rather than each type's range.
 * The shared spawn is the heightmap top at 0, 0 instead of the saved spawn. Sending particles only
 * records them and returns the level's player count whatever their distance. Saving writes only
 * the dimension data.
 */
public class ServerLevel extends Level implements WorldGenLevel {
    /** How far from a player, in chunks, entities stay loaded. */
    public static final int VIEW_CHUNKS = 6;
    /** How far from a player, in chunks, the level makes the chunks that are not made yet. */
    public static final int MADE_CHUNKS = 2;

    private record ScheduledTick(BlockPos pos, Block block, long due) {}

    private final MinecraftServer server;
    private final ChunkGenerator generator;
    private final long seed;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<Long, ProtoChunk> protoChunks = new HashMap<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final DimensionDataStorage dataStorage;
    private final PoiManager poiManager = new PoiManager();
    private final StructureManager structureManager;
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<Long, List<CompoundTag>> storedEntities = new HashMap<>();
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();
    private Set<Long> loadedChunks = new HashSet<>();
    private long fixedTime = -1;
    private ResourceLocation effects;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator, long seed,
                       int minY, int height, boolean hasSkyLight, Path dataFolder) {
        super(dimension, false, minY, height, hasSkyLight);
        this.server = server;
        this.generator = generator;
        this.seed = seed;
        this.dataStorage = new DimensionDataStorage(dataFolder);
        this.structureManager = new StructureManager(this);
        generator.m_255169_(null, new RandomState(seed), seed);
    }

    @Override public MinecraftServer m_7654_() { return server; }
    @Override public ServerLevel m_6018_() { return this; }
    @Override public long m_7328_() { return seed; }
    public ChunkGenerator generator() { return generator; }
    /** Holds the time of day where the dimension type fixes it. */
    public void fixTime(long time) { fixedTime = time; dayTime = time; }
    /** The id of the client effects (sky, light) its dimension type names; the level's own id when it names none. */
    public ResourceLocation effects() { return effects != null ? effects : m_46472_().m_135782_(); }
    public void setEffects(ResourceLocation id) { effects = id; }
    public ServerChunkCache m_7726_() { return chunkSource; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public PoiManager m_8904_() { return poiManager; }
    public StructureManager m_215010_() { return structureManager; }
    @Override public List<ServerPlayer> m_6907_() { return List.copyOf(players); }
    public BlockPos m_220360_() {
        return new BlockPos(0, m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, 0, 0), 0);
    }

    // --- Chunks -------------------------------------------------------------------------------
    @Override
    public synchronized LevelChunk m_6325_(int chunkX, int chunkZ) {
        long key = ChunkPos.m_45589_(chunkX, chunkZ);
        LevelChunk chunk = chunks.get(key);
        if (chunk != null) return chunk;
        ProtoChunk proto = protoChunk(chunkX, chunkZ);
        WorldGenRegion region = new WorldGenRegion(this, new ChunkPos(chunkX, chunkZ));
        generator.m_213609_(region, proto, structureManager);
        chunk = new LevelChunk(this, proto);
        protoChunks.remove(key);
        chunks.put(key, chunk);
        loadPendingBlockEntities(chunk);
        generator.m_6929_(region);
        return chunk;
    }

    /** The chunk for generation: the finished one if there is one, else its proto chunk with its terrain. */
    synchronized ChunkAccess chunkForGeneration(int chunkX, int chunkZ) {
        LevelChunk done = chunks.get(ChunkPos.m_45589_(chunkX, chunkZ));
        return done != null ? done : protoChunk(chunkX, chunkZ);
    }

    private ProtoChunk protoChunk(int chunkX, int chunkZ) {
        long key = ChunkPos.m_45589_(chunkX, chunkZ);
        ProtoChunk proto = protoChunks.get(key);
        if (proto != null) return proto;
        proto = new ProtoChunk(new ChunkPos(chunkX, chunkZ), this);
        protoChunks.put(key, proto);
        RandomState noise = new RandomState(seed);
        generator.m_213974_(Runnable::run, null, noise, structureManager, proto).join();
        WorldGenRegion region = new WorldGenRegion(this, new ChunkPos(chunkX, chunkZ));
        generator.m_214194_(region, structureManager, noise, proto);
        return proto;
    }

    /** Makes the block entities that generation left as data, and tells the POI manager of its blocks. */
    private void loadPendingBlockEntities(LevelChunk chunk) {
        for (Map.Entry<BlockPos, CompoundTag> e : chunk.pendingBlockEntities().entrySet()) {
            BlockState state = chunk.m_8055_(e.getKey());
            BlockEntity be = "DUMMY".equals(e.getValue().m_128461_("id"))
                    ? state.m_60734_() instanceof EntityBlock eb ? eb.m_142194_(e.getKey(), state) : null
                    : BlockEntity.m_155241_(e.getKey(), state, e.getValue());
            if (be != null) m_151523_(be);
        }
        chunk.pendingBlockEntities().clear();
        for (BlockEntity be : List.copyOf(chunk.blockEntities())) be.m_142339_(this);
        ChunkPos cp = chunk.m_7697_();
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int s = 0; s < chunk.sectionCount(); s++) {
            if (!chunk.sectionHasBlocks(s)) continue;
            for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) {
                p.m_122178_(cp.m_45604_() + x, m_141937_() + s * 16 + y, cp.m_45605_() + z);
                BlockState state = chunk.m_8055_(p);
                if (!state.m_60795_()) poiManager.blockChanged(p, state);
            }
        }
    }

    @Override
    protected boolean hasChunk(int chunkX, int chunkZ) { return chunks.containsKey(ChunkPos.m_45589_(chunkX, chunkZ)); }

    @Override
    public boolean m_46805_(BlockPos pos) {
        return super.m_46805_(pos) && loadedChunks.contains(ChunkPos.m_45589_(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
    }

    @Override
    protected void blockChanged(BlockPos pos, BlockState old, BlockState state) { poiManager.blockChanged(pos, state); }

    // --- Entities and players -----------------------------------------------------------------
    @Override
    public boolean m_7967_(Entity entity) {
        if (entity instanceof ServerPlayer p && !players.contains(p)) players.add(p);
        return super.m_7967_(entity);
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        if (entity instanceof ServerPlayer p) players.remove(p);
        Set<ServerPlayer> seers = seenBy.remove(entity);
        if (seers != null) for (ServerPlayer p : seers) entity.m_6452_(p);
    }

    public <T extends Entity> List<? extends T> m_143280_(net.minecraft.world.level.entity.EntityTypeTest<Entity, T> test, java.util.function.Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : List.copyOf(entities.values())) {
            T t = test.m_141992_(e);
            if (t != null && filter.test(t)) out.add(t);
        }
        return out;
    }

    @Nullable
    public Entity m_8791_(UUID id) {
        for (Entity e : entities.values()) if (e.m_20148_().equals(id)) return e;
        return null;
    }

    /** Recomputes which chunks are loaded, stores the entities of chunks that leave and brings back those of chunks that come. */
    public void updateLoadedChunks() {
        Set<Long> now = new HashSet<>();
        for (ServerPlayer p : players) {
            int cx = p.m_20183_().m_123341_() >> 4, cz = p.m_20183_().m_123343_() >> 4;
            // The chunks nearest a player are made, as the game makes those within its view.
            for (int x = -MADE_CHUNKS; x <= MADE_CHUNKS; x++) for (int z = -MADE_CHUNKS; z <= MADE_CHUNKS; z++) m_6325_(cx + x, cz + z);
            for (int x = -VIEW_CHUNKS; x <= VIEW_CHUNKS; x++) for (int z = -VIEW_CHUNKS; z <= VIEW_CHUNKS; z++) now.add(ChunkPos.m_45589_(cx + x, cz + z));
        }
        for (long key : storedEntities.keySet()) {
            ChunkPos c = new ChunkPos((int) key, (int) (key >> 32));
            if (chunkSource.ticketed(c.f_45578_, c.f_45579_)) now.add(key);
        }
        for (Entity e : List.copyOf(entities.values())) {
            if (e instanceof Player) continue;
            ChunkPos c = new ChunkPos(e.m_20183_());
            if (chunkSource.ticketed(c.f_45578_, c.f_45579_)) now.add(c.m_45588_());
        }
        loadedChunks = now;
        for (Entity e : List.copyOf(entities.values())) {
            if (e instanceof Player || e.m_20202_() instanceof Player || e.m_20160_()) continue;
            long key = new ChunkPos(e.m_20183_()).m_45588_();
            if (!now.contains(key)) {
                CompoundTag tag = e.m_20240_(new CompoundTag());
                tag.m_128359_("id", String.valueOf(e.m_6095_().id()));
                storedEntities.computeIfAbsent(key, k -> new ArrayList<>()).add(tag);
                e.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
            }
        }
        for (Iterator<Map.Entry<Long, List<CompoundTag>>> it = storedEntities.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, List<CompoundTag>> e = it.next();
            if (!now.contains(e.getKey())) continue;
            it.remove();
            for (CompoundTag tag : e.getValue()) {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id")));
                if (type == null && "minecraft:villager".equals(tag.m_128461_("id"))) type = EntityType.f_20492_;
                if (type == null && "minecraft:item".equals(tag.m_128461_("id"))) type = EntityType.ITEM;
                Entity back = type == null ? null : type.m_20615_(this);
                if (back == null) continue;
                back.m_20258_(tag);
                super.m_7967_(back);
            }
        }
    }

    public boolean hasStoredEntities(ChunkPos pos) { return storedEntities.containsKey(pos.m_45588_()); }

    // --- Ticks --------------------------------------------------------------------------------
    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.m_7949_(), block, gameTime + delay));
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        record("particle", particle.name() + " x" + count, x, y, z);
        return players.size();
    }

    /** One server tick of this level. */
    public void tick() {
        gameTime++;
        dayTime = fixedTime >= 0 ? fixedTime : dayTime + 1;
        updateLoadedChunks();
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick t = it.next();
            if (t.due() <= gameTime) {
                due.add(t);
                it.remove();
            }
        }
        for (ScheduledTick t : due) {
            BlockState state = m_8055_(t.pos());
            if (state.m_60713_(t.block())) t.block().m_213897_(state, this, t.pos(), f_46441_);
        }
        List<LevelChunk> made = new ArrayList<>();
        for (long key : loadedChunks) if (chunks.containsKey(key)) made.add(chunks.get(key));
        NaturalSpawner.spawnForChunks(this, made);
        for (long key : Set.copyOf(loadedChunks)) {
            LevelChunk chunk = chunks.get(key);
            if (chunk == null) continue;
            tickBlockEntities(chunk);
            randomTicks(chunk);
        }
        for (Entity e : List.copyOf(entities.values())) {
            if (e.m_213877_() || e instanceof ServerPlayer) continue;
            if (e.m_20202_() != null) continue;
            e.m_8119_();
            for (Entity passenger : e.m_20197_()) passenger.m_6034_(e.m_20185_(), e.m_20186_() + e.m_6048_(), e.m_20189_());
            insideBlocks(e);
        }
        updateTracking();
    }

    private void tickBlockEntities(LevelChunk chunk) {
        for (BlockEntity be : List.copyOf(chunk.blockEntities())) {
            if (be.m_58901_() || !(be.m_58900_().m_60734_() instanceof EntityBlock eb)) continue;
            @SuppressWarnings("unchecked")
            BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) eb.m_142354_(this, be.m_58900_(), (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) be.m_58903_());
            if (ticker != null) ticker.m_155252_(this, be.m_58899_(), be.m_58900_(), be);
        }
    }

    private void randomTicks(LevelChunk chunk) {
        ChunkPos cp = chunk.m_7697_();
        for (int s = 0; s < chunk.sectionCount(); s++) {
            if (!chunk.sectionHasBlocks(s)) continue;
            for (int i = 0; i < 3; i++) {
                BlockPos p = new BlockPos(cp.m_45604_() + f_46441_.m_188503_(16), m_141937_() + s * 16 + f_46441_.m_188503_(16), cp.m_45605_() + f_46441_.m_188503_(16));
                BlockState state = chunk.m_8055_(p);
                if (state.m_60823_()) state.m_60734_().m_213898_(state, this, p, f_46441_);
            }
        }
    }

    /** Entities touching blocks: entityInside for every block their box is in, stepOn for the block below. */
    public void insideBlocks(Entity e) {
        if (e.m_213877_()) return;
        var box = e.m_20191_();
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int x = (int) Math.floor(box.f_82288_ + 0.001); x <= (int) Math.floor(box.f_82291_ - 0.001); x++)
            for (int y = (int) Math.floor(box.f_82289_ + 0.001); y <= (int) Math.floor(box.f_82292_ - 0.001); y++)
                for (int z = (int) Math.floor(box.f_82290_ + 0.001); z <= (int) Math.floor(box.f_82293_ - 0.001); z++) {
                    BlockState state = m_8055_(p.m_122178_(x, y, z));
                    if (!state.m_60795_()) state.m_60734_().m_7892_(state, this, p.m_7949_(), e);
                    if (e.m_213877_() || e.m_9236_() != this) return;
                }
        if (e.m_20096_()) {
            BlockPos below = BlockPos.m_274561_(e.m_20185_(), e.m_20186_() - 0.2, e.m_20189_());
            BlockState state = m_8055_(below);
            state.m_60734_().m_141947_(this, below, state, e);
        }
    }

    /** Players see the entities within 64 blocks; the entities are told when that starts and stops. */
    private void updateTracking() {
        for (Entity e : List.copyOf(entities.values())) {
            if (e instanceof ServerPlayer) continue;
            Set<ServerPlayer> seers = seenBy.computeIfAbsent(e, k -> new LinkedHashSet<>());
            for (ServerPlayer p : players) {
                boolean near = p.m_20280_(e) < 64 * 64;
                if (near && seers.add(p)) e.m_6457_(p);
                else if (!near && seers.remove(p)) e.m_6452_(p);
            }
            seers.removeIf(p -> {
                if (players.contains(p)) return false;
                e.m_6452_(p);
                return true;
            });
        }
    }

    public void save() { dataStorage.m_78151_(); }

    @Override public String toString() { return "ServerLevel[" + m_46472_().m_135782_() + "]"; }
}
