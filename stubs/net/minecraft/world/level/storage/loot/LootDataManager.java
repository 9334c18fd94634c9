// Stand-in for Minecraft's LootDataManager: the server's loot tables by id, loaded at each server start
// (here the vanilla village house chests, and the block tables of data/<ns>/loot_tables/blocks), each passed
// through Forge's LootTableLoadEvent as it loads.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.DataFiles;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.registries.ForgeRegistries;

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
        DataFiles.each("loot_tables", (id, json) -> {
            // Only tables under blocks/ are read, where the game loads every table of the data
            // packs.
            if (!id.m_135815_().startsWith("blocks/")) return;
            List<LootPool> pools = new ArrayList<>();
            for (JsonElement p : json.getAsJsonArray("pools")) {
                JsonObject pool = p.getAsJsonObject();
                // Rolls are read only as a whole number, where the game also takes number
                // providers such as a uniform range.
                LootPool.Builder b = LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(pool.get("rolls").getAsInt())).conditions(objects(pool, "conditions"));
                for (JsonElement e : pool.getAsJsonArray("entries")) {
                    JsonObject entry = e.getAsJsonObject();
                    // Each entry becomes an item of weight 1; its type, weight and conditions are
                    // not read, unlike the game.
                    b.m_79076_(LootItem.m_79579_(ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString())))
                            .functions(objects(entry, "functions")));
                }
                pools.add(b.m_79082_());
            }
            load(id, new LootTable(pools));
        });
    }

    private static List<JsonObject> objects(JsonObject parent, String field) {
        List<JsonObject> out = new ArrayList<>();
        if (parent.has(field)) for (JsonElement e : parent.getAsJsonArray(field)) out.add(e.getAsJsonObject());
        return out;
    }

    private void load(ResourceLocation id, LootTable table) {
        LootTableLoadEvent event = new LootTableLoadEvent(id, table);
        MinecraftForge.EVENT_BUS.post(event);
        tables.put(id, event.getTable());
    }

    /** The table, or an empty one for an unknown id, as the game gives. */
    public LootTable m_278676_(ResourceLocation id) { return tables.getOrDefault(id, new LootTable(List.of())); }
}
