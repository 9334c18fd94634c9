// Stand-in for Minecraft's MinecraftServer: its levels, players, advancements, commands and the tick
// loop, with the tasks sent to the server thread.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Path worldFolder;
    private final long seed;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private ServerAdvancementManager advancements;
    private final LootDataManager lootData = new LootDataManager();
    private final RecipeManager recipes = new RecipeManager();
    private int tickCount;

    public MinecraftServer(Path worldFolder, long seed) {
        this.worldFolder = worldFolder;
        this.seed = seed;
    }

    public Path worldFolder() { return worldFolder; }
    public long seed() { return seed; }
    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    @Nullable public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public PlayerList m_6846_() { return playerList; }
    public CommandDispatcher<CommandSourceStack> dispatcher() { return dispatcher; }
    /** The loot tables, loaded at the start. */
    public LootDataManager m_278653_() { return lootData; }

    public RecipeManager m_129894_() { return recipes; }

    /**
     * Created on first use here, not loaded from the data packs as the game does when the server
     * starts.
     */
    public ServerAdvancementManager m_129889_() {
        if (advancements == null) advancements = new ServerAdvancementManager();
        return advancements;
    }

    /** Runs a task on the server thread, at the start of the next tick. */
    public synchronized void m_6937_(Runnable task) { tasks.add(task); }

    public void runTasks() {
        while (true) {
            Runnable r;
            synchronized (this) {
                r = tasks.poll();
            }
            if (r == null) return;
            r.run();
        }
    }

    /** One tick: tasks, then every level and every player, between the start and end tick events. */
    public void tick() {
        // Unlike the game, this tick never autosaves every 6000 ticks.
        tickCount++;
        runTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.LogicalSide.SERVER, TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.LogicalSide.SERVER, TickEvent.Phase.END, level));
        }
        for (ServerPlayer p : playerList.m_11314_()) playerList.tickPlayer(p);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Saves the saved data of every level. */
    public void save() { for (ServerLevel level : levels.values()) level.save(); }
}
