/*
 * Exercises the capability's rules directly. Blood is clamped to 0..25 and level to 1..7.
 * Infection needs level 2 and enough blood, and its blood cost and effect length depend on the
 * infector's level. A disguise blocks the vampire perks unless the perfect_disguise capstone is
 * set.
 */
package com.elrevio.vampirism;

import static com.elrevio.vampirism.TestHost.data;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.init.ModEffects;
import java.util.Optional;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

// The rules the server jobs rest on: clamps, infection by level and the disguise gate.
class RulesTest {
    private final MinecraftServer server = TestHost.server(Dist.DEDICATED_SERVER);
    private final ServerPlayer alex = TestHost.join(server, "Alex");
    private final ServerPlayer steve = TestHost.join(server, "Steve");
    private final VampireCapabilityImpl alexData = data(alex);

    @Test
    void levelAndBloodStayInTheirRanges() {
        TestHost.run(server, "/vampire set Alex vampire true");
        // Asking for 1000 is expected to leave blood at 25, the top of its range.
        TestHost.run(server, "/vampire set Alex blood 1000");
        assertEquals(25, alexData.getBlood());
        // 9 falls back to 7 and 0 rises to 1, so levels run from 1 to 7.
        alexData.setLevel(9);
        assertEquals(7, alexData.getLevel());
        alexData.setLevel(0);
        assertEquals(1, alexData.getLevel());
        // Draining 40 from 25 stops at 0 rather than going negative, and adding 40 back stops at
        // 25.
        alexData.drainBlood(40);
        assertEquals(0, alexData.getBlood());
        alexData.addBlood(40);
        assertEquals(25, alexData.getBlood());
    }

    @Test
    void infectionCostsLessAndLastsLongerFromLevelFive() {
        TestHost.run(server, "/vampire set Alex vampire true");
        // Generation 2 for the infector lets the target's generation be checked as one more, 3.
        alexData.setGeneration(2);
        assertFalse(alexData.infectTarget(alex, steve), "level 1 cannot infect");
        alexData.setLevel(2);
        alexData.setBlood(25);
        // At level 2 with 25 blood the cost is 15, leaving 10 (25 - 15), and the effect lasts
        // 24000 ticks.
        assertTrue(alexData.infectTarget(alex, steve));
        assertEquals(10, alexData.getBlood());
        assertEquals(24000, steve.getEffect(ModEffects.VAMPIRISM).getDuration());
        assertEquals(Optional.of(alex.getUUID()), data(steve).getMaster());
        assertEquals(3, data(steve).getGeneration());
        assertFalse(alexData.infectTarget(alex, steve), "10 blood is below the cost of 15");

        // The effect is removed so the target can be infected again. At level 5 blood goes from 10
        // to 5, a cost of 5 instead of 15, and the effect lasts 36000 ticks, one and a half times
        // 24000.
        steve.removeEffect(ModEffects.VAMPIRISM);
        alexData.setLevel(5);
        assertTrue(alexData.infectTarget(alex, steve));
        assertEquals(5, alexData.getBlood());
        assertEquals(36000, steve.getEffect(ModEffects.VAMPIRISM).getDuration());

        // Once the target is a vampire, infection fails at any blood or level, and the infector is
        // told why.
        data(steve).setVampire(true);
        assertFalse(alexData.infectTarget(alex, steve));
        assertTrue(alex.messages.contains("You cannot infect another vampire"));
    }

    @Test
    void disguiseBlocksAbilitiesUnlessItIsPerfect() {
        TestHost.run(server, "/vampire set Alex vampire true");
        alexData.setDisguised(true);
        // With the disguise on and no capstone, all three perks are expected to be off.
        assertFalse(alexData.canUseAbilities() || alexData.isDrowningImmune() || alexData.isIgnoredByUndead());
        alexData.setCapstone("perfect_disguise");
        assertTrue(alexData.canUseAbilities() && alexData.isDrowningImmune() && alexData.isIgnoredByUndead());
        // Garlic immunity is checked only with the capstone set.
        assertTrue(alexData.hasGarlicImmunity());
    }
}
