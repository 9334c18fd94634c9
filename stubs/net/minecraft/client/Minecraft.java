// Stand-in for Minecraft's Minecraft: the one local client (player, level view, screen, font, options,
// renderers, sounds) with the host's controls: log in/out, tick, render (recorded), keys and mouse.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.annotation.Nullable;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.network.LocalLink;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final int OVERLAY_NONE = 10 << 16;
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable public LocalPlayer f_91074_;      // player
    @Nullable public ClientLevel f_91073_;      // level
    @Nullable public Screen f_91080_;           // screen
    public final Font f_91062_ = new Font();    // font
    public final Options f_91066_ = new Options();
    public final GameRenderer f_91063_ = new GameRenderer();

    private final Window window = new Window(GUI_WIDTH, GUI_HEIGHT, 1L);
    private final SoundManager soundManager = new SoundManager();
    private final ItemColors itemColors = new ItemColors();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new HashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    private double mouseX, mouseY;
    private int ticks;

    private Minecraft() { LocalLink.clientThread = this::execute; }

    public static Minecraft m_91087_() { return INSTANCE; }   // getInstance

    public Window m_91268_() { return window; }               // getWindow
    public SoundManager m_91106_() { return soundManager; }   // getSoundManager
    public ItemColors itemColors() { return itemColors; }

    /** isPaused: a pause screen is open (this is a single-player game). The host's server should not tick then. */
    public boolean m_91104_() { return f_91080_ != null && f_91080_.m_7043_(); }

    /** setScreen: the old screen is told it was removed, the new one is laid out for the window. */
    public void m_91152_(@Nullable Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    /** Runs work on the client thread: queued until the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    // --- Host: loading, joining and leaving -------------------------------------------------

    /** Fires the client's loading events on the mod bus: sky effects, item colours, client setup (with its queued work). */
    public void fireClientLoadingEvents(IEventBus modBus) {
        modBus.post(new RegisterDimensionSpecialEffectsEvent(DimensionSpecialEffects.registry()));
        modBus.post(new RegisterColorHandlersEvent.Item(itemColors));
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        modBus.post(setup);
        setup.runQueuedWork();
    }

    /** The client joins the world as the server's player: a level view and a mirroring player. */
    public void logIn(ServerPlayer player) {
        f_91073_ = new ClientLevel((ServerLevel) player.m_9236_(), this);
        f_91074_ = new LocalPlayer(f_91073_, player);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(f_91074_));
    }

    /** The client leaves the world: the screen is removed (not closed), then LoggingOut, then the player and level go. */
    public void logOut() {
        m_91152_(null);
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        f_91074_ = null;
        f_91073_ = null;
        entityRenderers.clear();
        blockEntityRenderers.clear();
    }

    // --- Host: ticking ----------------------------------------------------------------------

    /** One client tick: queued work, the player mirrored from the server, ClientTickEvent START, the screen's tick, END. */
    public void tick() {
        runTasks();
        followServerPlayer();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        ticks++;
    }

    public void runTasks() {
        Runnable r;
        while ((r = tasks.poll()) != null) r.run();
    }

    public int ticks() { return ticks; }

    private void followServerPlayer() {
        if (f_91074_ == null) return;
        ServerPlayer source = LocalLink.player != null ? LocalLink.player : f_91074_.source();
        if (source != f_91074_.source()) f_91074_.follow(source);
        if (source.m_9236_() != f_91073_.source()) {
            f_91073_ = new ClientLevel((ServerLevel) source.m_9236_(), this);
            f_91074_.setLevel(f_91073_);
        }
        f_91074_.mirror();
    }

    // --- Host: drawing (recorded) -----------------------------------------------------------

    /** A frame of the GUI: the HUD (RenderGuiEvent.Post) when in a world, then the open screen. */
    public GuiGraphics render(float partialTick) {
        GuiGraphics g = new GuiGraphics(this);
        if (f_91073_ != null && (!f_91066_.f_92062_ || f_91080_ != null)) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, g, partialTick));
        }
        if (f_91080_ != null) f_91080_.m_88315_(g, (int) mouseX, (int) mouseY, partialTick);
        return g;
    }

    /** Draws an entity with its registered renderer at its place in the world (camera at the origin). */
    public MultiBufferSource.BufferSource renderEntity(Entity entity, float partialTick) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack pose = new PoseStack();
        pose.m_85837_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        renderEntityInto(entity, pose, buffers, partialTick, light(entity.m_9236_().m_46803_(entity.m_20183_())));
        return buffers;
    }

    /** Draws an entity into the given buffers; false when its type has no renderer. */
    @SuppressWarnings("unchecked")
    public boolean renderEntityInto(Entity entity, PoseStack pose, MultiBufferSource buffers, float partialTick, int light) {
        EntityRenderer<Entity> r = (EntityRenderer<Entity>) entityRenderers.computeIfAbsent(entity.m_6095_(),
                t -> EntityRenderers.create(t, new EntityRendererProvider.Context(f_91062_)));
        if (r == null) return false;
        r.m_7392_(entity, entity.m_146908_(), partialTick, pose, buffers, light);
        return true;
    }

    /** Draws a block entity with its registered renderer at its block (camera at the origin). */
    @SuppressWarnings("unchecked")
    public MultiBufferSource.BufferSource renderBlockEntity(BlockEntity be, float partialTick) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        BlockEntityRenderer<BlockEntity> r = (BlockEntityRenderer<BlockEntity>) blockEntityRenderers.computeIfAbsent(be.m_58903_(),
                t -> BlockEntityRenderers.create(t, new BlockEntityRendererProvider.Context(f_91062_)));
        if (r == null) return buffers;
        BlockPos pos = be.m_58899_();
        PoseStack pose = new PoseStack();
        pose.m_85837_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        int light = be.m_58904_() == null ? light(15) : light(be.m_58904_().m_46803_(pos));
        r.m_6922_(be, partialTick, pose, buffers, light, OVERLAY_NONE);
        return buffers;
    }

    /**
     * Draws the sky of the current level with the effects registered under the id its dimension type
     * names; what is drawn goes to BufferUploader.drawn(). False when the effects draw nothing of their own.
     */
    public boolean renderSky(float partialTick) {
        DimensionSpecialEffects fx = effects();
        if (fx == null) return false;
        Vec3 eye = f_91074_ != null ? new Vec3(f_91074_.m_20185_(), f_91074_.m_20188_(), f_91074_.m_20189_()) : Vec3.f_82478_;
        return fx.renderSky(f_91073_, ticks, partialTick, new PoseStack(), new Camera(eye), new Matrix4f(), false, () -> {});
    }

    /**
     * A lightmap colour as the game's light texture makes it: a grey ramp of the brighter of the two
     * light levels, then changed by the current level's effects (Forge's adjustLightmapColors, with the
     * block light as pixelX and the sky light as pixelY, as the 16x16 light texture asks for them).
     */
    public Vector3f lightColour(int skyLight, int blockLight, float partialTick) {
        float grey = Math.max(skyLight, blockLight) / 15.0F;
        Vector3f colour = new Vector3f(grey, grey, grey);
        DimensionSpecialEffects fx = effects();
        if (fx != null) fx.adjustLightmapColors(f_91073_, partialTick, 1.0F, 1.5F, skyLight / 15.0F, blockLight, skyLight, colour);
        return colour;
    }

    /** The effects registered under the id the current level's dimension type names, or null. */
    @Nullable
    private DimensionSpecialEffects effects() {
        return f_91073_ == null ? null : DimensionSpecialEffects.registry().get(f_91073_.source().effects());
    }

    private static int light(int level) { return level << 4 | level << 20; }

    // --- Host: input ------------------------------------------------------------------------

    /** A key pressed on the open screen (its keyPressed); false with no screen or when the screen ignores it. */
    public boolean pressKey(int key) { return f_91080_ != null && f_91080_.m_7933_(key, 0, 0); }

    /** Sets whether a key is held (what InputConstants.isKeyDown and key mappings read). */
    public void holdKey(int key, boolean held) { InputConstants.setHeld(key, held); }

    public void moveMouse(double x, double y) {
        mouseX = x;
        mouseY = y;
    }

    /** A click at (x, y) on the open screen (button 0 is the left one). */
    public boolean click(double x, double y, int button) {
        moveMouse(x, y);
        return f_91080_ != null && f_91080_.m_6375_(x, y, button);
    }

    /** The client's half of using the item in hand: the item's use with the client level and player. */
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        return f_91074_.m_21120_(hand).m_41720_().m_7203_(f_91073_, f_91074_, hand);
    }

    /** The client's half of a right-click on a block: the block's use (unless sneaking with an item), then the item's use on it. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        var state = f_91073_.m_8055_(pos);
        ItemStack stack = f_91074_.m_21120_(hand);
        if (!(f_91074_.m_6144_() && !stack.m_41619_())) {
            InteractionResult r = state.m_60734_().m_6227_(state, f_91073_, pos, f_91074_, hand, hit);
            if (r.m_19077_()) return r;
        }
        if (stack.m_41619_()) return InteractionResult.PASS;
        return stack.m_41720_().m_6225_(new UseOnContext(f_91074_, hand, hit));
    }

    /** The client's half of a right-click on an entity: Forge's specific interact event on the client; true when it consumed the click. */
    public boolean interactAt(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteractSpecific specific = new PlayerInteractEvent.EntityInteractSpecific(f_91074_, hand, target);
        return MinecraftForge.EVENT_BUS.post(specific) && specific.getCancellationResult().m_19077_();
    }

    /** The client's half of an attack: AttackEntityEvent on the client; true when not cancelled (the server's half may follow). */
    public boolean attack(Entity target) {
        return f_91074_ != null && !f_91074_.m_5833_() && !MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(f_91074_, target));
    }
}
