/*
 * Checks the ability gate and ability use, garlic debuffs, and light essence damage on a
 * dedicated-server host whose ticks apply the effects. vampire() builds a player whose data has a
 * chosen level, vampire flag, capstone and disguise. The tests then tick the server and read
 * effects, health and the latest chat message. Results hinge on level thresholds, the strength
 * choice, being disguised, and the perfect_disguise capstone.
 */
package com.elrevio.vampirism;

import static com.elrevio.vampirism.common.abilities.VampireAbilityManager.canUseAbility;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevio.vampirism.common.abilities.VampireAbilityManager;
import com.elrevio.vampirism.common.abilities.VampireAbilityManager.VampireAbility;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.init.ModEffects;
import com.elrevio.vampirism.common.init.ModItems;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

// The ability rules, garlic and light essence as the server ticks them.
class EffectsTest {
    private final MinecraftServer server = TestHost.server(Dist.DEDICATED_SERVER);

    /**
     * Tests pass "" when no capstone applies and "perfect_disguise" for the capstone the rules
     * check. disguised only matters together with that capstone or for the ability gate.
     */
    private ServerPlayer vampire(String name, int level, String capstone, boolean disguised) {
        ServerPlayer player = TestHost.join(server, name);
        VampireCapabilityImpl data = TestHost.data(player);
        data.setLevel(level);
        data.setVampire(true);
        data.setCapstone(capstone);
        data.setDisguised(disguised);
        return player;
    }

    /**
     * Returns the most recent chat message. It throws IndexOutOfBoundsException when the player
     * has none, so call it only after an action that replies.
     */
    private static String last(ServerPlayer player) {
        return player.messages.get(player.messages.size() - 1);
    }

    @Test
    void abilityManagerGatesAndUsesAbilities() {
        ServerPlayer alex = vampire("Alex", 2, "", false);
        assertTrue(canUseAbility(alex, VampireAbility.INFECT));
        // At level 2 infecting is allowed but regeneration is not, so the use only replies with a
        // refusal. At level 3 the same use applies regeneration at amplifier 1 and leaves 20
        // blood.
        VampireAbilityManager.useAbility(alex, VampireAbility.REGENERATION);
        assertEquals("You cannot use this ability", last(alex));
        TestHost.data(alex).setLevel(3);
        VampireAbilityManager.useAbility(alex, VampireAbility.REGENERATION);
        assertEquals(1, alex.getEffect(MobEffects.REGENERATION).getAmplifier());
        assertEquals(20, TestHost.data(alex).getBlood());
        VampireAbilityManager.useAbility(alex, VampireAbility.DISGUISE);
        assertTrue(TestHost.data(alex).isDisguised());
        assertEquals("Disguise enabled", last(alex));
    }

    @Test
    void abilityRulesByLevelChoiceAndDisguise() {
        ServerPlayer steve = TestHost.join(server, "Steve");
        // Steve is no vampire, so even blood draining is refused.
        assertFalse(canUseAbility(steve, VampireAbility.DRAIN_BLOOD));
        ServerPlayer alex = vampire("Alex", 3, "", false);
        // At level 3, regeneration is open but ghoul creation waits for level 4. The strength
        // boost opens only after setChosenStrength, and choosing strength does not open the speed
        // boost.
        assertFalse(canUseAbility(alex, VampireAbility.CREATE_GHOUL));
        assertTrue(canUseAbility(alex, VampireAbility.REGENERATION));
        assertFalse(canUseAbility(alex, VampireAbility.STRENGTH_BOOST));
        TestHost.data(alex).setChosenStrength(true);
        assertTrue(canUseAbility(alex, VampireAbility.STRENGTH_BOOST));
        assertFalse(canUseAbility(alex, VampireAbility.SPEED_BOOST));
        TestHost.data(alex).setLevel(4);
        assertTrue(canUseAbility(alex, VampireAbility.CREATE_GHOUL));
        // Disguised: nothing, not even the disguise itself, unless it is the perfect disguise
        TestHost.data(alex).setDisguised(true);
        // Being disguised shuts every ability, the disguise toggle included. The perfect_disguise
        // capstone lifts that.
        assertFalse(canUseAbility(alex, VampireAbility.DRAIN_BLOOD));
        assertFalse(canUseAbility(alex, VampireAbility.DISGUISE));
        TestHost.data(alex).setCapstone("perfect_disguise");
        assertTrue(canUseAbility(alex, VampireAbility.DRAIN_BLOOD));
        // Nobody within 3 blocks: the use says so
        steve.setPos(3.5, 0, 0);
        VampireAbilityManager.useAbility(alex, VampireAbility.DRAIN_BLOOD);
        assertEquals("No suitable target nearby", last(alex));
    }

    @Test
    void garlicSickensAVampire() {
        ServerPlayer alex = vampire("Alex", 1, "", false);
        alex.addEffect(new MobEffectInstance(ModEffects.GARLIC, 200, 0));
        // 200 remaining ticks is already a multiple of 20, so the first tick applies nausea.
        TestHost.tick(server, 1);
        assertTrue(alex.hasEffect(MobEffects.NAUSEA));
    }

    @Test
    void garlicDebuffsByLevelAndPerfectDisguiseImmunity() {
        server.overworld().dayTime = 18000; // night: no sun weakness
        ServerPlayer four = vampire("Four", 4, "", false);
        ServerPlayer five = vampire("Five", 5, "", false);
        ServerPlayer six = vampire("Six", 6, "", false);
        ServerPlayer perfect = vampire("Perfect", 7, "perfect_disguise", true);
        ServerPlayer revealed = vampire("Revealed", 7, "perfect_disguise", false);
        ServerPlayer mortal = TestHost.join(server, "Mortal");
        List<ServerPlayer> all = List.of(four, five, six, perfect, revealed, mortal);
        all.forEach(p -> p.addEffect(new MobEffectInstance(ModEffects.GARLIC, 210, 0)));
        // Applied when the remaining ticks are a multiple of 20
        TestHost.tick(server, 10);
        assertFalse(four.hasEffect(MobEffects.NAUSEA));
        TestHost.tick(server, 1);
        assertTrue(four.hasEffect(MobEffects.NAUSEA));
        // Level 4 gets nausea only; level 5 adds weakness at amplifier 0 and slowness; level 6
        // raises weakness to amplifier 1.
        assertFalse(four.hasEffect(MobEffects.WEAKNESS));
        assertEquals(0, five.getEffect(MobEffects.WEAKNESS).getAmplifier());
        assertTrue(five.hasEffect(MobEffects.SLOWNESS));
        assertEquals(1, six.getEffect(MobEffects.WEAKNESS).getAmplifier());
        // A disguised player with perfect_disguise keeps the garlic effect but gets no nausea. The
        // same capstone undisguised gets nausea, and a mortal with garlic gets none.
        assertFalse(perfect.hasEffect(MobEffects.NAUSEA));
        assertTrue(perfect.hasEffect(ModEffects.GARLIC));
        assertTrue(revealed.hasEffect(MobEffects.NAUSEA));
        assertFalse(mortal.hasEffect(MobEffects.NAUSEA));
    }

    @Test
    void lightTouchedWaterBurnsAVampire() {
        ServerPlayer van = TestHost.join(server, "Van");
        ServerPlayer alex = vampire("Alex", 1, "", false);
        // Ticked once first so Alex starts from the 24 health the later assertion subtracts from.
        TestHost.tick(server, 1);
        ItemStack water = new ItemStack(ModItems.LIGHT_TOUCHED_WATER.get(), 2);
        van.setItemInHand(InteractionHand.MAIN_HAND, water);
        // Using a stack of two on a vampire spends one bottle and gives light essence for exactly
        // 200 ticks.
        water.getItem().interactLivingEntity(water, van, alex, InteractionHand.MAIN_HAND);
        assertEquals(1, water.getCount());
        assertEquals(200, alex.getEffect(ModEffects.LIGHT_ESSENCE).getDuration());
        TestHost.tick(server, 1);
        // The next tick fires at 200: 10 damage off the vampire's 24, and the effect is removed.
        assertEquals(24 - 10, alex.getHealth());
        assertFalse(alex.hasEffect(ModEffects.LIGHT_ESSENCE));
    }

    @Test
    void lightEssenceFiresOnlyAt200AndSparesThePerfectlyDisguised() {
        ServerPlayer van = TestHost.join(server, "Van");
        // Van is creative, so the single bottle is not spent across the three uses below.
        van.creative = true;
        ServerPlayer shortLived = vampire("Short", 1, "", false);
        ServerPlayer perfect = vampire("Perfect", 7, "perfect_disguise", true);
        ServerPlayer mortal = TestHost.join(server, "Mortal");
        ServerPlayer alex = vampire("Alex", 1, "", false);
        TestHost.tick(server, 1);
        ItemStack water = new ItemStack(ModItems.LIGHT_TOUCHED_WATER.get());
        for (ServerPlayer target : List.of(perfect, mortal, alex)) {
            water.getItem().interactLivingEntity(water, van, target, InteractionHand.MAIN_HAND);
        }
        assertEquals(1, water.getCount());
        // 199 is already below the 200 trigger, so this vampire is never burned and stays at 24.
        shortLived.addEffect(new MobEffectInstance(ModEffects.LIGHT_ESSENCE, 199, 0));
        TestHost.tick(server, 1);
        // The perfectly disguised vampire receives no light essence at all. The mortal carries it
        // but ends at 20, unharmed.
        assertNull(perfect.getEffect(ModEffects.LIGHT_ESSENCE));
        assertTrue(mortal.hasEffect(ModEffects.LIGHT_ESSENCE));
        // 250 starts above 200, so the countdown crosses 200 exactly once in the 250 ticks.
        alex.addEffect(new MobEffectInstance(ModEffects.LIGHT_ESSENCE, 250, 0));
        TestHost.tick(server, 250);
        assertEquals(perfect.getMaxHealth(), perfect.getHealth());
        assertEquals(20, mortal.getHealth());
        assertEquals(24, shortLived.getHealth());
        // Once at 200 from the water, once more at 200 of the longer one
        assertEquals(24 - 20, alex.getHealth());
    }
}
