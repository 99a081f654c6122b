// Stand-in of the recipe provider: builder shortcuts, and a Runner that writes data/<ns>/recipe/<path>.json.
package net.minecraft.data.recipes;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider {
    protected final HolderLookup.Provider registries;
    protected final RecipeOutput output;

    protected RecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
        this.registries = registries;
        this.output = output;
    }

    protected abstract void buildRecipes();

    protected ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) {
        return new ShapedRecipeBuilder(category, result);
    }

    protected ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result) {
        return new ShapelessRecipeBuilder(category, result);
    }

    protected RecipeBuilder.Criterion has(ItemLike item) {
        return new RecipeBuilder.Criterion(item);
    }

    public abstract static class Runner implements DataProvider {
        private final PackOutput packOutput;
        private final CompletableFuture<HolderLookup.Provider> registries;

        protected Runner(PackOutput packOutput, CompletableFuture<HolderLookup.Provider> registries) {
            this.packOutput = packOutput;
            this.registries = registries;
        }

        protected abstract RecipeProvider createRecipeProvider(HolderLookup.Provider registries, RecipeOutput output);

        @Override
        public void run() throws IOException {
            Map<ResourceLocation, Map<String, Object>> recipes = new LinkedHashMap<>();
            createRecipeProvider(registries.join(), (id, recipe) -> {
                if (recipes.put(id, recipe) != null) throw new IllegalStateException("Duplicate recipe " + id);
            }).buildRecipes();
            for (Map.Entry<ResourceLocation, Map<String, Object>> e : recipes.entrySet()) {
                ResourceLocation id = e.getKey();
                // This stub writes only recipe files, whereas Minecraft's runner also writes each
                // recipe's unlock advancement under data/<ns>/advancement/recipes.
                DataProvider.saveJson(packOutput.getOutputFolder().resolve("data/" + id.getNamespace() + "/recipe/" + id.getPath() + ".json"), e.getValue());
            }
        }
    }
}
