/*
 * Blocks shift-click taking of certain crafting results from a crafting table until the player has
 * learned them. The injected handler runs before CraftingMenu.quickMoveStack. When the slot is the
 * result slot holding one of five gated items, it asks hasLearnedRecipe. That method first scans
 * the inventory for a Hunter's Almanac whose custom data lists the item's display name. On the
 * server only, it then checks the player's recipe book through the id found in RESTRICTED_RECIPES.
 * The display names in getRecipeName, the map values and the almanac data must match exactly for
 * either check to succeed.
 */
package com.elrevio.vampirism.common.mixin;

import com.elrevio.vampirism.common.init.ModItems;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CraftingMenu.class)
public class CraftingTableMixin {
    
    /**
     * Maps recipe ids to the display names used as almanac entries; getRecipeKey reads it in
     * reverse, from name to id. All values are distinct, so the reverse lookup has at most one
     * match whatever the iteration order of Map.of.
     */
    private static final Map<String, String> RESTRICTED_RECIPES = Map.of(
        "vampirism:light_collector", "Light Collector",
        "vampirism:iron_studded_stake", "Iron Studded Stake",
        "vampirism:garlic_clove_necklace", "Garlic Clove Necklace",
        "vampirism:light_touched_water", "Light-Touched Water",
        "vampirism:concentrated_garlic", "Concentrated Garlic",
        "vampirism:light_essence_splash_potion", "Light Essence Splash Potion"
    );
    
    /**
     * Only the quick-move path is intercepted. Setting a return value on a cancellable HEAD
     * injection skips the vanilla body, so nothing is moved and the caller receives an empty
     * stack.
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void preventRestrictedCrafting(Player player, int index, CallbackInfoReturnable<ItemStack> cir) {
        // Mixin merges this class into CraftingMenu at runtime, so this is the menu; the cast
        // through Object only satisfies the compiler.
        CraftingMenu menu = (CraftingMenu) (Object) this;
        
        // Check if this is the result slot
        if (menu.slots.get(index) instanceof ResultSlot resultSlot) {
            ItemStack result = resultSlot.getItem();
            
            // Check if the result is a restricted recipe
            if (isRestrictedRecipe(result) && !hasLearnedRecipe(player, result)) {
                cir.setReturnValue(ItemStack.EMPTY);
            }
        }
    }
    
    private boolean isRestrictedRecipe(ItemStack result) {
        // Check by item type
        return result.getItem() == ModItems.LIGHT_COLLECTOR_ITEM.get() ||
               result.getItem() == ModItems.IRON_STUDDED_STAKE.get() ||
               result.getItem() == ModItems.GARLIC_CLOVE_NECKLACE.get() ||
               result.getItem() == ModItems.LIGHT_TOUCHED_WATER.get() ||
               result.getItem() == ModItems.CONCENTRATED_GARLIC.get();
    }
    
    /**
     * Returns true for any item getRecipeName doesn't know, so only the gated items can be
     * refused. For a client-side player the recipe book branch is skipped, so there only an
     * almanac entry allows the move.
     */
    private boolean hasLearnedRecipe(Player player, ItemStack result) {
        String recipeName = getRecipeName(result);
        if (recipeName == null) return true; // Not a restricted recipe
        
        // Allow players to craft recipes they've learned from the Hunter's Almanac
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() == ModItems.HUNTERS_ALMANAC.get()) {
                // Check if almanac has this recipe learned
                Set<String> learnedRecipes = getLearnedRecipes(stack);
                if (learnedRecipes.contains(recipeName)) {
                    return true;
                }
            }
        }
        
        // Example: a Concentrated Garlic result gives the name "Concentrated Garlic", getRecipeKey
        // maps it to "vampirism:concentrated_garlic", and that is parsed into a RECIPE registry
        // key for the recipe book lookup.
        if (player instanceof ServerPlayer serverPlayer) {
            // Fall back to the player's recipe book
            String recipeKey = getRecipeKey(recipeName);
            if (recipeKey != null) {
                ResourceLocation recipeLocation = ResourceLocation.parse(recipeKey);
                return serverPlayer.getRecipeBook().contains(ResourceKey.create(Registries.RECIPE, recipeLocation));
            }
        }
        
        return false;
    }
    
    private String getRecipeName(ItemStack result) {
        if (result.getItem() == ModItems.LIGHT_COLLECTOR_ITEM.get()) return "Light Collector";
        if (result.getItem() == ModItems.IRON_STUDDED_STAKE.get()) return "Iron Studded Stake";
        if (result.getItem() == ModItems.GARLIC_CLOVE_NECKLACE.get()) return "Garlic Clove Necklace";
        if (result.getItem() == ModItems.LIGHT_TOUCHED_WATER.get()) return "Light-Touched Water";
        if (result.getItem() == ModItems.CONCENTRATED_GARLIC.get()) return "Concentrated Garlic";
        return null;
    }
    
    private String getRecipeKey(String recipeName) {
        return RESTRICTED_RECIPES.entrySet().stream()
            .filter(entry -> entry.getValue().equals(recipeName))
            .map(Map.Entry::getKey)
            .findFirst()
            .orElse(null);
    }
    
    /**
     * The almanac stores learned entries as one comma-separated string under "learned_recipes".
     * Splitting doesn't trim, so "Light Collector,Concentrated Garlic" yields both names, while
     * "Light Collector, Concentrated Garlic" yields " Concentrated Garlic", which won't match. No
     * custom data, no key or an empty string each give an empty set.
     */
    private Set<String> getLearnedRecipes(ItemStack stack) {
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
