/*
 * Reports garlic protection for an entity from either the active garlic effect or a garlic
 * necklace in its Curios slots; without Curios loaded the necklace counts as absent. Calling
 * tickGarlicNecklace repeatedly keeps a short garlic effect alive while the necklace is worn.
 */
package com.elrevio.vampirism.compat;

import com.elrevio.vampirism.common.init.ModEffects;
import com.elrevio.vampirism.common.init.ModItems;

import java.util.Optional;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

public class CuriosCompat {

    /**
     * Checked once at class load, so every later call skips Curios lookups when the mod is
     * missing.
     */
    public static final boolean CURIOS_LOADED = ModList.get().isLoaded("curios");

    public static boolean isWearingGarlicNecklace(LivingEntity entity) {
        if (!CURIOS_LOADED) {
            return false;
        }
        // False when the entity has no Curios inventory, no necklace slot is found, or the found
        // stack is empty.
        return CuriosApi.getCuriosInventory(entity)
            .map(inv -> inv.findFirstCurio(ModItems.GARLIC_CLOVE_NECKLACE.get()))
            .filter(Optional::isPresent)
            .map(Optional::get)
            .map(SlotResult::stack)
            .map(stack -> !stack.isEmpty())
            .orElse(false);
    }

    public static void tickGarlicNecklace(LivingEntity entity) {
        if (!CURIOS_LOADED) {
            return;
        }
        if (isWearingGarlicNecklace(entity)) {
            // 40 ticks at amplifier 0 with no particles; it lapses about two seconds after the
            // necklace is removed unless called again.
            entity.addEffect(new MobEffectInstance(ModEffects.GARLIC, 40, 0, false, false));
        }
    }

    public static boolean hasGarlicProtection(LivingEntity entity) {
        // The effect check runs first, so the Curios lookup is skipped whenever the effect is
        // already active.
        return entity.hasEffect(ModEffects.GARLIC) || isWearingGarlicNecklace(entity);
    }

    public static boolean hasInfectionProtection(Player player) {
        return hasGarlicProtection(player);
    }
}
