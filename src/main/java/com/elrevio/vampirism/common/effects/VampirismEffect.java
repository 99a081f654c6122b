package com.elrevio.vampirism.common.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * The infection that precedes turning. It has no tick behaviour of its own: the death and
 * respawn handlers only add, test and remove it.
 */
public class VampirismEffect extends MobEffect {
    public VampirismEffect() {
        super(MobEffectCategory.HARMFUL, 0x8B0000);
    }
}
