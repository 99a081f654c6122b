/*
 * Runs the data generator into a temporary directory and reads every produced file into a sorted
 * map keyed by relative path. It checks recipes, block and item tags, models, block states, item
 * definitions and the English language file. It then checks that every mod texture a model names
 * exists as a classpath resource. It also checks that the committed generated-resources tree
 * matches this run's output file for file and text for text, and that the recipe manager resolves
 * a generated recipe.
 */
package com.elrevio.vampirism;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.Main;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// A data run through the loader writes what the mod's providers add; the committed output matches it.
class DataGenTest {
    @Test
    void dataRunWritesTheProvidersOutputAndTheCommittedFilesMatch(@TempDir Path out) throws IOException {
        // The "--output" argument sends everything into the temporary directory, which read walks
        // next.
        Main.main(new String[] {"--output", out.toString()});
        Map<String, String> files = read(out);

        String collector = files.get("data/vampirism/recipe/light_collector.json");
        // Each failure message is the whole file text, so a mismatch shows what was actually
        // generated.
        assertTrue(collector.contains("\"minecraft:crafting_shaped\"") && collector.contains("\"D\": \"minecraft:diamond\"")
                && collector.contains("\"id\": \"vampirism:light_collector\""), collector);
        String almanac = files.get("data/vampirism/recipe/hunters_almanac_from_fang.json");
        assertTrue(almanac.contains("\"vampirism:vampire_fangs\"") && almanac.contains("\"id\": \"vampirism:hunters_almanac\""), almanac);
        assertTrue(files.get("data/vampirism/recipe/light_essence_from_blasting.json").contains("\"cookingtime\": 100"));
        assertTrue(files.get("data/minecraft/tags/block/mineable/pickaxe.json").contains("\"vampirism:light_collector\""));
        assertTrue(files.get("data/minecraft/tags/item/enchantable/sword.json").contains("\"vampirism:iron_studded_stake\""));
        assertTrue(files.get("assets/vampirism/models/item/iron_studded_stake.json").contains("\"minecraft:item/handheld\""));
        assertTrue(files.get("assets/vampirism/blockstates/light_collector.json").contains("\"vampirism:block/light_collector\""));
        assertTrue(files.get("assets/vampirism/items/light_collector.json").contains("\"vampirism:block/light_collector\""));
        String lang = files.get("assets/vampirism/lang/en_us.json");
        assertTrue(lang.contains("\"item.vampirism.vampire_fangs\": \"Vampire Fang\"") && lang.contains("\"block.vampirism.garlic_crop\": \"Garlic\"")
                && lang.contains("\"vampirism.status.disguised\": \"• Disguised\""), lang);
        // The game's translation formatter takes %s only
        assertFalse(lang.contains("%d"), lang);

        // Every texture a model names ships with the mod
        Matcher texture = Pattern.compile("\"(layer0|all)\": \"vampirism:([a-z_/]+)\"").matcher(String.join("", files.values()));
        // The pattern only matches "vampirism:" textures under "layer0" or "all" keys, searched
        // over all files joined together. Textures in other namespaces or under other keys are
        // neither counted nor checked.
        int textures = 0;
        for (; texture.find(); textures++) {
            // group(2) is the path after "vampirism:". For example, "block/light_collector" is
            // looked up as /assets/vampirism/textures/block/light_collector.png, and that path
            // doubles as the failure message.
            assertNotNull(getClass().getResource("/assets/vampirism/textures/" + texture.group(2) + ".png"), texture.group(2));
        }
        // Exactly 12 matches are expected, so adding or dropping a textured model fails here even
        // when every png exists.
        assertEquals(12, textures);

        // The committed files are this run's output, and the recipe manager finds them on the classpath
        assertEquals(files, read(Path.of("src/generated/resources")), "src/generated/resources is stale: regenerate it (README)");
        assertTrue(new RecipeManager().byKey(ResourceKey.create(Registries.RECIPE, ResourceLocation.parse("vampirism:light_collector"))).isPresent());
    }

    /**
     * Walks root recursively, keeps regular files only, and keys each by its path relative to
     * root. Backslashes become slashes so the keys match the "data/…" literals on Windows too. The
     * TreeMap orders entries by path, which makes a failed comparison list files in path order.
     */
    private static Map<String, String> read(Path root) throws IOException {
        Map<String, String> files = new TreeMap<>();
        // try-with-resources closes the walk stream, which holds open directory handles.
        try (Stream<Path> paths = Files.walk(root)) {
            paths.filter(Files::isRegularFile).forEach(p -> {
                try {
                    files.put(root.relativize(p).toString().replace('\\', '/'), Files.readString(p));
                } catch (IOException e) {
                    // Files.readString throws a checked IOException, which a forEach lambda cannot
                    // throw, so it is wrapped and leaves read unchecked.
                    throw new UncheckedIOException(e);
                }
            });
        }
        return files;
    }
}
