/*
 * Client-only GUI wiring. It registers the J status key and adds three HUD layers: the blood bar,
 * the vampire HUD and the drain progress bar. When the key is pressed it opens the vampire status
 * screen.
 */
package com.elrevio.vampirism.client.gui;

import com.elrevio.vampirism.Vampirism;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = Vampirism.MOD_ID, value = Dist.CLIENT)
public class ClientGuiHandler {
    
    // Key binding for vampire status
    public static final KeyMapping VAMPIRE_STATUS_KEY = new KeyMapping(
        "key.vampirism.status", 
        GLFW.GLFW_KEY_J, 
        "key.categories.vampirism"
    );
    
    /**
     * The mapping must be registered through this event, or consumeClick on it never reports a
     * press.
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(VAMPIRE_STATUS_KEY);
    }
    
    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // Register our custom GUI layers with unique IDs
        event.registerAboveAll(Vampirism.id("vampire_blood_bar"), new VampireBloodBarOverlay());
        // Each registerAboveAll call places its layer on top of those already added. The drain
        // progress bar, added last, is therefore drawn over the other two.
        event.registerAboveAll(Vampirism.id("vampire_hud"), new VampireHudOverlay());
        event.registerAboveAll(Vampirism.id("vampire_blood_drain"), new BloodDrainProgressOverlay());
    }
    
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // consumeClick uses up one pending press per call. Pressing the key again while the screen
        // is open just builds a new status screen in place of the current one.
        if (VAMPIRE_STATUS_KEY.consumeClick()) {
            Minecraft.getInstance().setScreen(new VampireStatusScreen());
        }
    }
}
