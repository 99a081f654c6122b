// Stand-in of a model template: a parent model and the texture slot a generated model fills.
package net.minecraft.client.data.models.model;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ModelTemplate {
    private final ResourceLocation parent;
    private final String slot;

    public ModelTemplate(ResourceLocation parent, String slot) {
        this.parent = parent;
        this.slot = slot;
    }

    public Map<String, Object> create(ResourceLocation texture) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("parent", parent);
        json.put("textures", Map.of(slot, texture));
        return json;
    }
}
