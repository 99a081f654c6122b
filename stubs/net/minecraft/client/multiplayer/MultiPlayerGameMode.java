// Stand-in of the client game mode: whether the local player can be hurt.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    public boolean spectator;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean canHurtPlayer() {
        return !spectator && (minecraft.player == null || !minecraft.player.isCreative());
    }
}
