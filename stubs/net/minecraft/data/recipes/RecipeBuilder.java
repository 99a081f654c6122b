// Stand-in of the common part of recipe builders: result, unlock criteria, save under an id.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeBuilder {
    /**
     * The category is kept but never written to the JSON here, whereas Minecraft's crafting
     * recipes record it in a category field.
     */
    protected final RecipeCategory category;
    protected final Item result;
    protected final int count;
    private final Map<String, Criterion> criteria = new LinkedHashMap<>();

    protected RecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.asItem();
        this.count = count;
    }

    public RecipeBuilder unlockedBy(String name, Criterion criterion) {
        criteria.put(name, criterion);
        return this;
    }

    public void save(RecipeOutput output) {
        save(output, BuiltInRegistries.ITEM.getKey(result).toString());
    }

    public void save(RecipeOutput output, String id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        // Only the recipe JSON is passed on here, whereas Minecraft also builds an unlock
        // advancement from the criteria.
        output.accept(ResourceLocation.parse(id), toJson());
    }

    protected abstract Map<String, Object> toJson();

    protected Map<String, Object> start(String type) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("type", type);
        return json;
    }

    protected Map<String, Object> resultJson() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", BuiltInRegistries.ITEM.getKey(result));
        json.put("count", count);
        return json;
    }

    public record Criterion(ItemLike item) {}
}
