/*
 * Deals a single burst of magic damage to a vampire player and then removes itself. Immune
 * vampires just lose the effect, and other entities keep it without harm.
 */
package com.elrevio.vampirism.common.effects;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import com.elrevio.vampirism.common.init.ModEffects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class LightEssenceEffect extends MobEffect {

    public LightEssenceEffect() {
        super(MobEffectCategory.NEUTRAL, 0xFFFFFF);
    }

    @Override
    public boolean applyEffectTick(ServerLevel serverLevel, LivingEntity entity, int amplifier) {
        if (entity instanceof Player targetPlayer) {
            VampireCapabilityImpl vampireData = targetPlayer.getData(VampireCapabilityProvider.VAMPIRE_DATA);
            if (vampireData.isVampire()) {
                // Check for light essence immunity
                if (vampireData.hasLightEssenceImmunity()) {
                    targetPlayer.removeEffect(ModEffects.LIGHT_ESSENCE);
                    return true;
                }

                // Apply magic damage
                float damage = 10.0f;
                // The 10 damage is applied once, and the effect is removed right after so it
                // cannot fire again.
                targetPlayer.hurt(entity.damageSources().magic(), damage);

                // Remove effect
                targetPlayer.removeEffect(ModEffects.LIGHT_ESSENCE);
            }
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Damage depends on the remaining duration passing through exactly 200. An instance whose
        // remaining duration never equals 200, such as one applied with 150 ticks, never fires.
        return duration == 200; // Only tick when exactly 200 ticks remain
    }
}
