package com.elrevio.vampirism.common.data;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Adds the mod's providers to a data run. The item tags take the block tags' lookup, so the block
 * tags provider is created first.
 */
@EventBusSubscriber(modid = "vampirism")
public class DataGenerators {

    @SubscribeEvent
    public static void gatherData(GatherDataEvent.Client event) {
        event.createProvider(VampirismRecipeProvider.Runner::new);
        BlockTagsProvider blockTags = event.createProvider((output, lookup) -> new VampirismBlockTagsProvider(output, lookup, "vampirism"));
        event.createProvider((output, lookup) -> new VampirismItemTagsProvider(output, lookup, blockTags.contentsGetter()));
        event.createProvider(VampirismModelProvider::new);
        event.createProvider(output -> new VampirismLanguageProvider(output, "en_us"));
    }
}
