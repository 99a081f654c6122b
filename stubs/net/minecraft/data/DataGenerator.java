// Stand-in of the data generator: holds the added providers and runs them in order.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.packOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /**
     * This stub runs providers in sequence with no output cache, whereas Minecraft's generator
     * skips unchanged files.
     */
    public void run() throws IOException {
        for (DataProvider provider : providers) {
            provider.run();
            System.out.println("Data provider ran: " + provider.getName());
        }
    }
}
