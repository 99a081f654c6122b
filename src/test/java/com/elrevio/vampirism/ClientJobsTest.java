/*
 * Tests the mod's client side against a server built for the client dist. Alex's client is opened
 * by start(), and other players join directly on the server. Each test drives one path — a key
 * click, a button press, a direct item use or a server command — then lets the server play a few
 * ticks. It then checks the server data, the client player's copy, what the HUD or a screen draws,
 * or what sent() reports.
 */
package com.elrevio.vampirism;

import static com.elrevio.vampirism.TestHost.button;
import static com.elrevio.vampirism.TestHost.data;
import static com.elrevio.vampirism.TestHost.drawn;
import static com.elrevio.vampirism.TestHost.join;
import static com.elrevio.vampirism.TestHost.play;
import static com.elrevio.vampirism.TestHost.run;
import static com.elrevio.vampirism.TestHost.sent;
import static com.elrevio.vampirism.TestHost.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevio.vampirism.client.gui.ClientGuiHandler;
import com.elrevio.vampirism.client.gui.VampireDeathScreen;
import com.elrevio.vampirism.client.gui.VampireStatusScreen;
import com.elrevio.vampirism.common.Config;
import com.elrevio.vampirism.common.abilities.VampireAbilityHandler;
import com.elrevio.vampirism.common.init.ModEffects;
import com.elrevio.vampirism.common.init.ModItems;
import com.elrevio.vampirism.common.items.VampireBloodItem;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

// The client in single player, driven from a key click, a payload, a screen or the HUD.
class ClientJobsTest {
    /**
     * Each test gets its own server. The client, mc, exists only after start().
     */
    private final MinecraftServer server = TestHost.server(Dist.CLIENT);
    private Minecraft mc;

    private ServerPlayer alex() {
        return server.getPlayerList().getPlayerByName("Alex");
    }

    /**
     * The commands run once the client has joined, and the two ticks that follow give their
     * results time to reach the client copy.
     */
    private void start(String... commands) {
        mc = Minecraft.start(server, "Alex");
        for (String command : commands) run(server, command);
        play(server, 2);
    }

    @Test
    void keyMappingsVBNRGJInTheModsCategory() {
        start();
        // Set equality requires exactly these six keys, and any other key fails it. Two mappings
        // sharing one key would still pass.
        assertEquals(Set.of(GLFW.GLFW_KEY_V, GLFW.GLFW_KEY_B, GLFW.GLFW_KEY_N, GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_J),
                mc.options.keyMappings.stream().map(KeyMapping::getKey).collect(Collectors.toSet()));
        // A single-element set means every mapping shares the one category.
        assertEquals(Set.of("key.categories.vampirism"),
                mc.options.keyMappings.stream().map(KeyMapping::getCategory).collect(Collectors.toSet()));
    }

    @Test
    void configScreenListsTheThreeValues() {
        start();
        var container = ModLoader.get().container(Vampirism.MOD_ID);
        mc.setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null));
        // The three entries and their values must appear in this order.
        assertEquals(List.of("ticksPerLevel = 72000", "vampirismDuration = 24000", "generationBuffs = false"),
                ((ConfigurationScreen) mc.screen).lines);
    }

    @Test
    void deathScreenOpensEnablesAfter20TicksAndEmbraceIsApplied() {
        start();
        // The infection lasts 2000 ticks, so it is still active when the 100 magic damage kills
        // Alex.
        alex().addEffect(new MobEffectInstance(ModEffects.VAMPIRISM, 2000, 0));
        alex().hurt(alex().damageSources().magic(), 100);
        play(server, 1);
        assertInstanceOf(VampireDeathScreen.class, mc.screen);
        Button embrace = button("Embrace the Darkness");
        // Counting from the hurt, 1 + 18 = 19 ticks leave the button off, and the 20th tick turns
        // it on.
        play(server, 18);
        assertFalse(embrace.active);
        play(server, 1);
        assertTrue(embrace.active);
        embrace.onPress();
        play(server, 2);
        assertNull(mc.screen);
        assertTrue(sent("vampire_resurrection"));
        assertTrue(data(alex()).isVampire());
        assertEquals(1, data(alex()).getLevel());
        assertEquals(data(alex()).getMaxBlood(), data(alex()).getBlood());
        // After embracing, health reads 24 on the server and on the client, and invulnerability,
        // blindness and the infection are all gone.
        assertEquals(24, alex().getHealth());
        assertFalse(alex().isInvulnerable() || alex().hasEffect(MobEffects.BLINDNESS) || alex().hasEffect(ModEffects.VAMPIRISM));
        assertTrue(data(mc.player).isVampire());
        assertEquals(24, mc.player.getHealth());
    }

    @Test
    void clientCopyFollowsTheServersDataFromJoinOn() {
        // Alex joins and is changed on the server before any client exists, then leaves. start()
        // rejoins Alex with a client.
        ServerPlayer before = join(server, "Alex");
        run(server, "/vampire set Alex vampire true");
        run(server, "/vampire set Alex level 3");
        server.getPlayerList().remove(before);
        start("/vampire set Alex blood 7", "/vampire set Alex generation 2");
        // The level 3 set during the earlier session and the blood and generation set after the
        // rejoin all show on the client copy.
        assertTrue(data(mc.player).isVampire());
        assertEquals(3, data(mc.player).getLevel());
        assertEquals(7, data(mc.player).getBlood());
        assertEquals(2, data(mc.player).getGeneration());
    }

    @Test
    void drainWhileVIsHeldThenStopOnRelease() {
        start("/vampire set Alex vampire true", "/vampire set Alex blood 10");
        Mob mob = new Mob(server.overworld());
        server.overworld().addFreshEntity(mob);
        // The key is held, not clicked. Two ticks raise Alex's blood from 10 to 11, slow the mob
        // and take its health from 20.0 to 19.5.
        VampireAbilityHandler.DRAIN_BLOOD_KEY.set(true);
        play(server, 2);
        assertEquals(11, data(alex()).getBlood());
        assertTrue(mob.hasEffect(MobEffects.SLOWNESS));
        assertEquals(19.5f, mob.getHealth());
        play(server, 5);
        GuiGraphics graphics = new GuiGraphics(320, 240);
        mc.renderGui(graphics);
        assertTrue(texts(graphics).containsAll(List.of("Mob", "19.5/20.0", "Draining Blood...")));
        // Seven ticks into the drain, the bar texture is drawn 6 wide.
        assertTrue(graphics.blits.stream().anyMatch(b -> b.texture().getPath().endsWith("vampire_drain_bar.png") && b.width() == 6));
        // Releasing the key ends draining on both the server data and the client copy, and sent()
        // reports stop_drain.
        VampireAbilityHandler.DRAIN_BLOOD_KEY.set(false);
        play(server, 2);
        assertTrue(sent("stop_drain"));
        assertFalse(data(alex()).isDraining());
        assertFalse(data(mc.player).isDraining());
    }

    // Fault 4b: the toggle was never synced, so the HUD and the trackers stayed stale.
    @Test
    void disguiseKeyTogglesItAndTellsSelfAndTrackers() {
        join(server, "Steve");
        start("/vampire set Alex vampire true");
        // The record is cleared, so only what the toggle causes is checked. Steve, as a tracker of
        // Alex, must receive a sync.
        TestHost.SENT.clear();
        VampireAbilityHandler.TOGGLE_DISGUISE_KEY.click();
        play(server, 2);
        assertTrue(data(alex()).isDisguised());
        assertTrue(TestHost.SENT.contains("Steve <- vampire_data_sync"));
        GuiGraphics graphics = new GuiGraphics(320, 240);
        mc.renderGui(graphics);
        assertTrue(texts(graphics).contains("DISGUISED"));
        VampireAbilityHandler.TOGGLE_DISGUISE_KEY.click();
        play(server, 2);
        assertFalse(data(alex()).isDisguised());
        assertFalse(data(mc.player).isDisguised());
    }

    @Test
    void infectKeyInfectsTheNearbyPlayer() {
        ServerPlayer steve = join(server, "Steve");
        start("/vampire set Alex vampire true", "/vampire set Alex level 2");
        // Infecting needs level 2 here. Steve becomes Alex's infected, one generation below Alex's
        // 0, and Alex is left with 10 blood.
        VampireAbilityHandler.INFECT_KEY.click();
        play(server, 2);
        assertTrue(steve.hasEffect(ModEffects.VAMPIRISM));
        assertEquals(alex().getUUID(), data(steve).getMaster().orElseThrow());
        assertEquals(1, data(steve).getGeneration());
        assertEquals(10, data(alex()).getBlood());
        assertTrue(alex().messages.contains("You have infected Steve"));
    }

    @Test
    void regenerationKeyGivesRegenerationIIForTenBlood() {
        start("/vampire set Alex vampire true", "/vampire set Alex level 3");
        VampireAbilityHandler.REGENERATION_KEY.click();
        play(server, 2);
        MobEffectInstance regeneration = alex().getEffect(MobEffects.REGENERATION);
        // Amplifier 1 is Regeneration II. The 15 blood is the 25 that a level 3 vampire shows in
        // the status test below, less ten.
        assertEquals(1, regeneration.getAmplifier());
        assertEquals(199, regeneration.getDuration());
        assertEquals(15, data(alex()).getBlood());
        assertTrue(mc.player.hasEffect(MobEffects.REGENERATION));
    }

    @Test
    void ghoulKeyFillsABottleThatBindsItsDrinker() {
        ServerPlayer steve = join(server, "Steve");
        start("/vampire set Alex vampire true", "/vampire set Alex level 4", "/vampire set Alex blood 30");
        alex().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE));
        // The key turns the glass bottle in Alex's hand into vampire blood, taking Alex from 30 to
        // 10 blood.
        VampireAbilityHandler.CREATE_GHOUL_KEY.click();
        play(server, 2);
        ItemStack bottle = alex().getMainHandItem();
        assertEquals(ModItems.VAMPIRE_BLOOD.get(), bottle.getItem());
        assertEquals(10, data(alex()).getBlood());
        steve.setItemInHand(InteractionHand.MAIN_HAND, bottle);
        // Steve drinks by calling use directly, with no ticks in between, and at once becomes
        // Alex's ghoul.
        bottle.getItem().use(steve.level(), steve, InteractionHand.MAIN_HAND);
        assertTrue(data(steve).isGhoul());
        assertEquals(alex().getUUID(), data(steve).getMaster().orElseThrow());
    }

    // Fault 10b: the drinker's ghoul state was never synced to its client.
    @Test
    void drinkerSeesItselfAsTheCreatorsGhoul() {
        ServerPlayer steve = join(server, "Steve");
        start();
        // Here Steve's blood is drunk by Alex, the client's player, so the ghoul state and master
        // must reach mc.player within one tick.
        alex().setItemInHand(InteractionHand.MAIN_HAND, VampireBloodItem.createVampireBlood(steve));
        alex().getMainHandItem().getItem().use(alex().level(), alex(), InteractionHand.MAIN_HAND);
        play(server, 1);
        assertTrue(data(mc.player).isGhoul());
        assertEquals(steve.getUUID(), data(mc.player).getMaster().orElseThrow());
    }

    @Test
    void choiceScreenAtLevel3SendsTheChoiceAndTheServerAppliesIt() {
        start("/vampire set Alex vampire true", "/vampire set Alex level 3");
        // Nothing, the base render's background included, is drawn over the title.
        GuiGraphics graphics = new GuiGraphics(mc.screen.width, mc.screen.height);
        mc.screen.render(graphics, 0, 0, 0);
        GuiGraphics.Text title = graphics.texts.get(texts(graphics).indexOf("Choose Your Enhancement (Level 3)"));
        List<Record> afterTitle = graphics.order.subList(graphics.order.indexOf(title), graphics.order.size());
        assertTrue(afterTitle.stream().noneMatch(GuiGraphics.Fill.class::isInstance), afterTitle.toString());
        // The press closes the screen. Two ticks later the server has raised the speed level,
        // messaged Alex and given the SPEED effect.
        button("Speed").onPress();
        assertNull(mc.screen);
        play(server, 2);
        assertEquals(1, data(alex()).getSpeedLevel());
        assertTrue(alex().messages.contains("You have enhanced your Speed!"));
        assertTrue(alex().hasEffect(MobEffects.SPEED));
    }

    // Fault 10a: on natural aging the choice check reached the client before the new level.
    @Test
    void naturalAgingToLevel3OpensTheChoiceScreen() {
        start("/vampire set Alex vampire true", "/vampire set Alex level 2");
        // The age is set one tick short of a level, so the server's next tick raises level 2 to 3
        // by aging alone.
        data(alex()).setAge(Config.TICKS_PER_LEVEL.get() - 1);
        play(server, 2);
        assertEquals("Choose Your Enhancement (Level 3)", drawn(mc.screen).get(2), "after the two buttons");
    }

    // Fault 13b: the client copy, aging too, raised its own level on top of the server's sync.
    @Test
    void naturalLevelUpReachesTheClientFromTheServerOnly() {
        start("/vampire set Alex vampire true");
        data(alex()).setAge(Config.TICKS_PER_LEVEL.get() - 1);
        // Both copies are one tick short. The server's level reaches the client, and the client
        // prints none of its own level-up text.
        data(mc.player).setAge(Config.TICKS_PER_LEVEL.get() - 1);
        play(server, 1);
        assertEquals(2, data(alex()).getLevel());
        assertEquals(2, data(mc.player).getLevel());
        assertFalse(mc.player.messages.stream().anyMatch(m -> m.startsWith("Your blood thickens")));
    }

    @Test
    void hudForVampireAndGhoulAndBloodBarInPlaceOfFood() {
        join(server, "Steve");
        // Level 2 with 3 blood shows LOW BLOOD, and the food and air layers are hidden for a
        // vampire.
        start("/vampire set Alex vampire true", "/vampire set Alex level 2", "/vampire set Alex blood 3",
                "/vampire set Alex master Steve", "/vampire set Alex capstone supreme_predator", "/vampire set Alex disguised true");
        GuiGraphics graphics = new GuiGraphics(320, 240);
        List<ResourceLocation> layers = mc.renderGui(graphics);
        assertFalse(layers.contains(VanillaGuiLayers.FOOD_LEVEL) || layers.contains(VanillaGuiLayers.AIR_LEVEL));
        assertTrue(texts(graphics).containsAll(List.of("Vampire Lvl 2", "Gen 0", "DISGUISED", "Bound to: Steve",
                "Supreme Predator", "LOW BLOOD")));
        // 30 blood in two rows: a full drop, a half one and 8 empty ones in the first row, 5 empty in the second.
        assertEquals(List.of("blood_drop.png", "half_blood_drop.png"), graphics.blits.stream().limit(2)
                .map(b -> b.texture().getPath().substring(b.texture().getPath().lastIndexOf('/') + 1)).toList());
        // Blood 3 gives one full drop and one half, so each drop stands for two points, and a 30
        // maximum makes 15 drops.
        assertEquals(15, graphics.blits.size());
        assertTrue(graphics.blits.stream().allMatch(GuiGraphics.Blit::textureFound));

        // Once Alex is a ghoul, only the GHOUL and master lines remain, no blood drops are drawn,
        // and the food layer comes back.
        run(server, "/vampire set Alex ghoul true");
        play(server, 1);
        graphics = new GuiGraphics(320, 240);
        assertTrue(mc.renderGui(graphics).contains(VanillaGuiLayers.FOOD_LEVEL));
        assertEquals(List.of("GHOUL", "Bound to: Steve"), texts(graphics));
        assertTrue(graphics.blits.isEmpty());
    }

    // Fault 13a: the client's own player kept tick count 0, so its copy drained a blood point every tick.
    @Test
    void hurtVampiresClientCopyKeepsTheServersBlood() {
        start("/vampire set Alex vampire true", "/vampire set Alex level 4", "/vampire set Alex blood 13");
        alex().hurt(alex().damageSources().magic(), 5);
        play(server, 100);
        // The third argument allows the client's blood to differ from the server's by at most 1
        // after 100 ticks of healing.
        assertEquals(data(alex()).getBlood(), data(mc.player).getBlood(), 1);
    }

    // Fault 4a: "Strength I" needs the strength level carried by the sync packet.
    @Test
    void statusKeyOpensTheStatusScreenWithTheSyncedValues() {
        start("/vampire set Alex vampire true", "/vampire set Alex level 3");
        // Choosing Strength at level 3 is what makes "✓ Strength I" appear in the status screen.
        button("Strength").onPress();
        play(server, 2);
        ClientGuiHandler.VAMPIRE_STATUS_KEY.click();
        play(server, 1);
        assertInstanceOf(VampireStatusScreen.class, mc.screen);
        assertTrue(drawn(mc.screen).containsAll(List.of("Status: Vampire", "Level: 3", "Generation: 0", "Blood: 25/35",
                "✓ Strength I", "• Sunlight")));
    }

    // Fault 10e: the client never ticked its own player, so the client copy's age stayed 0.
    @Test
    void statusScreenShowsTheAgeLivedOnTheClient() {
        start("/vampire set Alex vampire true");
        // Start's 2 ticks, these 1200 and one more make 1203 ticks, or 60.15 seconds at 20 ticks
        // per second, shown as 1m 0s.
        play(server, 1200);
        ClientGuiHandler.VAMPIRE_STATUS_KEY.click();
        play(server, 1);
        assertTrue(drawn(mc.screen).contains("Age: 1m 0s"), drawn(mc.screen).toString());
    }

    // Fault 4c: on start of tracking the tracker was sent its own data instead of the tracked player's.
    @Test
    void nameTagOfAnUndisguisedVampireSeenOnStartTracking() {
        join(server, "Steve");
        run(server, "/vampire set Steve vampire true");
        start();
        // Steve is looked up in the client's level by the server player's UUID.
        var steve = mc.level.getPlayerByUUID(server.getPlayerList().getPlayerByName("Steve").getUUID());
        Component tag = mc.renderNameTag(steve);
        // An undisguised vampire's name tag gets a prefix character and its own colour. Once Steve
        // is disguised, the tag is just the name.
        assertEquals("\u2764 Steve", tag.getString());
        assertEquals(0xFF4444, ((MutableComponent) tag).color);
        run(server, "/vampire set Steve disguised true");
        play(server, 1);
        assertEquals("Steve", mc.renderNameTag(steve).getString());
    }

    @Test
    void vanillaDeathScreenIsSwappedOnlyWhileInfected() {
        start();
        mc.setScreen(new DeathScreen(Component.literal("Alex died")));
        // A plain DeathScreen stays while Alex is not infected. After the infection reaches the
        // client, the same call is replaced by VampireDeathScreen.
        assertInstanceOf(DeathScreen.class, mc.screen);
        alex().addEffect(new MobEffectInstance(ModEffects.VAMPIRISM, 2000, 0));
        play(server, 1);
        mc.setScreen(new DeathScreen(Component.literal("Alex died")));
        assertInstanceOf(VampireDeathScreen.class, mc.screen);
        assertTrue(drawn(mc.screen).contains("You are critically injured while infected with vampirism"));
    }
}
