// Stand-in of Minecraft's Enchantments: the keys the mod looks up.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    public static final ResourceKey<Enchantment> SMITE = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("smite"));
}
