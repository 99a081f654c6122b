// Stand-in of Minecraft's CustomData component: a CompoundTag carried by an ItemStack.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

public record CustomData(CompoundTag getUnsafe) {
    public static CustomData of(CompoundTag tag) {
        return new CustomData(tag.copy());
    }

    public boolean contains(String key) {
        return getUnsafe.contains(key);
    }
}
