// Stand-in for Minecraft's ClientLevel: the client's view of a server level. Blocks, block entities,
// entities, time and light are read from the ServerLevel it wraps (the server's own player shows as
// the LocalPlayer); the client writes nothing into it. Sounds played for the local player go to the
// client's SoundManager.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class ClientLevel extends Level {
    private final ServerLevel source;
    private final Minecraft minecraft;

    public ClientLevel(ServerLevel source, Minecraft minecraft) {
        super(source.m_46472_(), true, source.m_141937_(), source.m_141928_(), true);
        this.source = source;
        this.minecraft = minecraft;
    }

    /** Host: the server level this view shows. */
    public ServerLevel source() { return source; }

    // --- Read from the server level ---------------------------------------------------------
    @Override public LevelChunk m_6325_(int chunkX, int chunkZ) { return source.m_6325_(chunkX, chunkZ); }
    /**
     * Unlike Minecraft's ClientLevel, which keeps its own copy of the world built from what the
     * server sends, every read here goes straight to the wrapped server level. Server changes
     * therefore show at once.
     */
    @Override public BlockState m_8055_(BlockPos pos) { return source.m_8055_(pos); }
    @Override @Nullable public BlockEntity m_7702_(BlockPos pos) { return source.m_7702_(pos); }
    @Override public int m_6924_(Heightmap.Types type, int x, int z) { return source.m_6924_(type, x, z); }
    @Override public int m_46803_(BlockPos pos) { return source.m_46803_(pos); }
    @Override public long m_46467_() { return source.m_46467_(); }
    @Override public long m_46468_() { return source.m_46468_(); }
    @Override public boolean m_46461_() { return source.m_46461_(); }
    @Override public Difficulty m_46791_() { return source.m_46791_(); }
    @Override public RegistryAccess m_9598_() { return source.m_9598_(); }
    @Override public GameRules m_46469_() { return source.m_46469_(); }
    @Override @Nullable public MinecraftServer m_7654_() { return null; }

    // --- The client does not change the world: the server's changes reach it ----------------
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return false; }
    /**
     * Block entities set or removed here are dropped. Minecraft's ClientLevel would keep them in
     * its own chunks, but this view always reads the server level's block entities.
     */
    @Override public void m_151523_(BlockEntity be) {}
    @Override public void m_46747_(BlockPos pos) {}
    @Override public boolean m_7967_(Entity entity) { return false; }
    @Override public void removeEntity(Entity entity) {}
    @Override public void m_186460_(BlockPos pos, Block block, int delay) {}

    // --- Entities: the server's, with its player seen as the local one ----------------------
    private Entity view(Entity e) {
        LocalPlayer p = minecraft.f_91074_;
        return p != null && e == p.source() ? p : e;
    }

    @Override
    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : source.m_6249_(null, box, x -> true)) {
            Entity v = view(e);
            if (v != except && filter.test(v)) out.add(v);
        }
        return out;
    }

    @Override
    public <T extends Entity> List<T> m_143280_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : source.m_6249_(null, box, x -> true)) {
            T t = test.m_141992_(view(e));
            if (t != null && filter.test(t)) out.add(t);
        }
        return out;
    }

    @Override @Nullable public Entity m_6815_(int id) {
        Entity e = source.m_6815_(id);
        return e == null ? null : view(e);
    }

    @Override public List<Entity> allEntities() { return source.allEntities().stream().map(this::view).toList(); }

    @Override
    public List<? extends Player> m_6907_() {
        // Gives at most the local player, and only when it is in this level. Minecraft's
        // ClientLevel lists every client player in the level, remote ones included.
        LocalPlayer p = minecraft.f_91074_;
        return p != null && p.m_9236_() == this ? List.of(p) : List.of();
    }

    // --- Sounds: heard when played for the local player, as the game's client level does ----
    @Override
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
        record("sound", sound.m_11660_().toString(), x, y, z);
        if (except != null && except == minecraft.f_91074_) {
            minecraft.m_91106_().m_120367_(new SimpleSoundInstance(sound.m_11660_(), category, volume, pitch, x, y, z, false));
        }
    }

    @Override public String toString() { return "ClientLevel[" + m_46472_().m_135782_() + "]"; }
}
