// Stand-in for Minecraft's RecipeManager: the shaped crafting recipes of every data/<namespace>/recipes/<id>.json
// on the classpath, matched against a 3x3 crafting grid as the game matches them (anywhere in the grid, or mirrored);
// the results are the mod's items.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.DataFiles;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    /** A shaped recipe: its pattern's item ids row by row (null for a space), its size, and its result's id and count. */
    private record Shaped(int width, int height, List<ResourceLocation> cells, ResourceLocation result, int count) {}

    private final List<Shaped> recipes = new ArrayList<>();

    public RecipeManager() {
        DataFiles.each("recipes", (id, json) -> {
            if (!json.get("type").getAsString().equals("minecraft:crafting_shaped")) return;
            JsonObject key = json.getAsJsonObject("key");
            JsonArray pattern = json.getAsJsonArray("pattern");
            List<ResourceLocation> cells = new ArrayList<>();
            for (JsonElement row : pattern) {
                for (char c : row.getAsString().toCharArray()) cells.add(c == ' ' ? null : item(key.getAsJsonObject(String.valueOf(c))));
            }
            JsonObject result = json.getAsJsonObject("result");
            recipes.add(new Shaped(cells.size() / pattern.size(), pattern.size(), cells, item(result), result.has("count") ? result.get("count").getAsInt() : 1));
        });
    }

    private static ResourceLocation item(JsonObject json) { return new ResourceLocation(json.get("item").getAsString()); }

    /** What the grid (nine slots, row by row) crafts, or an empty stack when no recipe matches. */
    public ItemStack craft(Container grid) {
        for (Shaped r : recipes) {
            for (int x = 0; x <= 3 - r.width; x++) {
                for (int y = 0; y <= 3 - r.height; y++) {
                    if (matches(r, grid, x, y, false) || matches(r, grid, x, y, true)) return new ItemStack(ForgeRegistries.ITEMS.getValue(r.result), r.count);
                }
            }
        }
        return ItemStack.f_41583_;
    }

    private static boolean matches(Shaped r, Container grid, int x0, int y0, boolean mirrored) {
        for (int i = 0; i < 9; i++) {
            int x = i % 3 - x0, y = i / 3 - y0;
            ResourceLocation wanted = x < 0 || y < 0 || x >= r.width || y >= r.height ? null : r.cells.get(y * r.width + (mirrored ? r.width - 1 - x : x));
            ItemStack s = grid.m_8020_(i);
            if (wanted == null ? !s.m_41619_() : s.m_41619_() || !s.m_41720_().id().equals(wanted)) return false;
        }
        return true;
    }
}
