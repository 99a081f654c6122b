// Stand-in of the recipe book category a recipe is filed under.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    COMBAT, BREWING, MISC, DECORATIONS
}
