// Stand-in of the tags provider: collects tag(...).add(...) calls and writes data/<ns>/tags/<kind>/<path>.json.
package net.minecraft.data.tags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
    private final PackOutput output;
    private final String kind;
    private final Function<T, ResourceLocation> ids;
    private final Map<TagKey<T>, List<T>> tags = new LinkedHashMap<>();
    private final CompletableFuture<TagLookup<T>> contents = new CompletableFuture<>();
    protected final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final String modId;

    protected TagsProvider(PackOutput output, String kind, Function<T, ResourceLocation> ids, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        this.output = output;
        this.kind = kind;
        this.ids = ids;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender<T> tag(TagKey<T> key) {
        return new TagAppender<>(tags.computeIfAbsent(key, k -> new ArrayList<>()));
    }

    public CompletableFuture<TagLookup<T>> contentsGetter() {
        return contents;
    }

    @Override
    public void run() throws IOException {
        tags.clear();
        // Blocks on the lookup; the real provider instead chains on it and returns a future.
        addTags(lookupProvider.join());
        for (Map.Entry<TagKey<T>, List<T>> e : tags.entrySet()) {
            ResourceLocation tag = e.getKey().location();
            // Values are not checked against the registry here; the real provider fails on missing
            // references.
            List<String> values = e.getValue().stream().map(value -> ids.apply(value).toString()).toList();
            DataProvider.saveJson(output.getOutputFolder().resolve("data/" + tag.getNamespace() + "/tags/" + kind + "/" + tag.getPath() + ".json"), Map.of("values", values));
        }
        contents.complete(tags::containsKey);
    }

    @Override
    public String getName() {
        return "Tags for " + kind + " (" + modId + ")";
    }

    public interface TagLookup<T> {
        boolean contains(TagKey<T> key);
    }

    public static class TagAppender<T> {
        private final List<T> values;

        TagAppender(List<T> values) {
            this.values = values;
        }

        public TagAppender<T> add(T value) {
            values.add(value);
            return this;
        }
    }
}
