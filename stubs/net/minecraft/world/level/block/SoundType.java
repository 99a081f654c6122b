// Stand-in of Minecraft's SoundType.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType CROP = new SoundType("crop");
}
