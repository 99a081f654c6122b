package com.elrevio.vampirism.client.gui;

import com.elrevio.vampirism.Vampirism;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import com.elrevio.vampirism.common.init.ModEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Game event handling for vampire GUI elements
 */
@EventBusSubscriber(modid = Vampirism.MOD_ID, value = Dist.CLIENT)
public class GuiGameEvents {
    
    /**
     * Hides the vanilla hunger and air bars for vampires. VampireBloodBarOverlay draws in the food
     * bar's spot, at the right half of the hotbar.
     */
    @SubscribeEvent
    public static void renderOverlays(net.neoforged.neoforge.client.event.RenderGuiLayerEvent.Pre event) {
        // Check if it's the food level or air level
        if (event.getName() == net.neoforged.neoforge.client.gui.VanillaGuiLayers.FOOD_LEVEL
            || event.getName() == net.neoforged.neoforge.client.gui.VanillaGuiLayers.AIR_LEVEL) {

            VampireCapabilityImpl vampireData = Minecraft.getInstance().player.getData(VampireCapabilityProvider.VAMPIRE_DATA);

            if (vampireData.isVampire()) {

                // Cancel rendering of the food and air bars; vampires use the custom blood bar
                event.setCanceled(true);
            }
        }
    }
    
    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            // Check if player should be in critical state
            VampireCapabilityImpl vampireData = mc.player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
            
            // Check for critical condition
            if (vampireData.hasPendingVampireChoice() && mc.player.getHealth() <= 1.0f && mc.player.hasEffect(MobEffects.BLINDNESS)) {
                // Only show if not already showing our custom screen
                if (!(event.getScreen() instanceof VampireDeathScreen)) {
                    // Create a simple component for the message
                    Component causeOfDeath = Component.literal("You teeter on the edge of death...");
                    // Any screen that opens while all three conditions hold is replaced, not only
                    // the death screen.
                    VampireDeathScreen vampireDeathScreen = new VampireDeathScreen(causeOfDeath);
                    event.setNewScreen(vampireDeathScreen);
                }
                // Returns even when the screen is already a VampireDeathScreen, so the check below
                // cannot replace it again.
                return;
            }
        }
        
        // Original vampire death handling
        if (event.getScreen() instanceof DeathScreen deathScreen) {
            // Only players with the VAMPIRISM effect get the custom screen. Everyone else keeps
            // the vanilla death screen.
            if (mc.player != null && mc.player.hasEffect(ModEffects.VAMPIRISM)) {
                Component causeOfDeath = Component.literal("You are critically injured while infected with vampirism");
                VampireDeathScreen vampireDeathScreen = new VampireDeathScreen(causeOfDeath);
                event.setNewScreen(vampireDeathScreen);
            }
        }
    }
}
