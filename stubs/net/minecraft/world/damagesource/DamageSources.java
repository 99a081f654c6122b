// Stand-in of Minecraft's DamageSources: the damage sources the mod creates.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource magic() {
        return new DamageSource("magic", null, null);
    }

    public DamageSource playerAttack(Player player) {
        return mobAttack(player);
    }

    public DamageSource mobAttack(LivingEntity attacker) {
        // Gives a player the player type; Minecraft's mobAttack never does.
        return new DamageSource(attacker instanceof Player ? "player" : "mob", attacker, attacker.getMainHandItem());
    }
}
