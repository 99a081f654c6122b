// Stand-in of the item model generators: flat item models and client item files.
package net.minecraft.client.data.models;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemModelGenerators {
    private final BiConsumer<String, Object> files;

    public ItemModelGenerators(BiConsumer<String, Object> files) {
        this.files = files;
    }

    public void generateFlatItem(Item item, ModelTemplate template) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        ResourceLocation model = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath());
        files.accept("assets/" + id.getNamespace() + "/models/item/" + id.getPath() + ".json", template.create(model));
        writeItem(files, id, model);
    }

    // The client item file assets/<ns>/items/<path>.json, naming the model the item is drawn with.
    static void writeItem(BiConsumer<String, Object> files, ResourceLocation item, ResourceLocation model) {
        Map<String, Object> clientItem = new LinkedHashMap<>();
        clientItem.put("type", "minecraft:model");
        clientItem.put("model", model);
        files.accept("assets/" + item.getNamespace() + "/items/" + item.getPath() + ".json", Map.of("model", clientItem));
    }
}
