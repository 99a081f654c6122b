// Stand-in of the item model templates the mod names.
package net.minecraft.client.data.models.model;

import net.minecraft.resources.ResourceLocation;

public final class ModelTemplates {
    public static final ModelTemplate FLAT_ITEM = new ModelTemplate(ResourceLocation.fromNamespaceAndPath("minecraft", "item/generated"), "layer0");
    public static final ModelTemplate FLAT_HANDHELD_ITEM = new ModelTemplate(ResourceLocation.fromNamespaceAndPath("minecraft", "item/handheld"), "layer0");
}
