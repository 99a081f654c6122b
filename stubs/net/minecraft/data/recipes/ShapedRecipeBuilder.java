// Stand-in of the shaped crafting recipe builder: pattern rows and symbol keys.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder extends RecipeBuilder {
    private final List<String> rows = new ArrayList<>();
    private final Map<String, Object> key = new LinkedHashMap<>();

    ShapedRecipeBuilder(RecipeCategory category, ItemLike result) {
        super(category, result, 1);
    }

    public ShapedRecipeBuilder pattern(String row) {
        rows.add(row);
        return this;
    }

    public ShapedRecipeBuilder define(char symbol, ItemLike item) {
        key.put(String.valueOf(symbol), Ingredient.of(item).toJson());
        return this;
    }

    @Override
    protected Map<String, Object> toJson() {
        // This stub rejects only undefined symbols, whereas Minecraft also rejects an empty
        // pattern, rows of unequal width and unused keys.
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                if (c != ' ' && !key.containsKey(String.valueOf(c))) throw new IllegalStateException("Symbol '" + c + "' is not defined");
            }
        }
        Map<String, Object> json = start("minecraft:crafting_shaped");
        json.put("pattern", rows);
        json.put("key", key);
        json.put("result", resultJson());
        return json;
    }
}
