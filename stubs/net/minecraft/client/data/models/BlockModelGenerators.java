// Stand-in of the block model generators: cube models, their blockstates and the block item drawn with the block model.
package net.minecraft.client.data.models;

import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockModelGenerators {
    private static final ModelTemplate CUBE_ALL = new ModelTemplate(ResourceLocation.fromNamespaceAndPath("minecraft", "block/cube_all"), "all");
    private final BiConsumer<String, Object> files;

    public BlockModelGenerators(BiConsumer<String, Object> files) {
        this.files = files;
    }

    public void createTrivialCube(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        ResourceLocation model = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath());
        String assets = "assets/" + id.getNamespace() + "/";
        files.accept(assets + "models/block/" + id.getPath() + ".json", CUBE_ALL.create(model));
        files.accept(assets + "blockstates/" + id.getPath() + ".json", Map.of("variants", Map.of("", Map.of("model", model))));
        ItemModelGenerators.writeItem(files, BuiltInRegistries.ITEM.getKey(block.asItem()), model);
    }
}
