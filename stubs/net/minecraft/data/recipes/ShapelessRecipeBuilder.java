// Stand-in of the shapeless crafting recipe builder: a list of required ingredients.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class ShapelessRecipeBuilder extends RecipeBuilder {
    private final List<Object> ingredients = new ArrayList<>();

    ShapelessRecipeBuilder(RecipeCategory category, ItemLike result) {
        // Result count is fixed at 1 here; the real builder's factory also accepts a count.
        super(category, result, 1);
    }

    public ShapelessRecipeBuilder requires(ItemLike item) {
        ingredients.add(Ingredient.of(item).toJson());
        return this;
    }

    @Override
    protected Map<String, Object> toJson() {
        Map<String, Object> json = start("minecraft:crafting_shapeless");
        json.put("ingredients", ingredients);
        json.put("result", resultJson());
        return json;
    }
}
