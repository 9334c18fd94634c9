// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the stand-in world use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Every block here but the wall torch, ladder, door, chest and spawner is a plain Block, where
 * Minecraft has its own classes for air, water, grass, farmland, glass, panes, portals, the
 * barrier and more; each gets one strength value, where Minecraft gives stone, obsidian, bedrock
 * and others a separate, higher explosion resistance.
 */
public class Blocks {
    public static final Block f_50016_ = new Block(Properties.m_284310_().air()).named("air");
    public static final Block f_50069_ = solid("stone", 1.5F);
    public static final Block f_50440_ = solid("grass_block", 0.6F);
    public static final Block f_50493_ = solid("dirt", 0.5F);
    public static final Block f_50752_ = solid("bedrock", -1.0F);
    public static final Block f_50093_ = solid("farmland", 0.6F);
    public static final Block f_49990_ = new Block(Properties.m_284310_().m_60978_(100.0F).water()).named("water");
    public static final Block f_50705_ = solid("oak_planks", 2.0F);
    public static final Block f_50058_ = solid("glass", 0.3F);
    public static final Block f_50185_ = new Block(Properties.m_284310_().m_60978_(0.3F).notSolid()).named("glass_pane");
    public static final Block f_50215_ = solid("black_stained_glass", 0.3F);
    public static final Block f_50074_ = solid("gold_block", 3.0F);
    public static final Block f_50090_ = solid("diamond_block", 5.0F);
    public static final Block f_50330_ = solid("redstone_block", 5.0F);
    public static final Block f_50333_ = solid("quartz_block", 0.8F);
    public static final Block f_50386_ = new Block(Properties.m_284310_().m_60978_(0.3F).m_60953_(s -> 15)).named("sea_lantern");
    public static final Block f_50080_ = solid("obsidian", 50.0F);
    public static final Block f_50375_ = solid("barrier", -1.0F);
    public static final Block f_50142_ = new Block(Properties.m_284310_().m_60978_(-1.0F).m_60910_().m_60953_(s -> 11)).named("nether_portal");
    public static final Block f_50257_ = new Block(Properties.m_284310_().m_60978_(-1.0F).m_60910_().m_60953_(s -> 15)).named("end_portal");
    public static final Block f_50258_ = solid("end_portal_frame", -1.0F);
    public static final Block f_50082_ = new WallTorchBlock(Properties.m_284310_().m_60910_().m_60966_().m_60953_(s -> 14)).named("wall_torch");
    public static final Block f_50155_ = new LadderBlock(Properties.m_284310_().m_60978_(0.4F)).named("ladder");
    public static final Block f_50154_ = new DoorBlock(Properties.m_284310_().m_60978_(3.0F)).named("oak_door");
    public static final Block f_50087_ = new ChestBlock(Properties.m_284310_().m_60978_(2.5F)).named("chest");
    public static final Block f_50085_ = new SpawnerBlock(Properties.m_284310_().m_60978_(5.0F)).named("spawner");
    public static final Block f_50542_ = concrete("white");
    public static final Block f_50543_ = concrete("orange");
    public static final Block f_50544_ = concrete("magenta");
    public static final Block f_50545_ = concrete("light_blue");
    public static final Block f_50494_ = concrete("yellow");
    public static final Block f_50495_ = concrete("lime");
    public static final Block f_50496_ = concrete("pink");
    public static final Block f_50497_ = concrete("gray");
    public static final Block f_50498_ = concrete("light_gray");
    public static final Block f_50499_ = concrete("cyan");
    public static final Block f_50500_ = concrete("purple");
    public static final Block f_50501_ = concrete("blue");
    public static final Block f_50502_ = concrete("brown");
    public static final Block f_50503_ = concrete("green");
    public static final Block f_50504_ = concrete("red");
    public static final Block f_50505_ = concrete("black");

    private static Block solid(String id, float strength) { return new Block(Properties.m_284310_().m_60978_(strength)).named(id); }

    private static Block concrete(String colour) { return solid(colour + "_concrete", 1.8F); }
}
