// Stand-in for Minecraft's JigsawStructure as the vanilla villages use it: from the start chunk, houses
// (each with a chest filled from its kind's house loot table when generated) and fields of farmland with a
// water channel, drawn by a seeded random around the start, on the ground; registered with their houses pools.
package net.minecraft.world.level.levelgen.structure.structures;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraftforge.registries.ForgeRegistry;

public class JigsawStructure extends Structure {
    /** The vanilla village kinds and the number of weighted elements of their houses pools. */
    private static final String[] KINDS = { "plains", "desert", "savanna", "snowy", "taiga" };
    private static final int[] HOUSES_POOL_SIZES = { 43, 38, 44, 39, 35 };

    private final String kind;

    public JigsawStructure(String kind, TagKey<Biome> biomes) {
        super(biomes, GenerationStep.Decoration.SURFACE_STRUCTURES);
        this.kind = kind;
    }

    /** Registers the villages (tagged as villages) and their houses pools, once per process. */
    public static synchronized void registerVillages() {
        ForgeRegistry<Structure> structures = ForgeRegistry.of(Registries.f_256944_);
        ForgeRegistry<StructureTemplatePool> pools = ForgeRegistry.of(Registries.f_256948_);
        for (int i = 0; i < KINDS.length; i++) {
            ResourceLocation id = new ResourceLocation("village_" + KINDS[i]);
            if (structures.containsKey(id)) continue;
            TagKey<Biome> biomes = KINDS[i].equals("plains") ? BiomeTags.f_215816_
                    : TagKey.m_203882_(Registries.BIOME, new ResourceLocation("has_structure/village_" + KINDS[i]));
            JigsawStructure village = new JigsawStructure(KINDS[i], biomes);
            structures.register(id, village);
            structures.tag(village, StructureTags.f_215889_);
            pools.register(new ResourceLocation("village/" + KINDS[i] + "/houses"), new StructureTemplatePool(HOUSES_POOL_SIZES[i]));
        }
    }

    /** Three to six houses and one to three fields, 14 to 40 blocks from the start chunk's centre, never inside it. */
    @Override
    public StructureStart generate(long seed, ChunkPos start, ChunkGenerator generator, LevelHeightAccessor height) {
        Random random = new Random(seed + start.f_45578_ * 341873128712L + start.f_45579_ * 132897987541L + 14357617L);
        BoundingBox startChunk = new BoundingBox(start.m_45604_(), height.m_141937_(), start.m_45605_(), start.m_45608_(), height.m_151558_(), start.m_45609_());
        List<StructurePiece> pieces = new ArrayList<>();
        int houses = 3 + random.nextInt(4), fields = 1 + random.nextInt(3);
        for (int n = 0; n < houses + fields; n++) {
            boolean field = n >= houses;
            int w = field ? 7 : 5, d = field ? 9 : 5;
            for (int attempt = 0; attempt < 10; attempt++) {
                double angle = random.nextDouble() * Math.PI * 2, dist = 14 + random.nextInt(27);
                int x = start.m_45604_() + 8 + (int) (Math.cos(angle) * dist) - w / 2;
                int z = start.m_45605_() + 8 + (int) (Math.sin(angle) * dist) - d / 2;
                int y = generator.m_214096_(x, z, Heightmap.Types.WORLD_SURFACE_WG, height, new RandomState(seed));
                BoundingBox box = new BoundingBox(x - 1, y - 1, z - 1, x + w, y + 5, z + d);
                if (overlaps(box, startChunk) || pieces.stream().anyMatch(p -> overlaps(box, p.m_73547_()))) continue;
                BoundingBox inner = new BoundingBox(x, y - 1, z, x + w - 1, y + 4, z + d - 1);
                pieces.add(field ? new Field(inner) : new House(inner, kind));
                break;
            }
        }
        return new StructureStart(this, start, pieces);
    }

    private static boolean overlaps(BoundingBox a, BoundingBox b) {
        return a.m_71049_(b.f_162358_(), b.f_162360_(), b.f_162361_(), b.f_162363_());
    }

    /** A field: farmland on the ground with a water channel down its middle. */
    static class Field extends StructurePiece {
        Field(BoundingBox box) { super(box); }

        @Override
        public void place(WorldGenLevel level, BoundingBox chunkBox) {
            BoundingBox b = m_73547_();
            int middle = (b.f_162358_() + b.f_162361_()) / 2;
            for (int x = b.f_162358_(); x <= b.f_162361_(); x++) for (int z = b.f_162360_(); z <= b.f_162363_(); z++) {
                set(level, chunkBox, x, b.f_162359_(), z, (x == middle ? Blocks.f_49990_ : Blocks.f_50093_).m_49966_());
            }
        }
    }

    /** A house of planks with a door to the north, a window and a chest of the village kind's house loot. */
    static class House extends StructurePiece {
        private final String kind;

        House(BoundingBox box, String kind) {
            super(box);
            this.kind = kind;
        }

        @Override
        public void place(WorldGenLevel level, BoundingBox chunkBox) {
            BoundingBox b = m_73547_();
            int x0 = b.f_162358_(), y0 = b.f_162359_(), z0 = b.f_162360_(), x1 = b.f_162361_(), y1 = b.f_162362_(), z1 = b.f_162363_();
            for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
                boolean shell = x == x0 || x == x1 || y == y0 || y == y1 || z == z0 || z == z1;
                set(level, chunkBox, x, y, z, (shell ? Blocks.f_50705_ : Blocks.f_50016_).m_49966_());
            }
            int mx = (x0 + x1) / 2;
            BlockState door = Blocks.f_50154_.m_49966_().m_61124_(DoorBlock.f_52726_, Direction.NORTH).m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER);
            set(level, chunkBox, mx, y0 + 1, z0, door);
            set(level, chunkBox, mx, y0 + 2, z0, door.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
            set(level, chunkBox, mx, y0 + 2, z1, Blocks.f_50185_.m_49966_());
            BlockPos chest = new BlockPos(x0 + 1, y0 + 1, z1 - 1);
            if (set(level, chunkBox, chest.m_123341_(), chest.m_123342_(), chest.m_123343_(), Blocks.f_50087_.m_49966_())) fill(level, chest);
        }

        /** Rolls the house table into the chest, seeded by the world and the place, and leaves it as the chunk's block-entity data. */
        private void fill(WorldGenLevel level, BlockPos pos) {
            ChestBlockEntity chest = new ChestBlockEntity(pos, Blocks.f_50087_.m_49966_());
            RandomSource random = RandomSource.m_216335_(level.m_7328_() ^ pos.m_121878_());
            List<ItemStack> loot = level.m_7654_().m_278653_().m_278676_(new ResourceLocation("chests/village/village_" + kind + "_house")).roll(random, null);
            for (int i = 0; i < loot.size() && i < chest.m_6643_(); i++) chest.m_6836_(i, loot.get(i));
            level.m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_5604_(chest.m_187480_());
        }
    }
}
