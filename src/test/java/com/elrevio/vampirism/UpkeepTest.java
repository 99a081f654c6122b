/*
 * Drives a vampire through server ticks and checks the per-tick upkeep: age counting, hunger and
 * air kept full, night vision, loss of bonds to absent masters, passive blood drain, level-ups by
 * age, sun damage by level, and the chosen strength and speed effects. The constructor makes the
 * player a vampire before every test, since JUnit builds a fresh instance per test. Most checks
 * set a value just short of a threshold so the next tick crosses it.
 */
package com.elrevio.vampirism;

import static com.elrevio.vampirism.TestHost.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import java.util.Optional;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

// A vampire's upkeep each server tick (PlayerTickEvent.Pre).
class UpkeepTest {
    private final MinecraftServer server = TestHost.server(Dist.DEDICATED_SERVER);
    private final ServerPlayer alex = TestHost.join(server, "Alex");
    private final VampireCapabilityImpl alexData = data(alex);

    UpkeepTest() {
        TestHost.run(server, "/vampire set Alex vampire true");
    }

    @Test
    void eachTickAgesFeedsProtectsAndSeversLostBonds() {
        // Food 3 and air 10 under water are set low so one tick shows them refilled to 20 and 300.
        alex.getFoodData().setFoodLevel(3);
        alex.underWater = true;
        alex.setAirSupply(10);
        server.tickServer();
        assertEquals(1, alexData.getAge());
        assertEquals(20, alex.getFoodData().getFoodLevel());
        assertEquals(300, alex.getAirSupply());
        assertTrue(alex.hasEffect(MobEffects.NIGHT_VISION));

        // With blood down to 5, the next tick is expected to set food to 0 instead of filling it.
        alexData.setBlood(5);
        // A random UUID belongs to no online player, so both the vampire's and the ghoul's bonds
        // count as lost on the next tick.
        alexData.setMaster(Optional.of(UUID.randomUUID()));
        ServerPlayer steve = TestHost.join(server, "Steve");
        data(steve).setGhoul(true);
        data(steve).setMaster(Optional.of(UUID.randomUUID()));
        // Cleared so the sync checks below see only packets from this tick.
        TestHost.SENT.clear();
        server.tickServer();
        assertEquals(0, alex.getFoodData().getFoodLevel());
        assertEquals(Optional.empty(), alexData.getMaster());
        assertTrue(alex.messages.contains("The blood bond has severed"));
        assertFalse(data(steve).isGhoul());
        assertTrue(steve.messages.contains("The blood bond snaps as your mind is freed"));
        assertTrue(TestHost.SENT.contains("Alex <- vampire_data_sync") && TestHost.SENT.contains("Steve <- vampire_data_sync"));

        // Age 399 becomes 400 on the tick, a multiple of 400, so one blood drains: 5 to 4.
        alexData.setAge(399);
        server.tickServer();
        assertEquals(4, alexData.getBlood(), "passive drain every 400 ticks of age");
    }

    @Test
    void levelUpsGrantTheirBenefits() {
        alexData.setLevel(2);
        // Each multiple of 72000 in age is expected to raise the level by one. Here 143999 + 1 =
        // 144000 lifts level 2 to 3, with max health 32.
        alexData.setAge(2 * 72000 - 1);
        server.tickServer();
        assertEquals(3, alexData.getLevel());
        assertTrue(alex.messages.contains("Your blood thickens with age... Level 3"));
        assertTrue(TestHost.SENT.contains("Alex <- check_vampire_choices"));
        assertEquals(32, alex.getMaxHealth());

        alexData.setLevel(4);
        // The disguise and a strength choice are set before the tick to 216000 lifts level 4 to 5,
        // where the disguise is expected to drop with a message.
        alexData.setDisguised(true);
        alexData.setStrengthLevel(1);
        TestHost.SENT.clear();
        alexData.setAge(3 * 72000 - 1);
        server.tickServer();
        assertEquals(5, alexData.getLevel());
        assertFalse(alexData.isDisguised());
        assertTrue(alex.messages.contains("Your vampiric nature overwhelms your disguise"));
        assertTrue(TestHost.SENT.contains("Alex <- check_vampire_choices"));

        // 288000 lifts level 5 to 6, which is expected to bring natural armor of 4.
        alexData.setAge(4 * 72000 - 1);
        server.tickServer();
        assertTrue(alexData.hasNaturalArmor());
        assertEquals(4, alexData.getNaturalArmorValue());

        TestHost.SENT.clear();
        // The level-7 choice packet is absent right after the level-up tick and only shows up
        // after one more tick.
        alexData.setAge(5 * 72000 - 1);
        server.tickServer();
        assertEquals(7, alexData.getLevel());
        assertFalse(TestHost.SENT.contains("Alex <- check_vampire_choices"));
        server.tickServer();
        assertTrue(TestHost.SENT.contains("Alex <- check_vampire_choices"), "the capstone choice follows on the server thread");
    }

    /**
     * The first tick, with tickCount 1, applies the level. Health is then refilled so only the
     * second tick's damage is measured, and that tick runs with tickCount 20.
     */
    private float sunDamageAt(int level) {
        alexData.setLevel(level);
        alex.tickCount = 1;
        server.tickServer();
        alex.setHealth(alex.getMaxHealth());
        alex.tickCount = 20;
        server.tickServer();
        return alex.getMaxHealth() - alex.getHealth();
    }

    @Test
    void sunlightHurtsByLevelOnlyInOpenDaylight() {
        // Expected sun damage by level: none at 3 (Weakness II instead, amplifier 1), 2 at 4, 4 at
        // 5, and 8 at both 6 and 7.
        assertEquals(0, sunDamageAt(3));
        assertEquals(1, alex.getEffect(MobEffects.WEAKNESS).getAmplifier());
        assertEquals(2, sunDamageAt(4));
        assertEquals(4, sunDamageAt(5));
        assertEquals(8, sunDamageAt(6));
        assertEquals(8, sunDamageAt(7));

        // Day time 18000 is night, and a position in noSky has no sky above. Either way no damage
        // is dealt, even at level 7, and 6000 restores daylight between the cases.
        server.overworld().dayTime = 18000;
        assertEquals(0, sunDamageAt(7));
        server.overworld().dayTime = 6000;
        server.overworld().noSky.add(alex.blockPosition());
        assertEquals(0, sunDamageAt(7));
        server.overworld().noSky.clear();
        // The perfect_disguise capstone with the disguise on also shields from the sun.
        alexData.setCapstone("perfect_disguise");
        alexData.setDisguised(true);
        assertEquals(0, sunDamageAt(7));
    }

    @Test
    void chosenStrengthAndSpeedApplyFromLevelThree() {
        // The choices are set while still at level 1, where no strength effect is expected yet.
        alexData.setStrengthLevel(2);
        alexData.setSpeedLevel(1);
        server.tickServer();
        assertNull(alex.getEffect(MobEffects.STRENGTH));
        alexData.setLevel(3);
        server.tickServer();
        // Amplifiers are zero-based, so strength level 2 gives amplifier 1 and speed level 1 gives
        // 0.
        assertEquals(1, alex.getEffect(MobEffects.STRENGTH).getAmplifier());
        assertEquals(0, alex.getEffect(MobEffects.SPEED).getAmplifier());
        // Effects are cleared so the next tick must reapply them. supreme_predator is expected to
        // add one strength amplifier (1 to 2) and raise max health to 40.
        alex.removeAllEffects();
        alexData.setCapstone("supreme_predator");
        server.tickServer();
        assertEquals(2, alex.getEffect(MobEffects.STRENGTH).getAmplifier());
        assertEquals(40, alex.getMaxHealth());
    }
}
