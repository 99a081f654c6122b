// Stand-in of Minecraft's BlockStateProperties: the property the mod names.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final IntegerProperty AGE_7 = IntegerProperty.create("age", 0, 7);
}
