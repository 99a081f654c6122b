/*
 * Writes a common config file into a temporary game directory, loads it through the mod loader,
 * and checks which values take effect. It then ticks a server to show that a vampire's age counts
 * server ticks and that its level rises when age reaches the configured ticks per level. The
 * loader call has to come first, because the assertions and the aging both read the loaded values.
 */
package com.elrevio.vampirism;

import static com.elrevio.vampirism.TestHost.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevio.vampirism.common.Config;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The common config file, and aging at the configured speed.
class ConfigTest {
    @Test
    void configFileValuesApplyAndAgingUsesTicksPerLevel(@TempDir Path gameDir) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/vampirism-common.toml"),
                "# set by the admin\nticksPerLevel = 1000\nvampirismDuration = 5\ngenerationBuffs = true\n");
        ModLoader.load(Dist.DEDICATED_SERVER, gameDir);
        assertEquals(1000, Config.TICKS_PER_LEVEL.get());
        // The file sets vampirismDuration to 5, but 24000 is expected: the test treats 5 as out of
        // range, so the default stands.
        assertEquals(24000, Config.VAMPIRISM_DURATION.get(), "out of range falls back to the default");
        assertTrue(Config.GENERATION_BUFFS.get());

        MinecraftServer server = new MinecraftServer();
        ServerPlayer alex = TestHost.join(server, "Alex");
        data(alex).setVampire(true);
        // With ticksPerLevel at 1000, 999 ticks leave age at 999 and the level at 1. The one extra
        // tick below reaches 1000 and gives level 2 with its chat message.
        TestHost.tick(server, 999);
        assertEquals(999, data(alex).getAge());
        assertEquals(1, data(alex).getLevel());
        server.tickServer();
        assertEquals(2, data(alex).getLevel());
        assertTrue(alex.messages.contains("Your blood thickens with age... Level 2"));
    }
}
