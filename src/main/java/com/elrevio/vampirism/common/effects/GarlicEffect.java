/*
 * Once a second, gives vampire players who have this effect stacking debuffs chosen by their
 * vampire level. Non-players, non-vampires and vampires with garlic immunity are left untouched.
 */
package com.elrevio.vampirism.common.effects;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class GarlicEffect extends MobEffect {

    public GarlicEffect() {
        super(MobEffectCategory.NEUTRAL, 0xFFFFFF);
    }

    @Override
    public boolean applyEffectTick(ServerLevel serverLevel, LivingEntity entity, int amplifier) {
        if (entity instanceof Player player) {
            VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
            if (vampireData.isVampire()) {
                // Check for garlic immunity
                if (vampireData.hasGarlicImmunity()) {
                    return true;
                }

                // The thresholds stack: a level 6 vampire gets nausea, weakness 0, slowness and
                // then weakness 1, and the higher amplifier takes over from the weaker weakness.
                // Levels below 1 get nothing.
                int level = vampireData.getLevel();

                // Apply effects based on vampire level
                // Level 1+: Nausea
                if (level >= 1) {
                    // Each debuff lasts 100 ticks but is renewed every 20, so it stays on for as
                    // long as the garlic effect does.
                    player.addEffect(new MobEffectInstance(net.minecraft.world.effect.MobEffects.NAUSEA, 100, 0));
                }

                // Level 5+: Weakness + Slowness
                if (level >= 5) {
                    player.addEffect(new MobEffectInstance(net.minecraft.world.effect.MobEffects.WEAKNESS, 100, 0));
                    player.addEffect(new MobEffectInstance(net.minecraft.world.effect.MobEffects.SLOWNESS, 100, 0));
                }

                // Level 6+: Stronger Weakness
                if (level >= 6) {
                    player.addEffect(new MobEffectInstance(net.minecraft.world.effect.MobEffects.WEAKNESS, 100, 1));
                }
            }
        }
        // Returning true keeps the garlic effect on the entity in every branch.
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // With 95 ticks left, 95 % 20 is 15, so nothing happens; at 80 ticks it is 0 and the
        // debuffs are renewed.
        return duration % 20 == 0; // Tick every second
    }
}
