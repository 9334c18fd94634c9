// Stand-in for Minecraft's LootDataManager: the server's loot tables by id, loaded at each server start
// (here the vanilla village house chests), each passed through Forge's LootTableLoadEvent as it loads.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;

public class LootDataManager {
    /** The village kinds whose houses have a chest table. */
    private static final List<String> VILLAGE_HOUSES = List.of("plains", "desert", "savanna", "snowy", "taiga");

    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public void reload() {
        tables.clear();
        for (String kind : VILLAGE_HOUSES) {
            LootPool pool = LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(3))
                    .m_79076_(LootItem.m_79579_(Items.f_42406_).m_79707_(15))
                    .m_79076_(LootItem.m_79579_(Items.f_42616_).m_79707_(2))
                    .m_79076_(LootItem.m_79579_(Items.f_42517_).m_79707_(1)).m_79082_();
            load(new ResourceLocation("chests/village/village_" + kind + "_house"), new LootTable(List.of(pool)));
        }
    }

    private void load(ResourceLocation id, LootTable table) {
        LootTableLoadEvent event = new LootTableLoadEvent(id, table);
        MinecraftForge.EVENT_BUS.post(event);
        tables.put(id, event.getTable());
    }

    /** The table, or an empty one for an unknown id, as the game gives. */
    public LootTable m_278676_(ResourceLocation id) { return tables.getOrDefault(id, new LootTable(List.of())); }
}
