// Stand-in for Minecraft's ServerPlayer: a player on the server; keeps what it is told, its game
// mode, permission level, advancements and open menu, and moves between levels.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    /** A message the player was told, in chat or on the action bar. */
    public record Message(Component text, boolean actionBar) {}

    private final MinecraftServer server;
    private final PlayerAdvancements advancements;
    private final List<Message> messages = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;
    private int permissionLevel;
    private boolean disconnected;
    private int containerCounter;
    public AbstractContainerMenu f_36096_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
        this.server = server;
        this.advancements = new PlayerAdvancements(this);
    }

    @Override public MinecraftServer m_20194_() { return server; }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public PlayerAdvancements m_8960_() { return advancements; }

    public void m_213846_(Component message) { messages.add(new Message(message, false)); }
    @Override public void m_5661_(Component message, boolean actionBar) { messages.add(new Message(message, actionBar)); }
    /** Everything the player was told, oldest first. */
    public List<Message> messages() { return messages; }

    public GameType gameMode() { return gameMode; }
    public boolean m_143403_(GameType mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        m_150110_().f_35937_ = mode == GameType.CREATIVE;
        m_150110_().f_35936_ = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        m_150110_().f_35934_ = m_150110_().f_35936_;
        return true;
    }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }
    @Override public boolean m_7500_() { return gameMode == GameType.CREATIVE; }

    public void setPermissionLevel(int level) { permissionLevel = level; }
    public boolean m_20310_(int level) { return permissionLevel >= level; }

    public boolean m_9232_() { return disconnected; }
    public void disconnect() { disconnected = true; }

    /** Moves the player, to another level too: placed first, then the server moves it and fires the dimension change. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        m_7678_(x, y, z, yRot, xRot);
        if (level != m_9236_()) server.m_6846_().changeLevel(this, level);
    }

    public OptionalInt m_5893_(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        containerCounter = containerCounter % 100 + 1;
        f_36096_ = provider.m_7208_(containerCounter, m_150109_(), this);
        return OptionalInt.of(containerCounter);
    }

    public void m_6915_() { f_36096_ = null; }
}
