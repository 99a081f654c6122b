/*
 * Registers three mob effects in the vampirism namespace via a deferred register, each built from
 * its effect class's constructor.
 */
package com.elrevio.vampirism.common.init;

import com.elrevio.vampirism.common.effects.GarlicEffect;
import com.elrevio.vampirism.common.effects.LightEssenceEffect;
import com.elrevio.vampirism.common.effects.VampirismEffect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "vampirism");

    /**
     * The fields are typed as Holder, which is what the register returns, so callers such as the
     * death and respawn handlers pass them straight to hasEffect and removeEffect.
     */
    public static final Holder<MobEffect> VAMPIRISM = EFFECTS.register("vampirism", VampirismEffect::new);
    public static final Holder<MobEffect> GARLIC = EFFECTS.register("garlic", GarlicEffect::new);
    public static final Holder<MobEffect> LIGHT_ESSENCE = EFFECTS.register("light_essence", LightEssenceEffect::new);

    public static void register(IEventBus eventBus) {
        EFFECTS.register(eventBus);
    }
}
