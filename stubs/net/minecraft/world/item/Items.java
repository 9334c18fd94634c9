// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.food.FoodProperties;

public class Items {
    private static final Map<ResourceLocation, Item> BY_ID = new HashMap<>();

    public static final Item f_41852_ = plain("air");
    public static final Item f_42388_ = of("diamond_sword", new Item.Properties().m_41503_(1561));
    public static final Item f_42390_ = of("diamond_pickaxe", new Item.Properties().m_41503_(1561));
    public static final Item f_42469_ = of("diamond_axe", new Item.Properties().m_41503_(1561));
    public static final Item f_42411_ = of("bow", new Item.Properties().m_41503_(384));
    public static final Item f_42472_ = armor("diamond_helmet", ArmorItem.Type.HELMET);
    public static final Item f_42473_ = armor("diamond_chestplate", ArmorItem.Type.CHESTPLATE);
    public static final Item f_42474_ = armor("diamond_leggings", ArmorItem.Type.LEGGINGS);
    public static final Item f_42475_ = armor("diamond_boots", ArmorItem.Type.BOOTS);
    public static final Item f_42517_ = plain("book");
    /**
     * The game makes this an enchanted book item of uncommon rarity, while here it is a plain item
     * that only stacks to one.
     */
    public static final Item f_42690_ = of("enchanted_book", new Item.Properties().m_41487_(1));
    public static final Item f_42406_ = of("bread", new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(5).m_38758_(0.6F).m_38767_()));
    public static final Item f_42500_ = plain("bone");
    /** Bone meal: used on a block that it grows, it may grow it, and is used up. */
    public static final Item f_42499_ = register("bone_meal", new Item(new Item.Properties()) {
        @Override
        public InteractionResult m_6225_(UseOnContext context) {
            Level level = context.m_43725_();
            BlockPos pos = context.m_8083_();
            BlockState state = level.m_8055_(pos);
            // Unlike the game's bone meal, a block that cannot grow ends the use here, and nothing
            // tries to grow water plants past the clicked face.
            if (!(state.m_60734_() instanceof BonemealableBlock grows) || !grows.m_7370_(level, pos, state, level.f_46443_)) return InteractionResult.PASS;
            if (level instanceof ServerLevel server) {
                if (grows.m_214167_(level, level.f_46441_, pos, state)) grows.m_214148_(server, level.f_46441_, pos, state);
                context.m_43722_().m_41774_(1);
                level.m_5898_(null, 1505, pos, 0);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
    });
    public static final Item f_42416_ = plain("iron_ingot");
    public static final Item f_42417_ = plain("gold_ingot");
    public static final Item f_42415_ = plain("diamond");
    public static final Item f_42616_ = plain("emerald");
    /**
     * The game's golden apple also has rare rarity and gives regeneration and absorption, while
     * this one only feeds.
     */
    public static final Item f_42436_ = of("golden_apple", new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(1.2F).m_38765_().m_38767_()));
    /**
     * Nor does this one give any effects.
     */
    public static final Item f_42437_ = of("enchanted_golden_apple", new Item.Properties().m_41497_(Rarity.EPIC).m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(1.2F).m_38765_().m_38767_()));
    public static final Item f_42398_ = plain("stick");
    public static final Item f_42451_ = plain("redstone");
    public static final Item f_42522_ = plain("compass");
    public static final Item f_42545_ = plain("ender_eye");
    public static final Item f_42584_ = plain("ender_pearl");
    public static final Item f_42585_ = plain("blaze_rod");
    public static final Item f_42586_ = plain("ghast_tear");

    private static Item plain(String id) { return of(id, new Item.Properties()); }

    private static Item armor(String id, ArmorItem.Type type) { return register(id, new ArmorItem(ArmorItem.VANILLA_DIAMOND, type, new Item.Properties())); }

    private static Item of(String id, Item.Properties properties) { return register(id, new Item(properties)); }

    private static Item register(String id, Item item) {
        item.named(id);
        BY_ID.put(new ResourceLocation(id), item);
        return item;
    }

    /** The vanilla item with this id, or null. */
    @Nullable public static Item byId(ResourceLocation id) { return BY_ID.get(id); }

    /** Gives a vanilla block its item, named as the block. */
    static void blockItem(ResourceLocation id, BlockItem item) {
        item.named(id.m_135815_());
        BY_ID.put(id, item);
    }
}
