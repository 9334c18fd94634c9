// Stand-in for Minecraft's Main, the start of a single-player game: loads the mod as Forge does, starts
// the server with its levels, logs one player in with the local client beside it, runs each line of standard input as that player's command (as an
// operator; a line starting with "!" without operator rights), prints what the player is told and
// ticks the server between commands, until the end of input.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.WorldGenData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.LocalLink;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Main {
    /** Ticks run after each command: one second of game time. */
    public static final int TICKS_PER_COMMAND = 20;

    public final MinecraftServer server;
    public final ServerPlayer player;
    public final Minecraft client = Minecraft.m_91087_();
    private int printed;

    private Main(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    /** Loads the mod (once per process) and starts a server in gameDir/world with one player logged in. */
    public static Main start(Path gameDir, long seed) {
        ModLoader.load(gameDir);
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"), seed);
        LocalLink.serverThread = server::m_6937_;
        WorldGenData.load(server);
        ForgeRegistry<Biome> biomes = ForgeRegistry.of(Registries.BIOME);
        server.addLevel(new ServerLevel(server, Level.f_46428_,
                new FlatLevelSource(new BiomeSource(biomes.m_263177_(biomes.getValue(new ResourceLocation("plains"))))),
                seed, -64, 384, true, gameDir.resolve("world").resolve("data")));
        DataLevels.create(server);
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher()));
        buildTrades();
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev"));
        player.setPermissionLevel(4);
        LocalLink.player = player;
        server.m_6846_().login(player);
        Main game = new Main(server, player);
        game.client.logIn(player);
        game.tick(1);
        return game;
    }

    /** Each profession's trades, by level, as Forge builds them with the trades event. */
    private static void buildTrades() {
        for (VillagerProfession profession : ForgeRegistries.VILLAGER_PROFESSIONS.getValues()) {
            Int2ObjectOpenHashMap<List<VillagerTrades.ItemListing>> byLevel = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) byLevel.put(level, new ArrayList<>());
            MinecraftForge.EVENT_BUS.post(new VillagerTradesEvent(byLevel, profession));
            Int2ObjectOpenHashMap<VillagerTrades.ItemListing[]> done = new Int2ObjectOpenHashMap<>();
            byLevel.forEach((level, listings) -> done.put((int) level, listings.toArray(VillagerTrades.ItemListing[]::new)));
            VillagerTrades.f_35627_.put(profession, done);
        }
    }

    /** Runs a command as the player, as an operator or not; its errors are told to the player. */
    public int command(String line, boolean operator) {
        String input = line.startsWith("/") ? line.substring(1) : line;
        try {
            return server.dispatcher().execute(input, CommandSourceStack.of(player, operator ? 4 : 0));
        } catch (CommandSyntaxException e) {
            player.m_213846_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    /** Game ticks: the server's (only its tasks while the client is paused, as the integrated server does) and the client's. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            if (client.m_91104_()) server.runTasks();
            else server.tick();
            client.tick();
        }
    }

    // --- The player's actions, the client's half and then the server's, as the game sends them ---

    public InteractionResult useItem(InteractionHand hand) {
        client.useItem(hand);
        client.runTasks();
        return ServerPlayerGameMode.useItem(player, hand);
    }

    /** Right-click on the face of a block, at its centre. */
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), face, pos, false);
        client.useItemOn(InteractionHand.MAIN_HAND, hit);
        return ServerPlayerGameMode.useItemOn(player, InteractionHand.MAIN_HAND, hit);
    }

    public boolean attack(Entity target) { return client.attack(target) && ServerPlayerGameMode.attack(player, target); }

    /** The rider's input packet (ServerPlayer.setPlayerInput): walking input, jump and sneak, only while riding. */
    public void steer(float strafe, float forward, boolean jump, boolean sneak) {
        if (!player.m_20159_()) return;
        player.f_20900_ = strafe;
        player.f_20902_ = forward;
        player.m_6862_(jump);
        player.m_20260_(sneak);
    }

    /** Right-click on an entity: the specific interaction on both sides, then the plain one unless the client's half consumed the click. */
    public InteractionResult interact(Entity target) {
        boolean consumed = client.interactAt(target, InteractionHand.MAIN_HAND);
        InteractionResult at = ServerPlayerGameMode.interactAt(player, target, InteractionHand.MAIN_HAND);
        return consumed ? at : ServerPlayerGameMode.interact(player, target, InteractionHand.MAIN_HAND);
    }

    public boolean breakBlock(BlockPos pos) { return ServerPlayerGameMode.destroyBlock(player, pos); }

    /**
     * Crafts on a crafting table: one of each item of the 3x3 grid (row by row, null for an empty slot) is
     * taken from the inventory into the grid; the matching recipe's result goes to the inventory, with Forge's
     * crafted event as the result slot fires it, and uses the grid up. With no matching recipe nothing is made
     * and the grid goes back to the inventory.
     */
    public ItemStack craft(ItemLike... grid) {
        SimpleContainer matrix = new SimpleContainer(9);
        Inventory inventory = player.m_150109_();
        for (int i = 0; i < 9; i++) {
            for (int slot = 0; grid[i] != null && slot < inventory.m_6643_() && matrix.m_8020_(i).m_41619_(); slot++) {
                if (inventory.m_8020_(slot).m_150930_(grid[i].m_5456_())) matrix.m_6836_(i, inventory.m_7407_(slot, 1));
            }
        }
        ItemStack result = server.m_129894_().craft(matrix);
        ItemStack made = result.m_41777_();
        if (!result.m_41619_()) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, result, matrix));
            matrix.m_6211_();
            inventory.m_36054_(result);
        }
        for (int i = 0; i < 9; i++) if (!matrix.m_8020_(i).m_41619_()) inventory.m_36054_(matrix.m_8020_(i));
        return made;
    }

    /** The player walks to the spot; the blocks it touches there act on the next tick. */
    public void moveTo(double x, double y, double z) { player.m_6021_(x, y, z); }

    /** The plain text of what the player was told since the last call. */
    public List<String> newMessages() {
        List<String> out = new ArrayList<>();
        List<ServerPlayer.Message> all = player.messages();
        for (; printed < all.size(); printed++) {
            ServerPlayer.Message m = all.get(printed);
            out.add((m.actionBar() ? "[action bar] " : "") + m.text().getString());
        }
        return out;
    }

    /** Logs the player out and stops the server, saving its data. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        client.logOut();
        server.m_6846_().logout(player);
        server.save();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        LocalLink.player = null;
        LocalLink.serverThread = null;
    }

    public static void main(String[] args) throws IOException {
        long seed = args.length > 0 ? Long.parseLong(args[0]) : 0L;
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Main game = start(Path.of("."), seed);
        game.tick(TICKS_PER_COMMAND);
        game.newMessages().forEach(out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            boolean operator = !line.startsWith("!");
            game.command(operator ? line : line.substring(1).strip(), operator);
            game.tick(TICKS_PER_COMMAND);
            game.newMessages().forEach(out::println);
        }
        game.stop();
    }
}
