/*
 * Runs /vampire through the server's dispatcher on a dedicated server, either from the console
 * through console() or from a player's own command source. It checks the data, health, effects,
 * items and text that come back. Each test gets a fresh server with Alex and Steve joined and
 * mortal. TestHost.run returns the command's result, which is 0 when the command is refused.
 */
package com.elrevio.vampirism;

import static com.elrevio.vampirism.TestHost.data;
import static com.elrevio.vampirism.TestHost.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevio.vampirism.common.Config;
import com.elrevio.vampirism.common.init.ModEffects;
import com.elrevio.vampirism.common.init.ModItems;
import java.util.List;
import java.util.Optional;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

// /vampire on a dedicated server, typed at the console or by a player.
class CommandsTest {
    private final MinecraftServer server = TestHost.server(Dist.DEDICATED_SERVER);
    private final ServerPlayer alex = TestHost.join(server, "Alex");
    private final ServerPlayer steve = TestHost.join(server, "Steve");

    private List<String> console(String command) {
        // A new source for each call, so the returned feedback holds only this command's lines.
        CommandSourceStack source = server.createCommandSourceStack();
        server.getCommands().performPrefixedCommand(source, command);
        return source.feedback;
    }

    @Test
    void joiningSyncsTheDataOnADedicatedServer() {
        // Joining alone sends the data sync to Alex, and the config read here gives 72000 ticks
        // per level.
        assertTrue(TestHost.SENT.contains("Alex <- vampire_data_sync"));
        assertEquals(72000, Config.TICKS_PER_LEVEL.get());
    }

    @Test
    void setChangesAndSyncsEachValue() {
        // Turning vampire raises max and current health from 20 to 24. The choice check is sent
        // only after the next server tick, not during the command.
        assertEquals(List.of("Alex vampire status set to: true"), console("/vampire set Alex vampire true"));
        assertTrue(data(alex).isVampire());
        assertEquals(24, alex.getMaxHealth());
        assertEquals(24, alex.getHealth());
        assertFalse(TestHost.sent("check_vampire_choices"));
        server.tickServer();
        assertTrue(TestHost.sent("check_vampire_choices"));

        // Each value is set from the console and read back below.
        console("/vampire set Alex level 3");
        console("/vampire set Alex blood 30");
        console("/vampire set Alex generation 2");
        console("/vampire set Alex disguised true");
        console("/vampire set Alex strength true");
        console("/vampire set Alex speed true");
        console("/vampire set Alex capstone supreme_predator");
        assertEquals(List.of("Alex master set to: Steve"), console("/vampire set Alex master Steve"));
        assertEquals(3, data(alex).getLevel());
        assertEquals(30, data(alex).getBlood());
        assertEquals(2, data(alex).getGeneration());
        assertTrue(data(alex).isDisguised() && data(alex).hasChosenStrength() && data(alex).hasChosenSpeed());
        assertEquals("supreme_predator", data(alex).getCapstone());
        assertEquals(Optional.of(steve.getUUID()), data(alex).getMaster());
        // Steve is sent a sync too, not only Alex.
        assertTrue(TestHost.SENT.contains("Steve <- vampire_data_sync"), "disguise and capstone reach trackers");

        // "clear" and "none" are the words that empty the master and the capstone; an emptied
        // capstone reads as the empty string.
        console("/vampire set Alex master clear");
        console("/vampire set Alex capstone none");
        assertEquals(Optional.empty(), data(alex).getMaster());
        assertEquals("", data(alex).getCapstone());
        // Back to mortal, max health returns to 20.
        console("/vampire set Alex vampire false");
        assertEquals(20, alex.getMaxHealth());
        console("/vampire set Alex ghoul true");
        assertTrue(data(alex).isGhoul());
    }

    // Fault 10d: the strength and speed switches set only the chosen flags, so no effect followed.
    @Test
    void strengthAndSpeedSwitchesSetTheirLevels() {
        // Steve is level 4 with strength level 2 set before the switches. Switching speed on gives
        // the Speed effect after one tick. The strength switch leaves the higher level 2 in place,
        // and switching speed off sets its level back to 0.
        console("/vampire set Steve vampire true");
        console("/vampire set Steve level 4");
        data(steve).setStrengthLevel(2);
        console("/vampire set Steve strength true");
        console("/vampire set Steve speed true");
        server.tickServer();
        assertTrue(steve.hasEffect(MobEffects.SPEED));
        assertEquals(2, data(steve).getStrengthLevel(), "a higher level stays");
        console("/vampire set Steve speed false");
        assertEquals(0, data(steve).getSpeedLevel());
    }

    @Test
    void parserRefusesOutOfRangeNumbersAndNonOperators() {
        // The parser caps the level at 7, so 8 returns 0 with the parser's message and Alex stays
        // at the default level 1.
        assertEquals(0, run(server, "/vampire set Alex level 8"));
        assertEquals(List.of("Integer must not be more than 7, found 8"), console("/vampire set Alex level 8"));
        assertEquals(1, data(alex).getLevel());

        // Steve's source has no permission level set, so the command is unknown to him and Alex is
        // not changed.
        assertEquals(0, server.getCommands().performPrefixedCommand(steve.createCommandSourceStack(), "/vampire set Alex vampire true"));
        assertFalse(data(alex).isVampire());
        assertTrue(steve.messages.get(0).startsWith("Unknown or incomplete command"));
    }

    @Test
    void giveGrantsEffectsAndItemsAndRefusesUnknownTypes() {
        // Each give type adds one effect or item. all_items gives Steve 5 vampire fangs and 16
        // garlic seeds, and an unknown type returns 0 with its message.
        console("/vampire give Alex vampirism_effect");
        console("/vampire give Alex garlic_effect");
        console("/vampire give Alex progenitor_fang");
        assertTrue(alex.hasEffect(ModEffects.VAMPIRISM) && alex.hasEffect(ModEffects.GARLIC));
        assertEquals(1, alex.getInventory().countItem(ModItems.PROGENITOR_FANG.get()));
        console("/vampire give Steve all_items");
        assertEquals(5, steve.getInventory().countItem(ModItems.VAMPIRE_FANG.get()));
        assertEquals(16, steve.getInventory().countItem(ModItems.GARLIC_SEEDS.get()));

        assertEquals(0, run(server, "/vampire give Alex cake"));
        assertEquals(List.of("Unknown item type: cake"), console("/vampire give Alex cake"));
    }

    @Test
    void infoListsFifteenLines() {
        console("/vampire set Alex vampire true");
        // A new vampire's info runs to 15 lines, with the header first and blood full at 25/25.
        List<String> info = console("/vampire info Alex");
        assertEquals(15, info.size());
        assertEquals("=== Alex Vampire Info ===", info.get(0));
        assertTrue(info.contains("Blood: 25/25"));
    }

    @Test
    void resurrectTurnsOrKillsThePlayerWhoRunsIt() {
        // Both players get permission level 2 to run resurrect, which acts on the player who runs
        // it.
        alex.permissionLevel = 2;
        steve.permissionLevel = 2;
        alex.addEffect(new net.minecraft.world.effect.MobEffectInstance(ModEffects.VAMPIRISM, 100, 0));
        // "true" turns Alex into a level 1 vampire with 25 blood and 24 health, and removes the
        // vampirism effect. "false" kills Steve.
        server.getCommands().performPrefixedCommand(alex.createCommandSourceStack(), "/vampire resurrect true");
        assertTrue(data(alex).isVampire());
        assertEquals(1, data(alex).getLevel());
        assertEquals(25, data(alex).getBlood());
        assertEquals(24, alex.getHealth());
        assertFalse(alex.hasEffect(ModEffects.VAMPIRISM));
        assertTrue(alex.messages.contains("You rise as a creature of the night..."));

        server.getCommands().performPrefixedCommand(steve.createCommandSourceStack(), "/vampire resurrect false");
        assertTrue(steve.isDeadOrDying());
    }

    @Test
    void testReportsAndRefusesUnknownTypes() {
        alex.permissionLevel = 2;
        CommandSourceStack source = alex.createCommandSourceStack();
        server.getCommands().performPrefixedCommand(source, "/vampire test levels");
        // The level lines start at feedback index 1, so index 7 is level 7: from 25 blood and 24
        // max hearts at level 1 up to 55 and 48.
        assertEquals("Level 1 - Max Blood: 25, Max Hearts: 24", source.feedback.get(1));
        assertEquals("Level 7 - Max Blood: 55, Max Hearts: 48", source.feedback.get(7));
        server.getCommands().performPrefixedCommand(source, "/vampire test drowning");
        server.getCommands().performPrefixedCommand(source, "/vampire test sunlight");
        assertTrue(source.feedback.contains("Should be immune to drowning: true"));
        assertTrue(source.feedback.contains("In sunlight: true"));
        // An unknown type returns 0, and its message is the last feedback line.
        assertEquals(0, server.getCommands().performPrefixedCommand(source, "/vampire test garlic"));
        assertEquals("Unknown test type: garlic", source.feedback.get(source.feedback.size() - 1));
    }

    @Test
    void tabCompletionSuggestsCapstonesItemTypesAndTestTypes() {
        var dispatcher = server.getCommands().getDispatcher();
        CommandSourceStack source = server.createCommandSourceStack();
        // Suggestions come back in a fixed order, with "none" last for capstones. Of the test
        // types, only sunlight starts with "s".
        assertEquals(List.of("perfect_disguise", "supreme_predator", "sovereign_of_blood", "none"),
                dispatcher.getCompletionSuggestions("vampire set Alex capstone ", source));
        assertEquals(List.of("vampirism_effect", "garlic_effect", "progenitor_fang", "all_items"),
                dispatcher.getCompletionSuggestions("vampire give Alex ", source));
        assertEquals(List.of("sunlight"), dispatcher.getCompletionSuggestions("vampire test s", source));
    }
}
