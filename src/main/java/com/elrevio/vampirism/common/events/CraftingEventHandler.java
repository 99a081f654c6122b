/*
 * Stops certain mod items from being crafted until the crafting player has learned them. The
 * crafted item is mapped to a recipe id and that id to a display name. The player passes if any
 * Hunter's Almanac in their inventory lists that name in its learned_recipes data, or, for a
 * server player, if the recipe exists and is in their vanilla recipe book. On failure the crafted
 * stack is set to zero and two chat messages say what is needed.
 */
package com.elrevio.vampirism.common.events;

import com.elrevio.vampirism.common.init.ModItems;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * RESTRICTED_RECIPES keys are recipe ids in "namespace:path" form, and its values are the display
 * names that learned_recipes must contain exactly. The reverse lookup in hasLearnedRecipe returns
 * the first key whose value matches.
 */
@EventBusSubscriber(modid = "vampirism")
public class CraftingEventHandler {

    // List of restricted recipes with required Hunter's Almanac
    private static final Map<String, String> RESTRICTED_RECIPES = Map.of(
            "vampirism:light_collector", "Light Collector",
            "vampirism:iron_studded_stake", "Iron Studded Stake",
            "vampirism:garlic_clove_necklace", "Garlic Clove Necklace",
            "vampirism:light_touched_water", "Light-Touched Water",
            "vampirism:concentrated_garlic", "Concentrated Garlic",
            "vampirism:light_essence_splash_potion", "Light Essence Splash Potion"
    );

    /**
     * HIGHEST priority runs this before lower-priority listeners, so they see the result stack
     * already emptied when the recipe is refused.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        Player player = event.getEntity();
        ItemStack crafted = event.getCrafting();

        // Check if this recipe is restricted
        String recipeId = getRecipeIdFromStack(crafted);
        // Items outside the mapped set yield null and are never restricted.
        if (recipeId != null && RESTRICTED_RECIPES.containsKey(recipeId)) {
            String recipeName = RESTRICTED_RECIPES.get(recipeId);

            // Check if player has this recipe in their Hunter's Almanac
            if (!hasLearnedRecipe(player, recipeName)) {
                // Cancel the crafting - remove the items from crafting result
                crafted.setCount(0);
                event.getCrafting().setCount(0);

                player.displayClientMessage(
                        Component.literal("You need to learn this recipe from a Hunter's Almanac first!"),
                        false
                );
                player.displayClientMessage(
                        Component.literal("Required recipe: " + recipeName),
                        false
                );
            }
        }
    }

    /**
     * Matches by item identity, and only these five items map to ids.
     */
    private static String getRecipeIdFromStack(ItemStack stack) {
        if (stack.getItem() == ModItems.LIGHT_COLLECTOR_ITEM.get()) {
            return "vampirism:light_collector";
        }
        if (stack.getItem() == ModItems.IRON_STUDDED_STAKE.get()) {
            return "vampirism:iron_studded_stake";
        }
        if (stack.getItem() == ModItems.GARLIC_CLOVE_NECKLACE.get()) {
            return "vampirism:garlic_clove_necklace";
        }
        if (stack.getItem() == ModItems.LIGHT_TOUCHED_WATER.get()) {
            return "vampirism:light_touched_water";
        }
        if (stack.getItem() == ModItems.CONCENTRATED_GARLIC.get()) {
            return "vampirism:concentrated_garlic";
        }
        return null;
    }

    /**
     * Inventory slots are scanned first, so an almanac in any slot counts; the recipe book is
     * checked only when no almanac lists the name.
     */
    private static boolean hasLearnedRecipe(Player player, String recipeName) {
        // Check Hunter's Almanac in inventory
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() == ModItems.HUNTERS_ALMANAC.get()) {
                Set<String> learnedRecipes = getLearnedRecipes(stack);
                if (learnedRecipes.contains(recipeName)) {
                    return true;
                }
            }
        }

        // Also check vanilla recipe book
        if (player instanceof ServerPlayer serverPlayer) {
            // Turns the display name back into its recipe id: "Iron Studded Stake" gives
            // "vampirism:iron_studded_stake". An unknown name gives the empty string, which skips
            // the book check.
            String recipeKey = RESTRICTED_RECIPES.entrySet().stream()
                    .filter(entry -> entry.getValue().equals(recipeName))
                    .map(Map.Entry::getKey)
                    .findFirst()
                    .orElse("");

            if (!recipeKey.isEmpty()) {
                ResourceLocation recipeLocation = ResourceLocation.parse(recipeKey);
                ResourceKey<Recipe<?>> recipeResourceKey = ResourceKey.create(Registries.RECIPE, recipeLocation);

                RecipeManager recipeManager = serverPlayer.getServer().getRecipeManager();
                // The book is checked only when the server has a recipe under that id; otherwise
                // the method returns false.
                Optional<RecipeHolder<?>> recipeHolder = recipeManager.byKey(recipeResourceKey);

                if (recipeHolder.isPresent()) {
                    return serverPlayer.getRecipeBook().contains(recipeResourceKey);
                }
            }
        }

        return false;
    }

    /**
     * Reads the comma-separated learned_recipes string, so "Light Collector,Iron Studded Stake"
     * yields two names. A space after a comma stays part of the next name, which then no longer
     * matches. Missing custom data, a missing key or an empty string all give an empty set.
     */
    private static Set<String> getLearnedRecipes(ItemStack stack) {
        Set<String> recipes = new HashSet<>();
        if (stack.has(DataComponents.CUSTOM_DATA)) {
            CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
            if (customData != null && customData.contains("learned_recipes")) {
                String recipesString = customData.getUnsafe().getString("learned_recipes").orElse("");
                if (!recipesString.isEmpty()) {
                    recipes.addAll(Arrays.asList(recipesString.split(",")));
                }
            }
        }
        return recipes;
    }
}
