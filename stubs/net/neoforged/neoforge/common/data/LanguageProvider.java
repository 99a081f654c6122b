// Stand-in of the language provider: writes assets/<modid>/lang/<locale>.json in insertion order.
package net.neoforged.neoforge.common.data;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public abstract class LanguageProvider implements DataProvider {
    /**
     * Keeps insertion order here; NeoForge keeps translations in a sorted map.
     */
    private final Map<String, String> data = new LinkedHashMap<>();
    private final PackOutput output;
    private final String modid;
    private final String locale;

    protected LanguageProvider(PackOutput output, String modid, String locale) {
        this.output = output;
        this.modid = modid;
        this.locale = locale;
    }

    protected abstract void addTranslations();

    @Override
    public void run() throws IOException {
        data.clear();
        addTranslations();
        // Unlike NeoForge, whose run takes a cache, returns a future and skips an empty map, this
        // saves at once, even when empty.
        DataProvider.saveJson(output.getOutputFolder().resolve("assets/" + modid + "/lang/" + locale + ".json"), data);
    }

    @Override
    public String getName() {
        return "Languages: " + locale + " (" + modid + ")";
    }

    public void addItem(Supplier<? extends Item> item, String name) {
        add(key("item", BuiltInRegistries.ITEM.getKey(item.get())), name);
    }

    public void addBlock(Supplier<? extends Block> block, String name) {
        add(key("block", BuiltInRegistries.BLOCK.getKey(block.get())), name);
    }

    public void add(String key, String value) {
        if (data.put(key, value) != null) throw new IllegalStateException("Duplicate translation key " + key);
    }

    private static String key(String kind, ResourceLocation id) {
        return kind + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
}
