/*
 * Checks the vampire damage and targeting rules on a dedicated server, with Alex made a vampire
 * and Steve left mortal. Tests change Alex's data directly through alexData. They measure hits
 * with damageTaken, which resets Alex to full health, runs the hit and returns the health lost.
 */
package com.elrevio.vampirism;

import static com.elrevio.vampirism.TestHost.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import java.util.Optional;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

// Damage rules (LivingDamageEvent.Pre) and undead targeting (LivingChangeTargetEvent).
class CombatTest {
    private final MinecraftServer server = TestHost.server(Dist.DEDICATED_SERVER);
    private final ServerPlayer alex = TestHost.join(server, "Alex");
    private final ServerPlayer steve = TestHost.join(server, "Steve");
    /**
     * Field initializers run before the constructor body, so this object is fetched while Alex is
     * still mortal. The tests depend on it then showing the vampire status that the constructor
     * sets.
     */
    private final VampireCapabilityImpl alexData = data(alex);

    CombatTest() {
        TestHost.run(server, "/vampire set Alex vampire true");
    }

    private float damageTaken(Runnable hit) {
        alex.setHealth(alex.getMaxHealth());
        hit.run();
        return alex.getMaxHealth() - alex.getHealth();
    }

    @Test
    void naturalArmorLowersDamageAndSmiteAddsToItFromLevelFour() {
        alexData.setLevel(6);
        alexData.setNaturalArmor(true);
        server.tickServer();
        // At level 6, natural armor cuts 10 magic damage to 8.4, a cut of 1.6. Adding the
        // supreme_predator capstone doubles the cut to 3.2, leaving 6.8.
        assertEquals(8.4f, damageTaken(() -> alex.hurt(alex.damageSources().magic(), 10)), 0.001f);
        alexData.setCapstone("supreme_predator");
        assertEquals(6.8f, damageTaken(() -> alex.hurt(alex.damageSources().magic(), 10)), 0.001f);

        ItemStack smiteStick = new ItemStack(Items.STICK);
        smiteStick.enchant(alex.level().holderLookup(Registries.ENCHANTMENT).get(Enchantments.SMITE).get(), 3);
        steve.getInventory().setItem(0, smiteStick);
        // Steve's Smite III stick deals 8.5 while Alex is level 6, with armor and capstone still
        // set. At level 3 the same hit deals 1, so Smite only adds damage from level 4 on.
        assertEquals(8.5f, damageTaken(() -> steve.attack(alex)), 0.001f);
        alexData.setLevel(3);
        assertEquals(1f, damageTaken(() -> steve.attack(alex)), 0.001f);
    }

    @Test
    void masterAndProgenyCannotHurtEachOther() {
        alexData.setMaster(Optional.of(steve.getUUID()));
        // With Steve as Alex's master, neither can hurt the other, and Steve gets a message each
        // way.
        assertEquals(0, damageTaken(() -> steve.attack(alex)));
        assertTrue(steve.messages.contains("You cannot harm your progeny"));
        alex.attack(steve);
        assertEquals(20, steve.getHealth());
        assertTrue(steve.messages.contains("Your progeny cannot harm you"));
    }

    @Test
    void zombiesAndSkeletonsIgnoreUndisguisedVampires() {
        Zombie zombie = new Zombie(server.overworld());
        Skeleton skeleton = new Skeleton(server.overworld());
        Mob other = new Mob(server.overworld());
        zombie.setTarget(alex);
        skeleton.setTarget(alex);
        other.setTarget(alex);
        // Zombies and skeletons drop an undisguised vampire as their target, while a plain Mob
        // keeps it. Once Alex is disguised, the zombie keeps the target.
        assertNull(zombie.getTarget());
        assertNull(skeleton.getTarget());
        assertSame(alex, other.getTarget());
        alexData.setDisguised(true);
        zombie.setTarget(alex);
        assertSame(alex, zombie.getTarget());
    }
}
