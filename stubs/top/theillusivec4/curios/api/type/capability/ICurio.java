// Stand-in of Curios' ICurio capability.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

/**
 * Has far fewer hooks than Curios' ICurio.
 */
public interface ICurio {
    ItemStack getStack();

    default void curioTick(SlotContext slotContext) {
    }
}
