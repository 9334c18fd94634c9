// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with which permission, and
// where its feedback goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    @Nullable private final Entity entity;
    private final int permission;
    private final Consumer<Component> output;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, @Nullable Entity entity, int permission, Consumer<Component> output) {
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.permission = permission;
        this.output = output;
    }

    /** A player's source: its level and its permission level, feedback to the player. */
    public static CommandSourceStack of(ServerPlayer player, int permission) {
        return new CommandSourceStack(player.m_20194_(), player.m_284548_(), player, permission, player::m_213846_);
    }

    public boolean m_6761_(int level) { return permission >= level; }
    public ServerLevel m_81372_() { return level; }
    @Nullable public Entity m_81373_() { return entity; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** Feedback; with allowLogging the other operators are told too. */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        Component c = message.get();
        output.accept(c);
        // No gamerule is checked here: the feedback always reaches the output, and the ops
        // broadcast ignores sendCommandFeedback and logAdminCommands, which the game checks.
        if (allowLogging) {
            String who = entity == null ? "Server" : entity.m_7755_().getString();
            // A gray literal, where the game uses the gray, italic chat.type.admin translation.
            server.m_6846_().broadcastToOps(Component.m_237113_("[" + who + ": ").m_7220_(c).m_7220_(Component.m_237113_("]"))
                    .m_130944_(ChatFormatting.GRAY), entity instanceof ServerPlayer p ? p : null);
        }
    }

    public void m_81352_(Component message) { output.accept(Component.m_237113_("").m_7220_(message).m_130940_(ChatFormatting.RED)); }
}
