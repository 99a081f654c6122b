/*
 * Registers two mod potions in the "vampirism" namespace through a deferred register; register
 * must be called with the mod event bus, or the queued suppliers never run and the holders stay
 * unbound.
 */
package com.elrevio.vampirism.common.init;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModPotions {
    public static final DeferredRegister<Potion> POTIONS =
            DeferredRegister.create(BuiltInRegistries.POTION, "vampirism");

    /**
     * Each potion wraps its mod effect for 200 ticks (10 seconds at 20 ticks per second) at
     * amplifier 0, which is level I.
     */
    public static final Holder<Potion> GARLIC_POTION = POTIONS.register("garlic", () -> new Potion("garlic",
            new MobEffectInstance(ModEffects.GARLIC, 200, 0)));

    public static final Holder<Potion> LIGHT_ESSENCE_POTION = POTIONS.register("light_essence", () -> new Potion("light_essence",
            new MobEffectInstance(ModEffects.LIGHT_ESSENCE, 200, 0)));

    public static void register(IEventBus eventBus) {
        POTIONS.register(eventBus);
    }
}
