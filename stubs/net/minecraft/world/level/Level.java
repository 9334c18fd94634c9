// Stand-in for Minecraft's Level: the blocks of its chunks, block entities, entities, time, sounds
// and particles (recorded), scheduled block ticks and neighbour updates.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

    /** A sound or particle that the level produced, kept so that it can be read. */
    public record Event(String kind, String what, double x, double y, double z) {}

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final int minY;
    private final int height;
    private final boolean hasSkyLight;
    private final DamageSources damageSources = new DamageSources();
    private final GameRules gameRules = new GameRules();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final List<Event> events = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;
    protected Difficulty difficulty = Difficulty.NORMAL;

    protected Level(ResourceKey<Level> dimension, boolean clientSide, int minY, int height, boolean hasSkyLight) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.minY = minY;
        this.height = height;
        this.hasSkyLight = hasSkyLight;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    @Override public int m_141937_() { return minY; }
    @Override public int m_141928_() { return height; }
    @Override public boolean m_5776_() { return f_46443_; }
    @Override public RandomSource m_213780_() { return f_46441_; }
    public RegistryAccess m_9598_() { return RegistryAccess.INSTANCE; }
    public DamageSources m_269111_() { return damageSources; }
    public GameRules m_46469_() { return gameRules; }
    @Override public Difficulty m_46791_() { return difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    /**
     * The game's local difficulty also grows with world age, time spent in the chunk and moon
     * phase, while here pos is ignored and only the setting counts.
     */
    @Override public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(difficulty); }
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public void m_8615_(long time) { this.dayTime = time; }
    /**
     * Day here is the first 12300 of each 24000 ticks where there is sky light, so dayTime 36000
     * is day, while the game judges it by how dark the sky is.
     */
    public boolean m_46461_() { return hasSkyLight && dayTime % 24000L < 12300L; }

    // --- Chunks and blocks --------------------------------------------------------------------
    /** The chunk, made (and generated) when first needed. */
    public abstract LevelChunk m_6325_(int chunkX, int chunkZ);
    public LevelChunk m_46745_(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Outside the height range this gives plain air, where the game gives void air.
        if (m_151562_(pos.m_123342_())) return Blocks.f_50016_.m_49966_();
        return m_46745_(pos).m_8055_(pos);
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /**
     * Sets the block: the old block is told it left, a block entity comes with a block that has
     * one, and with flag 2 the neighbours update their shape toward it (flag 16 skips that).
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151562_(pos.m_123342_())) return false;
        pos = pos.m_7949_();
        LevelChunk chunk = m_46745_(pos);
        BlockState old = chunk.m_6978_(pos, state, (flags & 64) != 0);
        if (old == null) return false;
        old.m_60734_().m_6810_(old, this, pos, state, (flags & 64) != 0);
        if (state.m_60734_() instanceof EntityBlock eb && m_7702_(pos) == null) {
            BlockEntity be = eb.m_142194_(pos, state);
            if (be != null) m_151523_(be);
        } else if (m_7702_(pos) != null) {
            m_7702_(pos).m_155250_(state);
        }
        blockChanged(pos, old, state);
        // In the game shape updates run whenever flag 16 is clear, while here they also need flag
        // 2, and the neighbour notifications of flag 1 never happen.
        if ((flags & 2) != 0 && (flags & 16) == 0) updateNeighbourShapes(pos, state);
        return true;
    }

    /** Lets each neighbour change its state for the block now at pos, as the game's shape updates do. */
    protected void updateNeighbourShapes(BlockPos pos, BlockState state) {
        for (Direction d : Direction.values()) {
            BlockPos other = pos.m_121945_(d);
            if (!hasChunk(other.m_123341_() >> 4, other.m_123343_() >> 4)) continue;
            BlockState neighbour = m_8055_(other);
            if (neighbour.m_60795_()) continue;
            BlockState updated = neighbour.m_60734_().m_7417_(neighbour, d.m_122424_(), state, this, other, pos);
            // A neighbour that can no longer stay breaks with its drops, as the game's updateOrDestroy does.
            if (updated == neighbour) continue;
            if (updated.m_60795_()) m_46961_(other, true);
            else m_7731_(other, updated, 3);
        }
    }

    /** Whether the chunk exists already; shape updates do not reach into chunks not yet made. */
    protected boolean hasChunk(int chunkX, int chunkZ) { return true; }

    /** Hook for the server level: points of interest follow the blocks. */
    protected void blockChanged(BlockPos pos, BlockState old, BlockState state) {}

    @Override
    public boolean m_7471_(BlockPos pos, boolean moved) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (moved ? 64 : 0)); }

    /** Breaks the block, dropping what it drops when asked. */
    @Override
    public boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity breaker, int recursion) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_5898_(null, 2001, pos, Block.m_49956_(state));
        if (drop && !f_46443_) Block.dropResources(state, this, pos, ItemStack.f_41583_);
        // The game leaves the block's fluid instead, so a waterlogged block becomes water, while
        // here it is always air.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        if (m_151562_(pos.m_123342_())) return null;
        return m_46745_(pos).m_7702_(pos);
    }

    public void m_151523_(BlockEntity be) {
        be.m_142339_(this);
        be.m_6339_();
        m_46745_(be.m_58899_()).m_142169_(be);
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = m_7702_(pos);
        if (be == null) return;
        be.m_7651_();
        m_46745_(pos).m_8114_(pos);
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) { return m_6325_(x >> 4, z >> 4).m_5885_(type, x & 15, z & 15); }

    /** Light: the brightest light-giving block at or next to pos, or the sky by day where nothing covers it. */
    @Override
    public int m_46803_(BlockPos pos) {
        // Unlike the game's light engine, light here spreads only one block: a torch giving 14
        // next to pos yields 13, and open sky adds 15 by day or 4 by night.
        int light = m_8055_(pos).m_60791_();
        for (Direction d : Direction.values()) light = Math.max(light, m_8055_(pos.m_121945_(d)).m_60791_() - 1);
        if (hasSkyLight && pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_())) {
            light = Math.max(light, m_46461_() ? 15 : 4);
        }
        return light;
    }

    // --- Entities -----------------------------------------------------------------------------
    @Override
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_()) return false;
        entity.setLevel(this);
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    /** Called when an entity leaves this level, removed or moved away. */
    public void removeEntity(Entity entity) { entities.remove(entity.m_19879_()); }

    public List<Entity> allEntities() { return List.copyOf(entities.values()); }

    @Override
    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : List.copyOf(entities.values())) {
            if (e != except && e.m_20191_().m_82381_(box) && filter.test(e)) out.add(e);
        }
        return out;
    }

    @Override
    public <T extends Entity> List<T> m_143280_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : List.copyOf(entities.values())) {
            T t = test.m_141992_(e);
            if (t != null && e.m_20191_().m_82381_(box) && filter.test(t)) out.add(t);
        }
        return out;
    }

    @Nullable
    public Entity m_6815_(int id) { return entities.get(id); }

    public void m_7605_(Entity entity, byte event) { record("entity_event", entity.m_6095_().id() + " " + event, entity.m_20185_(), entity.m_20186_(), entity.m_20189_()); }

    // --- Sounds, particles, events ------------------------------------------------------------
    protected void record(String kind, String what, double x, double y, double z) {
        synchronized (events) {
            events.add(new Event(kind, what, x, y, z));
            if (events.size() > 10_000) events.remove(0);
        }
    }

    /** The sounds, particles and events of this level so far. */
    public List<Event> events() {
        synchronized (events) {
            return List.copyOf(events);
        }
    }

    @Override
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /**
     * The game sends the sound to nearby players, while this stub only records its id and place
     * and ignores volume, pitch and the excluded player.
     */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        record("sound", sound.m_11660_().toString(), x, y, z);
    }

    public void m_6269_(@Nullable Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, source, volume, pitch);
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // The game shows particles only on clients, while this stub records each one by name.
        record("particle", particle.name(), x, y, z);
    }

    @Override
    public void m_5898_(@Nullable Player except, int type, BlockPos pos, int data) {
        record("level_event", type + " " + data, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }
}
