// Stand-in of Minecraft's DataComponentType: the key of a value an ItemStack carries.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
