// Stand-in of Minecraft's RecipeManager: knows the recipes shipped as data/<ns>/recipe/<path>.json.
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public class RecipeManager {
    /**
     * Reads the raw file on each call; Minecraft returns recipes parsed at data load.
     */
    public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> key) {
        String path = "data/" + key.location().getNamespace() + "/recipe/" + key.location().getPath() + ".json";
        try (InputStream in = RecipeManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return Optional.empty();
            }
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Recipe<Object> recipe = () -> json;
            return Optional.of(new RecipeHolder<>(key, recipe));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
