// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11673_ = of("item.armor.equip_generic");
    public static final SoundEvent f_11676_ = of("item.armor.equip_gold");
    public static final SoundEvent f_11852_ = of("entity.enderman.teleport");
    public static final SoundEvent f_11859_ = of("entity.endermite.ambient");
    public static final SoundEvent f_12018_ = of("entity.item.break");
    public static final SoundEvent f_12019_ = of("entity.item.pickup");
    public static final SoundEvent f_12056_ = of("block.iron_door.open");
    public static final Holder<SoundEvent> f_12209_ = Holder.m_205709_(of("block.note_block.bass"));
    public static final Holder<SoundEvent> f_12216_ = Holder.m_205709_(of("block.note_block.pling"));
    public static final SoundEvent f_12275_ = of("entity.experience_orb.pickup");
    public static final SoundEvent f_12288_ = of("block.portal.trigger");
    public static final Holder<SoundEvent> f_12490_ = Holder.m_205709_(of("ui.button.click"));
    public static final SoundEvent f_12507_ = of("entity.villager.no");
    public static final SoundEvent f_12508_ = of("entity.villager.trade");
    public static final SoundEvent f_12509_ = of("entity.villager.yes");
    public static final SoundEvent f_12556_ = of("entity.wither.spawn");
    public static final SoundEvent f_12571_ = of("entity.villager.work_cartographer");
    public static final SoundEvent f_12316_ = of("entity.player.hurt");

    /**
     * The game registers each of its sounds in the sound event registry, but this stub registers
     * none.
     */
    private static SoundEvent of(String id) { return SoundEvent.m_262824_(new ResourceLocation(id)); }
}
