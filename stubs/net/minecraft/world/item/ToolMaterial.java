// Stand-in of Minecraft's ToolMaterial: the attack bonus of a material.
package net.minecraft.world.item;

public record ToolMaterial(float attackDamageBonus) {
    public static final ToolMaterial WOOD = new ToolMaterial(0.0F);
}
