// Stand-in of the model provider: collects models and blockstates, checks every known block has one, writes them.
package net.minecraft.client.data.models;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public abstract class ModelProvider implements DataProvider {
    private final PackOutput output;
    protected final String modId;

    protected ModelProvider(PackOutput output, String modId) {
        this.output = output;
        this.modId = modId;
    }

    protected abstract void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels);

    protected Stream<? extends Holder<Block>> getKnownBlocks() {
        return BuiltInRegistries.BLOCK.listElements().filter(h -> BuiltInRegistries.BLOCK.getKey(h.value()).getNamespace().equals(modId));
    }

    @Override
    public void run() throws IOException {
        Map<String, Object> files = new LinkedHashMap<>();
        BiConsumer<String, Object> sink = (path, json) -> {
            if (files.put(path, json) != null) throw new IllegalStateException("Duplicate model file " + path);
        };
        registerModels(new BlockModelGenerators(sink), new ItemModelGenerators(sink));
        // Only blocks are checked here; the game also reports the mod's items that have no client
        // item file.
        List<ResourceLocation> missing = getKnownBlocks().map(h -> BuiltInRegistries.BLOCK.getKey(h.value()))
                .filter(id -> !files.containsKey("assets/" + id.getNamespace() + "/blockstates/" + id.getPath() + ".json")).toList();
        if (!missing.isEmpty()) throw new IllegalStateException("Missing blockstate definitions for: " + missing);
        for (Map.Entry<String, Object> e : files.entrySet()) {
            DataProvider.saveJson(output.getOutputFolder().resolve(e.getKey()), e.getValue());
        }
    }

    @Override
    public String getName() {
        return "Model Definitions (" + modId + ")";
    }
}
