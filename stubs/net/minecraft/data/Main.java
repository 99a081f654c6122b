// Stand-in of the datagen entry point: loads the mod, posts GatherDataEvent.Client, runs the providers.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public class Main {
    public static void main(String[] args) throws IOException {
        Path output = Path.of("src/generated/resources");
        // This stub reads only --output, whereas Minecraft's data main also takes --client,
        // --server, --all and other options.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--output")) output = Path.of(args[++i]);
        }
        ModLoader.load(Dist.CLIENT, Path.of("."));
        DataGenerator generator = new DataGenerator(output);
        CompletableFuture<HolderLookup.Provider> lookup = CompletableFuture.completedFuture(RegistryAccess.INSTANCE);
        ModLoader.get().modBus().post(new GatherDataEvent.Client(generator, lookup));
        generator.run();
    }
}
