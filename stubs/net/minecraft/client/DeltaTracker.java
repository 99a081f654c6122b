// Stand-in of the frame time tracker handed to HUD layers.
package net.minecraft.client;

public interface DeltaTracker {
}
