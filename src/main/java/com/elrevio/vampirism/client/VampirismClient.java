/*
 * Client-only companion to the main mod class. Its constructor adds a config screen factory. On
 * client setup it subscribes VampireAbilityHandler's static handlers to the game bus. It also
 * registers that class's five ability key mappings so they appear in the controls menu and can be
 * polled.
 */
package com.elrevio.vampirism.client;

import com.elrevio.vampirism.Vampirism;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

/**
 * With dist set to CLIENT, the loader builds this class only on a physical client, so dedicated
 * servers never load the screen or key classes.
 */
@Mod(value = Vampirism.MOD_ID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = Vampirism.MOD_ID, value = Dist.CLIENT)
public class VampirismClient {
    public VampirismClient(ModContainer container) {
        // ConfigurationScreen::new lets the mod list open an editing screen for the configs this
        // mod has registered.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Register the event handler class
        NeoForge.EVENT_BUS.register(com.elrevio.vampirism.common.abilities.VampireAbilityHandler.class);
    }

    @SubscribeEvent
    public static void registerKeyMappings(net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent event) {
        // A key mapping left out of these calls is not registered, so it would not show in the
        // controls screen.
        event.register(com.elrevio.vampirism.common.abilities.VampireAbilityHandler.DRAIN_BLOOD_KEY);
        event.register(com.elrevio.vampirism.common.abilities.VampireAbilityHandler.TOGGLE_DISGUISE_KEY);
        event.register(com.elrevio.vampirism.common.abilities.VampireAbilityHandler.INFECT_KEY);
        event.register(com.elrevio.vampirism.common.abilities.VampireAbilityHandler.REGENERATION_KEY);
        event.register(com.elrevio.vampirism.common.abilities.VampireAbilityHandler.CREATE_GHOUL_KEY);
    }
}
