// Stand-in of Minecraft's DamageSource: a damage type with the entity and weapon behind it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public record DamageSource(String type, Entity getEntity, ItemStack getWeaponItem) {
}
