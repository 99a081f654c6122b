// Stand-in of Minecraft's MapColor.
package net.minecraft.world.level.material;

public record MapColor(int col) {
    public static final MapColor GOLD = new MapColor(0xFAEE4D);
    public static final MapColor PLANT = new MapColor(0x007C00);
}
