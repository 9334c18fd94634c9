// Stand-in for Minecraft's Player: inventory as equipment (saved with the player), abilities, cooldowns, food, profile and messages.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    private final GameProfile profile;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        m_20084_(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0);
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public FoodData m_36324_() { return foodData; }
    public GameProfile m_36316_() { return profile; }
    @Override public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    public abstract boolean m_5833_();
    public abstract boolean m_7500_();

    /** A message for this player: in chat, or above the hotbar when actionBar is true. */
    public void m_5661_(Component message, boolean actionBar) {}

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /** Drops the stack in front of the player. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        // traceItem is ignored and the item gets no thrower or throw speed, both of which the game
        // sets.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        m_9236_().m_7967_(item);
        return item;
    }

    @Override
    public ItemStack m_5584_(Level level, ItemStack food) {
        var props = food.m_41720_().m_41473_();
        if (props != null) foodData.m_38707_(props.m_38744_(), props.m_38745_());
        return super.m_5584_(level, food);
    }

    @Override
    public void m_8119_() {
        cooldowns.m_41518_();
        // A sneaking rider gets off, as the game's rideTick does.
        if (!m_9236_().f_46443_ && m_6144_() && m_20159_()) {
            m_8127_();
            m_20260_(false);
        }
        super.m_8119_();
    }

    @Override public void m_21190_(InteractionHand hand) {}

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        NonNullList<ItemStack> slots = NonNullList.m_122780_(inventory.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < slots.size(); i++) slots.set(i, inventory.m_8020_(i));
        // The game writes Inventory as a list with armour at slots 100 to 103 and offhand at -106,
        // and also saves abilities and food; here it is a ContainerHelper compound over slots 0 to
        // 40.
        tag.m_128365_("Inventory", ContainerHelper.m_18973_(new CompoundTag(), slots));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        NonNullList<ItemStack> slots = NonNullList.m_122780_(inventory.m_6643_(), ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag.m_128469_("Inventory"), slots);
        for (int i = 0; i < slots.size(); i++) inventory.m_6836_(i, slots.get(i));
    }
}
