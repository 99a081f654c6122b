// Stand-in of the client's own player; respawn() hands the request to the host.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public Runnable respawnHandler = () -> { };

    public LocalPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    public void respawn() {
        respawnHandler.run();
    }
}
