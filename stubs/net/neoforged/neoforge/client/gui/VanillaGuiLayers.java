// Stand-in of the ids of the vanilla HUD layers the mod names, in drawing order.
package net.neoforged.neoforge.client.gui;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation FOOD_LEVEL = ResourceLocation.fromNamespaceAndPath("minecraft", "food_level");
    public static final ResourceLocation AIR_LEVEL = ResourceLocation.fromNamespaceAndPath("minecraft", "air_level");
    public static final List<ResourceLocation> ALL = List.of(FOOD_LEVEL, AIR_LEVEL);
}
