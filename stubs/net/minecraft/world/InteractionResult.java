// Stand-in of Minecraft's InteractionResult: the outcomes the mod returns.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
