// Stand-in for Minecraft's VillagerProfession: a job with the POI that it holds.
package net.minecraft.world.entity.npc;

import com.google.common.collect.ImmutableSet;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public record VillagerProfession(String f_35600_, Predicate<Holder<PoiType>> f_35601_, Predicate<Holder<PoiType>> f_219627_,
                                 ImmutableSet<Item> f_35602_, ImmutableSet<Block> f_35603_, @Nullable SoundEvent f_35604_) {
    /**
     * The game's none profession can acquire any job site; here both predicates match nothing.
     */
    public static final VillagerProfession f_35585_ = new VillagerProfession("none", p -> false, p -> false, ImmutableSet.of(), ImmutableSet.of(), null);
    public static final VillagerProfession f_35596_ = new VillagerProfession("nitwit", p -> false, p -> false, ImmutableSet.of(), ImmutableSet.of(), null);

    @Override public String toString() { return f_35600_; }
}
