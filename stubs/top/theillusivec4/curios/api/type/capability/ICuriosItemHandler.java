// Stand-in of Curios' inventory of one living entity: one necklace slot, ticked each server tick.
package top.theillusivec4.curios.api.type.capability;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;

/**
 * A class here, unlike Curios' interface, with one fixed necklace slot and index 0 in every slot
 * context it builds.
 */
public class ICuriosItemHandler {
    private final LivingEntity wearer;
    private final Map<String, ItemStack> slots = new LinkedHashMap<>(Map.of("necklace", ItemStack.EMPTY));

    public ICuriosItemHandler(LivingEntity wearer) {
        this.wearer = wearer;
    }

    public void equip(String slot, ItemStack stack) {
        if (!slots.containsKey(slot)) {
            throw new IllegalArgumentException("No curio slot " + slot);
        }
        slots.put(slot, stack);
    }

    public Optional<SlotResult> findFirstCurio(Item item) {
        return slots.entrySet().stream().filter(e -> e.getValue().getItem() == item)
                .map(e -> new SlotResult(new SlotContext(e.getKey(), wearer, 0), e.getValue())).findFirst();
    }

    // Each equipped stack ticks through its registered ICurio capability, else through its ICurioItem.
    public void tick() {
        slots.forEach((slot, stack) -> {
            SlotContext context = new SlotContext(slot, wearer, 0);
            ICurio curio = stack.isEmpty() ? null : CuriosCapability.ITEM.getCapability(stack, null);
            if (curio != null) {
                curio.curioTick(context);
            } else if (stack.getItem() instanceof ICurioItem item) {
                item.curioTick(context, stack);
            }
        });
    }
}
