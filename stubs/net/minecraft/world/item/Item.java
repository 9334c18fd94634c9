// Stand-in for Minecraft's Item: a kind of item with its stack size, durability, food and rarity;
// eating happens here.
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    @Nullable private final FoodProperties food;
    private final boolean canRepair;
    private ResourceLocation vanillaId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.food = properties.food;
        this.canRepair = properties.canRepair;
    }

    /** A vanilla item, named by its id since no mod registers it. */
    Item named(String id) {
        vanillaId = new ResourceLocation(id);
        return this;
    }

    @Override public Item m_5456_() { return this; }

    public ResourceLocation id() { return vanillaId != null ? vanillaId : ForgeRegistries.ITEMS.getKey(this); }
    public String m_5524_() {
        ResourceLocation id = id();
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }
    public String m_5671_(ItemStack stack) { return m_5524_(); }
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5671_(stack)); }

    public int m_41459_() { return maxStackSize; }
    public boolean m_41465_() { return maxDamage > 0; }
    /**
     * Enchanted stacks keep this rarity here; the game raises common and uncommon to rare, and
     * rare to epic.
     */
    public Rarity m_41460_(ItemStack stack) { return rarity; }
    @Nullable public FoodProperties m_41473_() { return food; }
    public boolean isRepairable(ItemStack stack) { return canRepair && m_41465_(); }
    public int getMaxDamage(ItemStack stack) { return maxDamage; }
    public boolean isDamageable(ItemStack stack) { return getMaxDamage(stack) > 0; }

    public boolean m_5812_(ItemStack stack) { return stack.m_41793_(); }
    public boolean m_142522_(ItemStack stack) { return stack.m_41768_(); }
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {}

    /** In the air: food starts being eaten; anything else does nothing. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The game tests the invulnerable ability, not creative mode, and answers uneatable food
        // with a fail result instead of the non-food one.
        if (food != null && (food.m_38747_() || player.m_36324_().m_38702_() < 20 || player.m_7500_())) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    /** Food is eaten when its use time is over. */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return food != null ? entity.m_5584_(level, stack) : stack;
    }

    public int m_8105_(ItemStack stack) { return food == null ? 0 : food.m_38748_() ? 16 : 32; }

    @Nullable
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) { return null; }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        FoodProperties food;
        boolean canRepair = true;

        public Properties m_41487_(int size) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            maxStackSize = size;
            return this;
        }
        public Properties m_41503_(int damage) {
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }
        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; }
        public Properties m_41489_(FoodProperties food) { this.food = food; return this; }
        public Properties setNoRepair() { canRepair = false; return this; }
    }
}
