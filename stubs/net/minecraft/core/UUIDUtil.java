// Stand-in of Minecraft's UUIDUtil: a UUID codec, stored as its string form.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class UUIDUtil {
    public static final Codec<UUID> CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);

    // Host side: an offline-mode server's UUID for a player name, the same for the same name.
    public static UUID createOfflinePlayerUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
