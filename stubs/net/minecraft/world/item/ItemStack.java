// Stand-in for Minecraft's ItemStack: an item with its count, damage and tag, enchantments in the tag.
package net.minecraft.world.item;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null);

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || this == f_41583_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41769_(int n) { m_41764_(count + n); }
    public void m_41774_(int n) { m_41769_(-n); }
    public int m_41741_() { return m_41619_() ? 64 : item.m_41459_(); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }
    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, count);
        ItemStack out = m_41777_();
        out.m_41764_(taken);
        m_41774_(taken);
        return out;
    }

    // --- Damage -------------------------------------------------------------------------------
    public boolean m_41763_() { return !m_41619_() && item.isDamageable(this) && (tag == null || !tag.m_128471_("Unbreakable")); }
    public int m_41776_() { return m_41619_() ? 0 : item.getMaxDamage(this); }
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }
    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; }

    /** Takes damage; a stack that runs out breaks, telling the callback. Creative players take none. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBreak) {
        if (entity.m_9236_().f_46443_ || !m_41763_()) return;
        if (entity instanceof Player p && p.m_150110_().f_35937_) return;
        // The game's Unbreaking enchantment can skip each point of damage, and it counts the break
        // as a statistic; here every point lands.
        m_41721_(m_41773_() + amount);
        if (m_41773_() >= m_41776_()) {
            onBreak.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    // --- Tag and enchantments ----------------------------------------------------------------
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41663_(Enchantment enchantment, int level) {
        ListTag list = m_41784_().m_128437_("Enchantments", Tag.TAG_COMPOUND);
        CompoundTag e = new CompoundTag();
        e.m_128359_("id", enchantment.id());
        e.m_128376_("lvl", (short) level);
        list.add(e);
        tag.m_128365_("Enchantments", list);
    }
    public ListTag m_41785_() { return tag == null ? new ListTag() : tag.m_128437_("Enchantments", Tag.TAG_COMPOUND); }
    public boolean m_41793_() { return !m_41785_().isEmpty(); }

    public Component m_41786_() {
        // The game reads display.Name as JSON text and only when present; here the raw string
        // becomes literal text, and a display tag without Name gives an empty name.
        if (tag != null && tag.m_128441_("display")) return Component.m_237113_(tag.m_128469_("display").m_128461_("Name"));
        return m_41720_().m_7626_(this);
    }

    // --- Saving -------------------------------------------------------------------------------
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = m_41720_().id();
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        ResourceLocation id = new ResourceLocation(in.m_128461_("id"));
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null) item = Items.byId(id);
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(a.tag, b.tag);
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_().id(); }
}
