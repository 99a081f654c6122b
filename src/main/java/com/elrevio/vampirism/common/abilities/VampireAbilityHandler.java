/*
 * Turns client key presses into packets for the server. Four abilities fire once per click from
 * key input events. Blood draining is instead tracked on each client tick as press, hold and
 * release edges, using static state shared across ticks. A press sends a drain packet at once, a
 * held key resends on a tick count that is also checked against wall-clock time, and a release
 * sends a stop packet.
 */
package com.elrevio.vampirism.common.abilities;

import com.mojang.blaze3d.platform.InputConstants;
import com.elrevio.vampirism.common.network.packets.CreateGhoulPacket;
import com.elrevio.vampirism.common.network.packets.DrainBloodPacket;
import com.elrevio.vampirism.common.network.packets.InfectPlayerPacket;
import com.elrevio.vampirism.common.network.packets.StopDrainPacket;
import com.elrevio.vampirism.common.network.packets.ToggleDisguisePacket;
import com.elrevio.vampirism.common.network.packets.VampireRegenerationPacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@OnlyIn(Dist.CLIENT)
public class VampireAbilityHandler {
    
    public static final KeyMapping DRAIN_BLOOD_KEY = new KeyMapping(
            "key.vampirism.drain_blood",
            InputConstants.KEY_V,
            "key.categories.vampirism"
    );
    
    public static final KeyMapping TOGGLE_DISGUISE_KEY = new KeyMapping(
            "key.vampirism.toggle_disguise",
            InputConstants.KEY_B,
            "key.categories.vampirism"
    );
    
    public static final KeyMapping INFECT_KEY = new KeyMapping(
            "key.vampirism.infect",
            InputConstants.KEY_N,
            "key.categories.vampirism"
    );
    
    public static final KeyMapping REGENERATION_KEY = new KeyMapping(
            "key.vampirism.regeneration",
            InputConstants.KEY_R,
            "key.categories.vampirism"
    );
    
    public static final KeyMapping CREATE_GHOUL_KEY = new KeyMapping(
            "key.vampirism.create_ghoul",
            InputConstants.KEY_G,
            "key.categories.vampirism"
    );
    
    /**
     * Edge-detection and throttle state, kept across ticks and touched only from the client tick
     * path.
     */
    private static boolean drainKeyWasDown = false;
    private static int drainTicksHeld = 0;
    private static final int DRAIN_TICK_INTERVAL = 10; // Send packet every 10 ticks while held
    private static long lastDrainTime = 0;
    
    /**
     * The else-if chain sends at most one packet per key event; clicks queued on keys later in the
     * chain stay queued until a later event.
     */
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Handle toggle keys (these can use consumeClick for single press)
        if (TOGGLE_DISGUISE_KEY.consumeClick()) {
            PacketDistributor.sendToServer(new ToggleDisguisePacket());
        } else if (INFECT_KEY.consumeClick()) {
            PacketDistributor.sendToServer(new InfectPlayerPacket());
        } else if (REGENERATION_KEY.consumeClick()) {
            PacketDistributor.sendToServer(new VampireRegenerationPacket());
        } else if (CREATE_GHOUL_KEY.consumeClick()) {
            PacketDistributor.sendToServer(new CreateGhoulPacket());
        }
    }
    
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        // Drain handling is skipped while any screen is open or no world is loaded, so
        // drainKeyWasDown keeps its last value until play resumes.
        if (mc.player == null || mc.level == null || mc.screen != null) return;
        
        handleDrainBlood();
    }
    
    private static void handleDrainBlood() {
        boolean drainKeyIsDown = DRAIN_BLOOD_KEY.isDown();
        
        // Comparing against last tick's state gives three cases: rising edge, falling edge and
        // continued hold. A key that stays up does nothing.
        if (drainKeyIsDown && !drainKeyWasDown) {
            // Key just pressed - start continuous drain
            processDrainStart();
        } else if (!drainKeyIsDown && drainKeyWasDown) {
            // Key just released - stop drain
            processDrainFinish();
        } else if (drainKeyIsDown) {
            // Key still held - continue drain
            processDrainContinue();
        }
        
        // Stored after dispatch so that the next tick can detect an edge.
        drainKeyWasDown = drainKeyIsDown;
    }
    
    private static void processDrainStart() {
        // Resetting the counter makes the first resend fall on the 10th held tick after the press.
        drainTicksHeld = 0;
        lastDrainTime = System.currentTimeMillis();
        PacketDistributor.sendToServer(new DrainBloodPacket());
    }
    
    private static void processDrainContinue() {
        drainTicksHeld++;
        
        // Send packet every DRAIN_TICK_INTERVAL ticks (approximately every 0.5 seconds at 20 TPS)
        if (drainTicksHeld % DRAIN_TICK_INTERVAL == 0) {
            long currentTime = System.currentTimeMillis();
            // Ensure minimum time between packets to avoid spam
            if (currentTime - lastDrainTime >= 450) { // ~0.45 seconds minimum
                PacketDistributor.sendToServer(new DrainBloodPacket());
                lastDrainTime = currentTime;
            }
        }
    }
    
    private static void processDrainFinish() {
        // The stop packet is sent on release even if no resend happened; lastDrainTime is left
        // alone until the next press resets it.
        PacketDistributor.sendToServer(new StopDrainPacket());
        drainTicksHeld = 0;
    }
}
