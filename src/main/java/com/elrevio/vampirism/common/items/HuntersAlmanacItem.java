/*
 * Teaches the player one random, not yet learned recipe from a fixed list when the almanac is used
 * on the server. Learned names sit comma-joined in the stack's custom data: use reads them with
 * getLearnedRecipes, picks one of the rest and writes the list back with setLearnedRecipes. It
 * then passes the name to unlockRecipe, which maps it to a recipe id and awards that recipe if the
 * server has it loaded. Outside creative mode, every use that reaches the server branch consumes
 * the almanac.
 */
package com.elrevio.vampirism.common.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class HuntersAlmanacItem extends Item {
    /**
     * These names are stored comma-joined on the stack and must match unlockRecipe's
     * switch. So none may contain a comma, and renaming one drops it from saved progress.
     */
    private static final String[] ALL_RECIPES = {
        "Light Collector", "Iron Studded Stake", "Garlic Clove Necklace",
        "Light-Touched Water", "Concentrated Garlic", "Light Essence Splash Potion"
    };
    
    public HuntersAlmanacItem(Properties properties) {
        super(properties.stacksTo(1));
    }
    
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only the server side with a ServerPlayer does anything, since awarding recipes needs the
        // server's recipe manager; the client call falls through to PASS.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            ItemStack stack = player.getItemInHand(hand);
            List<String> learnedRecipes = getLearnedRecipes(stack);
            
            // Find unlearned recipes
            List<String> availableRecipes = new ArrayList<>();
            for (String recipe : ALL_RECIPES) {
                if (!learnedRecipes.contains(recipe)) {
                    availableRecipes.add(recipe);
                }
            }
            
            if (availableRecipes.isEmpty()) {
                player.displayClientMessage(Component.literal("You have learned all the recipes in this almanac"), false);
                if (!player.isCreative()) {
                    stack.shrink(1);
                    player.displayClientMessage(Component.literal("The almanac crumbles to dust, its knowledge transferred"), false);
                }
                return InteractionResult.SUCCESS;
            }
            
            // Learn a random recipe
            String learnedRecipe = availableRecipes.get(level.random.nextInt(availableRecipes.size()));
            // nextInt(size) gives an index from 0 to size minus one, so with 4 names left each has
            // a 1 in 4 chance.
            learnedRecipes.add(learnedRecipe);
            // The list is saved before the recipe is awarded, so the name counts as learned even
            // if unlockRecipe finds no matching recipe.
            setLearnedRecipes(stack, learnedRecipes);
            
            // Unlock the learned recipe for the player
            unlockRecipe(serverPlayer, learnedRecipe);
            
            player.displayClientMessage(Component.literal("You have learned how to craft: " + learnedRecipe), false);
            player.displayClientMessage(Component.literal("Recipes learned: " + learnedRecipes.size() + "/" + ALL_RECIPES.length), false);
            
            // Both branches shrink the stack outside creative and differ only in the message.
            // Because the item stacks to 1, a single learned recipe empties the stack, so stored
            // progress carries over only in creative.
            if (learnedRecipes.size() >= ALL_RECIPES.length) {
                if (!player.isCreative()) {
                    stack.shrink(1);
                    player.displayClientMessage(Component.literal("The almanac crumbles to dust, its knowledge transferred"), false);
                }
            } else {
                if (!player.isCreative()) {
                    stack.shrink(1);
                    player.displayClientMessage(Component.literal("The almanac's pages flutter away as the knowledge transfers to your mind"), false);
                }
            }
            
            return InteractionResult.SUCCESS;
        }
        
        return InteractionResult.PASS;
    }
    
    /**
     * Returns a new mutable list; a missing component, a missing key or an empty string all give
     * an empty list. The isEmpty check matters because splitting "" yields one empty element.
     * Example: "Light Collector,Concentrated Garlic" splits into those two names.
     */
    private List<String> getLearnedRecipes(ItemStack stack) {
        List<String> recipes = new ArrayList<>();
        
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
    
    /**
     * Replaces the whole custom data component with a fresh tag, dropping any other keys it held.
     * Example: ["Light Collector", "Garlic Clove Necklace"] is stored as "Light Collector,Garlic
     * Clove Necklace".
     */
    private void setLearnedRecipes(ItemStack stack, List<String> recipes) {
        CompoundTag tag = new CompoundTag();
        tag.putString("learned_recipes", String.join(",", recipes));
        
        CustomData customData = CustomData.of(tag);
        stack.set(DataComponents.CUSTOM_DATA, customData);
    }
    
    private void unlockRecipe(ServerPlayer player, String recipeName) {
        // Any name not listed yields null, and then nothing is awarded.
        String recipeId = switch (recipeName) {
            case "Light Collector" -> "vampirism:light_collector";
            case "Iron Studded Stake" -> "vampirism:iron_studded_stake";
            case "Garlic Clove Necklace" -> "vampirism:garlic_clove_necklace";
            case "Light-Touched Water" -> "vampirism:light_touched_water";
            case "Concentrated Garlic" -> "vampirism:concentrated_garlic";
            case "Light Essence Splash Potion" -> "vampirism:light_essence_splash_potion";
            default -> null;
        };
        
        if (recipeId != null) {
            ResourceLocation recipeLocation = ResourceLocation.parse(recipeId);
            
            // Try to get the recipe from the recipe manager
            RecipeManager recipeManager = player.server.getRecipeManager();
            // If no recipe with this id is loaded, the Optional is empty and nothing happens, with
            // no message to the player.
            Optional<RecipeHolder<?>> recipeHolder = recipeManager.byKey(ResourceKey.create(Registries.RECIPE, recipeLocation));
            
            recipeHolder.ifPresent(holder -> {
                player.awardRecipes(List.of(holder));
            });
        }
    }
}
