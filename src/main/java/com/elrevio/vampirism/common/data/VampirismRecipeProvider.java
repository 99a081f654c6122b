/*
 * Generates the mod's crafting, smelting and blasting recipe files during data generation. The
 * nested Runner is the provider that data generation runs. Once the registry lookup is ready, it
 * builds a VampirismRecipeProvider through createRecipeProvider, and that provider's buildRecipes
 * sends every recipe to the shared RecipeOutput. Most recipes unlock once the player holds the
 * Hunter's Almanac; the almanac itself unlocks on a vampire fang, the collector on a diamond, and
 * the light-touched water on light essence.
 */
package com.elrevio.vampirism.common.data;

import com.elrevio.vampirism.common.init.ModBlocks;
import com.elrevio.vampirism.common.init.ModItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public class VampirismRecipeProvider extends RecipeProvider {

    /**
     * The base class holds the registry lookup and the output, so buildRecipes writes to the
     * inherited output field rather than taking it as a parameter.
     */
    public VampirismRecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
        super(registries, output);
    }

    /**
     * Recipes saved with save(output) take their id from the result item's registry name, so two
     * recipes with the same result would clash. That is why the almanac-from-fang recipe and both
     * quartz recipes pass an explicit "namespace:path" string. Smelting and blasting share input,
     * result and 0.1 experience, but blasting takes 100 ticks against smelting's 200.
     * CraftingEventHandler's recipe-book check finds one of these only when its id equals a key in
     * that handler's restricted list.
     */
    @Override
    protected void buildRecipes() {

        // Iron Studded Stake
        shaped(RecipeCategory.COMBAT, ModItems.IRON_STUDDED_STAKE.get())
                .pattern(" I ")
                .pattern(" S ")
                .pattern("NSN")
                .define('I', Items.IRON_INGOT)
                .define('S', Items.STICK)
                .define('N', Items.IRON_NUGGET)
                .unlockedBy("has_almanac", has(ModItems.HUNTERS_ALMANAC.get()))
                .save(output);

        // Light-Touched Water
        shapeless(RecipeCategory.BREWING, ModItems.LIGHT_TOUCHED_WATER.get())
                .requires(Items.GLASS_BOTTLE)
                .requires(Items.WATER_BUCKET)
                .requires(ModItems.LIGHT_ESSENCE.get())
                .unlockedBy("has_light_essence", has(ModItems.LIGHT_ESSENCE.get()))
                .save(output);

        // Garlic Clove Necklace
        shaped(RecipeCategory.MISC, ModItems.GARLIC_CLOVE_NECKLACE.get())
                .pattern("SSS")
                .pattern("S S")
                .pattern(" G ")
                .define('S', Items.STRING)
                .define('G', ModItems.GARLIC.get())
                .unlockedBy("has_almanac", has(ModItems.HUNTERS_ALMANAC.get()))
                .save(output);

        // Hunter's Almanac - Crafted from vampire fang
        shapeless(RecipeCategory.MISC, ModItems.HUNTERS_ALMANAC.get())
                .requires(Items.BOOK)
                .requires(ModItems.VAMPIRE_FANG.get())
                .requires(Items.INK_SAC)
                .requires(Items.FEATHER)
                .unlockedBy("has_vampire_fang", has(ModItems.VAMPIRE_FANG.get()))
                .save(output, String.valueOf(ResourceLocation.fromNamespaceAndPath("vampirism", "hunters_almanac_from_fang")));

        // Light Collector
        shaped(RecipeCategory.DECORATIONS, ModBlocks.LIGHT_COLLECTOR.get())
                .pattern("GGG")
                .pattern("GDG")
                .pattern("III")
                .define('G', Items.GLASS)
                .define('D', Items.DIAMOND)
                .define('I', Items.IRON_INGOT)
                .unlockedBy("has_diamond", has(Items.DIAMOND))
                .save(output);

        // Light Essence (from smelting quartz)
        SimpleCookingRecipeBuilder.smelting(
                Ingredient.of(Items.QUARTZ),
                RecipeCategory.MISC,
                ModItems.LIGHT_ESSENCE.get(),
                0.1f,
                200
        ).unlockedBy("has_almanac", has(ModItems.HUNTERS_ALMANAC.get())).save(output, String.valueOf(ResourceLocation.fromNamespaceAndPath("vampirism", "light_essence_from_quartz")));

        // Light Essence (from blasting)
        SimpleCookingRecipeBuilder.blasting(
                Ingredient.of(Items.QUARTZ),
                RecipeCategory.MISC,
                ModItems.LIGHT_ESSENCE.get(),
                0.1f,
                100
        ).unlockedBy("has_almanac", has(ModItems.HUNTERS_ALMANAC.get())).save(output, String.valueOf(ResourceLocation.fromNamespaceAndPath("vampirism", "light_essence_from_blasting")));
    }

    /**
     * Connects the data generator to this provider: the base Runner waits for the registry future,
     * then calls createRecipeProvider with the resolved lookup and its output.
     */
    public static class Runner extends RecipeProvider.Runner {
        public Runner(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
            super(output, registries);
        }

        @Override
        protected RecipeProvider createRecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
            return new VampirismRecipeProvider(registries, output);
        }

        @Override
        public String getName() {
            // Label under which the data generator reports this provider.
            return "vampirism_Recipes";
        }
    }
}
