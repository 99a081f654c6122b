/*
 * Drives a client-side test host end to end: each test builds a server for the client side, logs
 * Alex in through start, applies /vampire commands, then moves time on with play or mc.tick. It
 * then checks what the client sent, drew or opened and what the server stored. The mc field is
 * null until start runs, so every test that reads mc, mc.player or presses a key calls start
 * first. Sends are counted from TestHost.SENT, and the drain test's counts of 1, 2 and then 3 show
 * that these are running totals within a test.
 */
package com.elrevio.vampirism;

import static com.elrevio.vampirism.TestHost.button;
import static com.elrevio.vampirism.TestHost.data;
import static com.elrevio.vampirism.TestHost.drawn;
import static com.elrevio.vampirism.TestHost.join;
import static com.elrevio.vampirism.TestHost.play;
import static com.elrevio.vampirism.TestHost.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevio.vampirism.client.gui.ClientGuiHandler;
import com.elrevio.vampirism.client.gui.VampireDeathScreen;
import com.elrevio.vampirism.client.gui.VampireStatusScreen;
import com.elrevio.vampirism.common.abilities.VampireAbilityHandler;
import com.elrevio.vampirism.common.init.ModEffects;
import com.elrevio.vampirism.common.network.packets.VampireChoicePacket;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

// The rules the client jobs rest on: drain key edges, choice screens, death screen, refusals, status and HUD branches.
class ClientRulesTest {
    /**
     * Built once per test instance, so with JUnit's default lifecycle each test method gets its
     * own server. Static objects such as the key mappings are shared between tests.
     */
    private final MinecraftServer server = TestHost.server(Dist.CLIENT);
    private Minecraft mc;

    /**
     * Looks Alex up by name on every call instead of keeping the object, because a respawn puts a
     * new ServerPlayer in the list. The resist test depends on this to tell the dying player from
     * the respawned one.
     */
    private ServerPlayer alex() {
        return server.getPlayerList().getPlayerByName("Alex");
    }

    // At night, so that sunlight leaves vampires of level 4 and up alone.
    private void start(String... commands) {
        server.overworld().dayTime = 18000;
        // Alex must be logged in before the commands run, since most of them name Alex. The two
        // ticks afterwards let the commands take effect before the test checks anything.
        mc = Minecraft.start(server, "Alex");
        for (String command : commands) run(server, command);
        play(server, 2);
    }

    private void press(KeyMapping key) {
        // click() is used for keys acted on once per press; held keys in this class use set(true)
        // and set(false) instead.
        key.click();
        play(server, 2);
    }

    private static long sent(String payload) {
        // Counts the entries of TestHost.SENT whose last word is the payload name, so a send by
        // any player counts. The leading space keeps a longer name that ends in the same letters
        // from matching.
        return TestHost.SENT.stream().filter(s -> s.endsWith(" " + payload)).count();
    }

    @Test
    void drainKeyStartsOnPressRepeatsEveryTenTicksNoSoonerThan450msStopsOnceOnReleaseAndPausesUnderAScreen() throws Exception {
        // Traces the timing. The first tick with the key held sends one drain_blood, and nine more
        // ticks send nothing. After a 460 ms wait, the next tick sends the second. The ten quick
        // ticks that follow send nothing, since less than 450 ms has passed since that send.
        start();
        KeyMapping v = VampireAbilityHandler.DRAIN_BLOOD_KEY;
        v.set(true);
        mc.tick();
        assertEquals(1, sent("drain_blood"));
        for (int i = 0; i < 9; i++) mc.tick();
        assertEquals(1, sent("drain_blood"));
        // 460 ms is just over the 450 ms floor, so the next tick may send.
        Thread.sleep(460);
        mc.tick();
        assertEquals(2, sent("drain_blood"));
        for (int i = 0; i < 10; i++) mc.tick();
        assertEquals(2, sent("drain_blood"));
        v.set(false);
        // Two ticks after release still give a single stop_drain, so the stop is sent once per
        // release and not on every idle tick.
        mc.tick();
        mc.tick();
        assertEquals(1, sent("stop_drain"));
        // With a screen open, holding the key sends nothing and the count stays at 2. Closing the
        // screen with the key still held resumes sending on the next tick.
        mc.setScreen(new VampireStatusScreen());
        v.set(true);
        mc.tick();
        assertEquals(2, sent("drain_blood"));
        mc.setScreen(null);
        mc.tick();
        assertEquals(3, sent("drain_blood"));
        // The drain key is a shared static object, so it is released before the test ends to keep
        // it from being held in later tests.
        v.set(false);
        mc.tick();
    }

    @Test
    void drainRefusesUndeadVampiresAndGarlicProtectedTargetsWithTheirMessages() {
        // Steve starts ten blocks away so that the zombie, not Steve, is the target of the first
        // drain. Steve is moved in only after the zombie is removed.
        ServerPlayer steve = join(server, "Steve");
        steve.setPos(10, 0, 0);
        start("/vampire set Alex vampire true", "/vampire set Alex blood 10", "/vampire set Steve vampire true");
        Zombie zombie = new Zombie(server.overworld());
        server.overworld().addFreshEntity(zombie);
        // Three drains in order: the zombie, refused as non-living; Steve as a vampire; then Steve
        // as a mortal under garlic. Each gives one message, in that order.
        drain();
        server.overworld().removeEntity(zombie);
        steve.setPos(0, 0, 0);
        drain();
        run(server, "/vampire set Steve vampire false");
        steve.addEffect(new MobEffectInstance(ModEffects.GARLIC, 200, 0));
        drain();
        assertEquals(List.of("You cannot drain blood from the non-living", "You cannot drain blood from another vampire",
                "The target is protected by garlic"), alex().messages);
        // Blood stays at the 10 set above and draining is off, so no refused attempt took blood or
        // left a drain running.
        assertEquals(10, data(alex()).getBlood());
        assertFalse(data(mc.player).isDraining());
    }

    /**
     * Holds the drain key for two ticks and releases it for two, so each call is one separate
     * attempt and the static key is left up.
     */
    private void drain() {
        VampireAbilityHandler.DRAIN_BLOOD_KEY.set(true);
        play(server, 2);
        VampireAbilityHandler.DRAIN_BLOOD_KEY.set(false);
        play(server, 2);
    }

    // Fault 4a as well: the screen is picked from the strength and speed levels the client was sent.
    @Test
    void choiceCheckOpensTheScreenThatLevelStrengthSpeedAndCapstoneCallFor() {
        start("/vampire set Alex vampire true");
        // The rows should give, in order: the first-stage screen at level 3 with nothing chosen;
        // none at level 4 with strength 1; the second-stage screen at level 5 with strength 1, and
        // again with speed also 1; none at level 5 with strength 2; the first-stage screen at
        // level 6 with nothing chosen; the capstone screen at level 7; and none once a capstone is
        // held.
        List<String> titles = new ArrayList<>();
        // level, strength, speed, capstone chosen
        for (int[] c : new int[][] {{3, 0, 0, 0}, {4, 1, 0, 0}, {5, 1, 0, 0}, {5, 1, 1, 0}, {5, 2, 0, 0}, {6, 0, 0, 0},
                {7, 2, 0, 0}, {7, 2, 0, 1}}) {
            // Closes the previous row's screen, so a row that opens nothing reads as none rather
            // than as the old screen.
            mc.setScreen(null);
            data(alex()).setStrengthLevel(c[1]);
            data(alex()).setSpeedLevel(c[2]);
            // An empty capstone string is how "no capstone" is written.
            data(alex()).setCapstone(c[3] == 1 ? "supreme_predator" : "");
            // The stats are written straight to the server data before the level command, so they
            // are in place during the ticks in which the screen is chosen.
            run(server, "/vampire set Alex level " + c[0]);
            play(server, 2);
            // "none" stands for no open screen, so every row adds exactly one entry.
            List<String> texts = mc.screen == null ? List.of("none") : drawn(mc.screen);
            // Title and subtitle are drawn last, over the buttons
            titles.add(String.join(" / ", texts.subList(Math.max(0, texts.size() - 2), texts.size())));
        }
        String first = "Choose Your Enhancement (Level 3) / Hover over buttons for details";
        String second = "Choose Your Enhancement (Level 5) / Choose your second enhancement";
        assertEquals(List.of(first, "none", second, second, "none", first,
                "Choose Your Capstone Ability (Level 7) / Hover over buttons for details", "none"), titles);
    }

    @Test
    void choicesRaiseAStatToItsPeakAndTheCapstoneIsTakenOnceGrantingSupremePredatorStrength() {
        // Speed level 1 at level 5 brings up the second-stage screen, and pressing Speed takes it
        // to its peak of 2. At level 7 Supreme Predator is pressed. The perfect_disguise packet
        // sent straight to the server afterwards is ignored, because a capstone is already held.
        // The capstone's Strength grant shows as strength level 1.
        start("/vampire set Alex vampire true");
        data(alex()).setSpeedLevel(1);
        run(server, "/vampire set Alex level 5");
        play(server, 2);
        button("Speed").onPress();
        run(server, "/vampire set Alex level 7");
        play(server, 2);
        button("Supreme Predator").onPress();
        PacketDistributor.sendToServer(new VampireChoicePacket("capstone", "perfect_disguise"));
        play(server, 2);
        assertEquals(2, data(alex()).getSpeedLevel());
        assertEquals(1, data(alex()).getStrengthLevel());
        assertEquals("supreme_predator", data(alex()).getCapstone());
        assertTrue(alex().messages.containsAll(List.of("Your Speed enhancement reaches its peak! (Level 2)",
                "Supreme Predator grants you Strength!", "You have chosen the supreme predator capstone!")));
        // With speed at level 2, the Speed effect is expected at amplifier 2.
        assertEquals(2, alex().getEffect(MobEffects.SPEED).getAmplifier());
    }

    // The server applies only a choice that the client would be offered, and only known capstones.
    @Test
    void choicePacketsThatAreNotOfferedChangeNothing() {
        // Each send tests one refusal rule in turn: not yet a vampire, a second stat before level
        // 5, a capstone before level 7, then an unknown capstone name at level 7. None of them
        // changes the data.
        start();
        // setLevel writes the level directly, without the command, so Alex stays mortal here.
        data(alex()).setLevel(5);
        PacketDistributor.sendToServer(new VampireChoicePacket("strength_or_speed", "strength"));
        play(server, 2);
        assertEquals(0, data(alex()).getStrengthLevel(), "not a vampire");
        run(server, "/vampire set Alex vampire true");
        run(server, "/vampire set Alex level 4");
        data(alex()).setStrengthLevel(1);
        PacketDistributor.sendToServer(new VampireChoicePacket("strength_or_speed", "strength"));
        play(server, 2);
        assertEquals(1, data(alex()).getStrengthLevel(), "second stage before level 5");
        run(server, "/vampire set Alex level 6");
        PacketDistributor.sendToServer(new VampireChoicePacket("capstone", "perfect_disguise"));
        play(server, 2);
        assertEquals("", data(alex()).getCapstone(), "capstone before level 7");
        run(server, "/vampire set Alex level 7");
        PacketDistributor.sendToServer(new VampireChoicePacket("capstone", "anything"));
        play(server, 2);
        assertEquals("", data(alex()).getCapstone());
    }

    // Fault 4d: the server resends OpenDeathScreenPacket each tick while a vampire lingers at 1 health.
    @Test
    void deathScreenStaysOpenAndEnablesWhileAVampireLingersAtOneHealth() {
        // With the vampirism effect, the 100-point magic hit is expected to bring up the death
        // screen after one tick rather than end in a plain death.
        start("/vampire set Alex vampire true", "/vampire give Alex vampirism_effect");
        alex().hurt(alex().damageSources().magic(), 100);
        play(server, 1);
        Screen opened = mc.screen;
        assertInstanceOf(VampireDeathScreen.class, opened);
        // Nineteen more ticks, twenty in all, must leave the same screen object open, so the
        // resent packet neither reopens nor replaces it. By then the Resist button is active.
        play(server, 19);
        assertSame(opened, mc.screen);
        assertTrue(button("Resist the Curse").active);
    }

    @Test
    void resistingKillsOnceAndTheRespawnedPlayerIsMortal() {
        // Alex is mortal but carries the vampirism effect, so the lethal hit leads to the death
        // screen, which the 20 ticks below leave time to open.
        start();
        ServerPlayer dying = alex();
        dying.addEffect(new MobEffectInstance(ModEffects.VAMPIRISM, 2000, 0));
        dying.hurt(dying.damageSources().magic(), 100);
        play(server, 20);
        Button resist = button("Resist the Curse");
        Button embrace = button("Embrace the Darkness");
        // Pressing Resist and then Embrace sends only one vampire_resurrection, so the first press
        // ends the choice and the second does nothing.
        resist.onPress();
        embrace.onPress();
        play(server, 2);
        assertEquals(1, sent("vampire_resurrection"));
        assertNull(mc.screen);
        // The old player object is dead and a new one has replaced it. The new one has 20 health,
        // no vampire status, no vampirism effect and no invulnerability, and the client's player
        // shows the same 20 health.
        assertTrue(dying.isDeadOrDying());
        assertNotSame(dying, alex());
        assertEquals(20, alex().getHealth());
        assertFalse(data(alex()).isVampire() || alex().hasEffect(ModEffects.VAMPIRISM) || alex().isInvulnerable());
        assertEquals(20, mc.player.getHealth());
    }

    @Test
    void abilityKeysAreRefusedByLevelDisguiseBottleAndTarget() {
        ServerPlayer steve = join(server, "Steve");
        start();
        // Each press is refused for a different reason: disguise while mortal; infect and
        // regeneration at level 1; create ghoul at level 4 without an empty glass bottle; infect
        // on a vampire Steve, then on a garlic-protected Steve; regeneration while disguised.
        press(VampireAbilityHandler.TOGGLE_DISGUISE_KEY);
        assertFalse(data(alex()).isDisguised());
        run(server, "/vampire set Alex vampire true");
        press(VampireAbilityHandler.INFECT_KEY);
        press(VampireAbilityHandler.REGENERATION_KEY);
        assertFalse(steve.hasEffect(ModEffects.VAMPIRISM) || alex().hasEffect(MobEffects.REGENERATION));
        run(server, "/vampire set Alex level 4");
        press(VampireAbilityHandler.CREATE_GHOUL_KEY);
        run(server, "/vampire set Steve vampire true");
        press(VampireAbilityHandler.INFECT_KEY);
        run(server, "/vampire set Steve vampire false");
        steve.addEffect(new MobEffectInstance(ModEffects.GARLIC, 200, 0));
        press(VampireAbilityHandler.INFECT_KEY);
        run(server, "/vampire set Alex disguised true");
        press(VampireAbilityHandler.REGENERATION_KEY);
        assertFalse(steve.hasEffect(ModEffects.VAMPIRISM) || alex().hasEffect(MobEffects.REGENERATION));
        // Blood stays at the 25 a new vampire starts with, so no refused ability spent any.
        assertEquals(25, data(alex()).getBlood());
        assertTrue(alex().messages.containsAll(List.of("You need an empty glass bottle to create vampire blood",
                "You cannot infect another vampire", "The target is protected by garlic")));
    }

    @Test
    void statusScreenShowsMortalGhoulAndPerfectDisguiseLayouts() {
        // Steve is joined only to serve as the master named below.
        join(server, "Steve");
        start();
        // The status screen opened here stays open and is redrawn after each change, so every
        // check reads the same screen with the latest data.
        ClientGuiHandler.VAMPIRE_STATUS_KEY.click();
        play(server, 1);
        Screen status = mc.screen;
        assertTrue(drawn(status).contains("You are mortal"));
        run(server, "/vampire set Alex ghoul true");
        run(server, "/vampire set Alex master Steve");
        play(server, 1);
        assertTrue(drawn(status).containsAll(List.of("Status: Ghoul", "Bound to a Vampire Master")));
        run(server, "/vampire set Alex master clear");
        play(server, 1);
        assertTrue(drawn(status).contains("No longer bound to a master"));
        run(server, "/vampire set Alex vampire true");
        run(server, "/vampire set Alex master Steve");
        run(server, "/vampire set Alex capstone perfect_disguise");
        run(server, "/vampire set Alex disguised true");
        play(server, 1);
        // With the Perfect Disguise capstone, Stakes is listed as the weakness and the Sunlight
        // entry is left out.
        assertTrue(drawn(status).containsAll(List.of("• Perfect Disguise", "• Bound to: Steve",
                "• Stakes (Perfect Disguise protects from other weaknesses)")));
        assertFalse(drawn(status).contains("• Sunlight"));
    }

    @Test
    void hudHidesWithTheGuiLeavesOutHighGenerationsAndCreativeHidesTheBloodBar() {
        // At level 1 and generation 4 the HUD's only text is the level line, which shows that high
        // generations are left out. The first render draws 13 blits.
        start("/vampire set Alex vampire true", "/vampire set Alex generation 4");
        GuiGraphics graphics = new GuiGraphics(320, 240);
        mc.renderGui(graphics);
        assertEquals(List.of("Vampire Lvl 1"), graphics.texts.stream().map(GuiGraphics.Text::text).toList());
        assertEquals(13, graphics.blits.size());
        // In creative the level text stays but every blit is dropped, which hides the blood bar.
        alex().creative = true;
        play(server, 1);
        // A fresh GuiGraphics for each render keeps the text and blit counts from adding up.
        graphics = new GuiGraphics(320, 240);
        mc.renderGui(graphics);
        assertEquals(1, graphics.texts.size());
        assertTrue(graphics.blits.isEmpty());
        // With the GUI hidden, no text is drawn at all.
        mc.options.hideGui = true;
        graphics = new GuiGraphics(320, 240);
        mc.renderGui(graphics);
        assertTrue(graphics.texts.isEmpty());
    }
}
