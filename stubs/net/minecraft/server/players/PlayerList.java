// Stand-in for Minecraft's PlayerList: the players on the server, their ticks, their moves
// between levels and their saves in the world folder, with Forge's events.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> m_11314_() { return List.copyOf(players); }

    /** A player joins: read back from his save when he was here before (in the level he left), placed in its level, then the login event. */
    public void login(ServerPlayer player) {
        try {
            CompoundTag saved = NbtIo.readFile(file(player, "playerdata", ".dat"));
            if (saved != null) {
                ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(saved.m_128461_("Dimension"))));
                if (level != null) player.setLevel(level);
                player.m_20258_(saved);
            }
            player.m_8960_().load(file(player, "advancements", ".json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        players.add(player);
        player.m_284548_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** A player leaves: the logout event, his save, then out of its level. */
    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        player.disconnect();
        player.m_284548_().removeEntity(player);
        players.remove(player);
    }

    /** Writes the player as the game does: his own save with his level in playerdata/<uuid>.dat, his advancements beside it. */
    private void save(ServerPlayer player) {
        CompoundTag tag = player.m_20240_(new CompoundTag());
        tag.m_128359_("Dimension", player.m_9236_().m_46472_().m_135782_().toString());
        try {
            NbtIo.writeFile(tag, file(player, "playerdata", ".dat"));
            player.m_8960_().save(file(player, "advancements", ".json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path file(ServerPlayer player, String folder, String extension) {
        return server.worldFolder().resolve(folder).resolve(player.m_20148_() + extension);
    }

    /** Moves a player to another level, with the dimension-change event. */
    public void changeLevel(ServerPlayer player, ServerLevel to) {
        ResourceKey<Level> from = player.m_9236_().m_46472_();
        moveToLevel(player, to);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from, to.m_46472_()));
    }

    private static void moveToLevel(ServerPlayer player, ServerLevel to) {
        player.m_284548_().removeEntity(player);
        player.setLevel(to);
        to.m_7967_(player);
    }

    /** A dead player, even one removed from his level after 20 ticks, comes back alive at the Overworld's spawn, with full health, and only the respawn event. */
    public ServerPlayer respawn(ServerPlayer player) {
        ServerLevel level = server.m_129783_();
        player.revive();
        moveToLevel(player, level);
        var spawn = level.m_220360_();
        player.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0, 0);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }

    /** A player's tick, between the start and end player tick events. */
    public void tickPlayer(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        player.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        if (!player.m_213877_()) player.m_284548_().insideBlocks(player);
    }

    /** Tells every operator but the one given. */
    public void broadcastToOps(Component message, ServerPlayer except) {
        for (ServerPlayer p : players) if (p != except && p.m_20310_(2)) p.m_213846_(message);
    }
}
