// Stand-in of the sink recipe builders save into: recipe id and its JSON.
package net.minecraft.data.recipes;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public interface RecipeOutput {
    void accept(ResourceLocation id, Map<String, Object> recipe);
}
