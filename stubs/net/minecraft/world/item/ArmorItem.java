// Stand-in for Minecraft's ArmorItem: an armour piece of a material for one slot; using it wears it.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    static final ArmorMaterial VANILLA_DIAMOND = new ArmorMaterial() {
        // Every type gets 495; game diamond helmets have 363, chestplates 528, boots 429.
        public int m_266425_(Type type) { return 33 * 15; }
        // Game diamond chestplates have 8, leggings 6.
        public int m_7366_(Type type) { return 3; }
        public int m_6646_() { return 10; }
        public SoundEvent m_7344_() { return SoundEvents.f_11673_; }
        public Ingredient m_6230_() { return Ingredient.f_43901_; }
        public String m_6082_() { return "diamond"; }
        public float m_6651_() { return 2.0F; }
        public float m_6649_() { return 0.0F; }
    };

    protected final Type f_265916_;
    protected final ArmorMaterial f_40377_;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.m_41503_(material.m_266425_(type)));
        this.f_40377_ = material;
        this.f_265916_ = type;
    }

    public EquipmentSlot m_40402_() { return f_265916_.m_266308_(); }

    /** Used in the air: swaps with what is worn in its slot. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The game won't swap identical stacks or a piece with Curse of Binding.
        ItemStack held = player.m_21120_(hand);
        ItemStack worn = player.m_6844_(m_40402_());
        player.m_8061_(m_40402_(), held.m_41777_());
        player.m_21008_(hand, worn.m_41619_() ? ItemStack.f_41583_ : worn);
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) { this.slot = slot; }

        public EquipmentSlot m_266308_() { return slot; }
    }
}
