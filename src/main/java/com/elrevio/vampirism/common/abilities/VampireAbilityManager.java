/*
 * Decides whether a player may use each vampire ability and carries it out. canUseAbility gates on
 * vampire status, the capability's own block flag and level thresholds. useAbility runs the
 * matching handler and then writes the data back to the player. The targeted handlers pick the
 * first living entity or player found within 3 blocks and report outcomes as chat messages.
 */
package com.elrevio.vampirism.common.abilities;

import com.elrevio.vampirism.common.capability.IVampireCapability;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class VampireAbilityManager {
    
    /**
     * STRENGTH_BOOST and SPEED_BOOST are passive: canUseAbility can check them, but useAbility
     * does nothing for them.
     */
    public enum VampireAbility {
        DRAIN_BLOOD,
        DISGUISE,
        INFECT,
        REGENERATION,
        CREATE_GHOUL,
        STRENGTH_BOOST,
        SPEED_BOOST
    }
    
    public static boolean canUseAbility(Player player, VampireAbility ability) {
        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        if (!vampireData.isVampire()) return false;
        
        // The capability may block ability use entirely
        if (!vampireData.canUseAbilities()) {
            return false;
        }
        
        // Levels are cumulative thresholds, so a level 3 vampire may drain, disguise, infect and
        // regenerate but not create ghouls. Disguise is also open below level 1 with the
        // perfect_disguise capstone, and the boosts need both level 3 and the chosen path.
        return switch (ability) {
            case DRAIN_BLOOD -> true; // Always available to vampires
            case DISGUISE -> vampireData.getLevel() >= 1 || "perfect_disguise".equals(vampireData.getCapstone());
            case INFECT -> vampireData.getLevel() >= 2;
            case REGENERATION -> vampireData.getLevel() >= 3;
            case CREATE_GHOUL -> vampireData.getLevel() >= 4;
            case STRENGTH_BOOST -> vampireData.getLevel() >= 3 && vampireData.hasChosenStrength();
            case SPEED_BOOST -> vampireData.getLevel() >= 3 && vampireData.hasChosenSpeed();
        };
    }
    
    public static void useAbility(Player player, VampireAbility ability) {
        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        
        // canUseAbility reads the data again itself. A refusal sends one generic message and skips
        // the write-back below.
        if (!canUseAbility(player, ability)) {
            player.displayClientMessage(Component.literal("You cannot use this ability"), false);
            return;
        }
        
        switch (ability) {
            case DRAIN_BLOOD -> handleDrainBlood(player, vampireData);
            case DISGUISE -> handleToggleDisguise(player, vampireData);
            case INFECT -> handleInfect(player, vampireData);
            case REGENERATION -> handleRegeneration(player, vampireData);
            case CREATE_GHOUL -> handleCreateGhoul(player, vampireData);
            case STRENGTH_BOOST, SPEED_BOOST -> {} // No active use
        }
        
        // The handlers change the data object in place, and setData hands the changed object back
        // to the player's attachment.
        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
    }
    
    /**
     * The inflated box is a cube around the player, so the distanceTo filter trims its corners to
     * a 3-block radius. The first match in list order is used, which is not necessarily the
     * nearest. Only a successful drain is reported; a refused one sends no message.
     */
    private static void handleDrainBlood(Player player, IVampireCapability cap) {
        // Find nearby entities (within 3 blocks)
        List<LivingEntity> entities = player.level().getEntitiesOfClass(
                LivingEntity.class,
                player.getBoundingBox().inflate(3.0),
                entity -> entity != player && entity.distanceTo(player) <= 3.0
        );
        
        if (!entities.isEmpty()) {
            LivingEntity target = entities.get(0);
            if (cap.drainFromTarget(player, target)) {
                player.displayClientMessage(Component.literal("You drain blood from " + target.getName().getString()), false);
            }
        } else {
            player.displayClientMessage(Component.literal("No suitable target nearby"), false);
        }
    }
    
    private static void handleToggleDisguise(Player player, IVampireCapability cap) {
        // The message reads the state back after setting it, so it reports what the capability
        // actually holds.
        cap.setDisguised(!cap.isDisguised());
        String status = cap.isDisguised() ? "enabled" : "disabled";
        player.displayClientMessage(Component.literal("Disguise " + status), false);
    }
    
    /**
     * Same 3-block search as draining, limited to players; here only a failed infection or an
     * empty search produces a message.
     */
    private static void handleInfect(Player player, IVampireCapability cap) {
        // Find nearby player (within 3 blocks)
        List<Player> players = player.level().getEntitiesOfClass(
                Player.class,
                player.getBoundingBox().inflate(3.0),
                p -> p != player && p.distanceTo(player) <= 3.0
        );
        
        if (!players.isEmpty()) {
            Player target = players.get(0);
            if (!cap.infectTarget(player, target)) {
                player.displayClientMessage(Component.literal("Cannot infect this target"), false);
            }
        } else {
            player.displayClientMessage(Component.literal("No player nearby to infect"), false);
        }
    }
    
    /**
     * No target is needed; what regeneration does is left entirely to the capability.
     */
    private static void handleRegeneration(Player player, IVampireCapability cap) {
        cap.useRegeneration(player);
    }
    
    /**
     * Same player search as infection; only a failed conversion or an empty search produces a
     * message.
     */
    private static void handleCreateGhoul(Player player, IVampireCapability cap) {
        // Find nearby player (within 3 blocks)
        List<Player> players = player.level().getEntitiesOfClass(
                Player.class,
                player.getBoundingBox().inflate(3.0),
                p -> p != player && p.distanceTo(player) <= 3.0
        );
        
        if (!players.isEmpty()) {
            Player target = players.get(0);
            if (!cap.createGhoul(player, target)) {
                player.displayClientMessage(Component.literal("Cannot create ghoul from this target"), false);
            }
        } else {
            player.displayClientMessage(Component.literal("No player nearby to turn into a ghoul"), false);
        }
    }
}
