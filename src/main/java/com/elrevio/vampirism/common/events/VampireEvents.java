/*
 * Handles player events for the vampire state kept in the VAMPIRE_DATA attachment. Each tick
 * advances that state, death and respawn run the conversion flow, incoming damage is adjusted for
 * vampire traits and master bonds, and zombie and skeleton targeting is filtered. The first death
 * with the vampirism effect is cancelled: the player is left weakened and invulnerable, flagged as
 * awaiting a choice, and shown a death screen. The respawn handler later reads that stored choice
 * and either converts or reverts the player. The death and respawn paths write the data back with
 * setData and sync it to the owning client.
 */
package com.elrevio.vampirism.common.events;

import com.elrevio.vampirism.Vampirism;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import com.elrevio.vampirism.common.init.ModEffects;
import com.elrevio.vampirism.common.init.ModItems;
import com.elrevio.vampirism.common.network.packets.OpenDeathScreenPacket;
import com.elrevio.vampirism.compat.CuriosCompat;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class VampireEvents {
    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Pre event) {
        // Runs before each player tick, on whichever side fires it; the vampire state is advanced
        // first, then the garlic necklace compat tick runs for the same player.
        Player player = event.getEntity();
        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        
        vampireData.tick(player);

        CuriosCompat.tickGarlicNecklace(player);
    }

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        // Only server players go through the resurrect flow, because the death screen is opened by
        // a packet sent to that player.
        if(event.getEntity() instanceof ServerPlayer player) {
            VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
            
            // Vampire death handling
            if (player.hasEffect(ModEffects.VAMPIRISM) && !vampireData.hasShownResurrectMessage()) {
                // Cancel death
                event.setCanceled(true);
                // Set health to 1 HP
                player.setHealth(1.0f);
                // Apply penalties
                player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, Integer.MAX_VALUE, 0));
                // Amplifier 4 is Slowness V and amplifier 2 is Weakness III; the Integer.MAX_VALUE
                // duration keeps both until something removes them.
                player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, Integer.MAX_VALUE, 4));
                player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, Integer.MAX_VALUE, 2));
                // Make invulnerable until choice is made
                player.setInvulnerable(true);
                // With this flag set, a later death under the effect fails the check above and
                // falls through to the normal death path, so the cancellation does not repeat
                // while the flag stays set.
                vampireData.setShownResurrectMessage(true);
                // Store that we're waiting for a choice
                vampireData.setPendingVampireChoice(true);
                // Keep the current master
                vampireData.setMaster(vampireData.getMaster());
                // The modified data is written back before syncing, so the client receives the
                // updated flags.
                player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
                // Send sync packet
                VampireAttachmentEvents.syncVampireDataToSelf(player);
                // Send packet to open death screen
                PacketDistributor.sendToPlayer(player, new OpenDeathScreenPacket());
                // Returning here skips the fang drop, because the death was cancelled and the
                // player is still alive.
                return;
            }
            
            // Normal vampire death
            if (vampireData.isVampire()) {
                // A vampire whose death was not cancelled drops one vampire fang at its position,
                // and the death then proceeds.
                player.spawnAtLocation((ServerLevel) player.level(), new ItemStack(ModItems.VAMPIRE_FANG.get()));

            }
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Reads the choice recorded during the cancelled death; players with no pending choice
        // respawn untouched.
        if(event.getEntity() instanceof ServerPlayer player) {
            VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
            
            if (vampireData.hasPendingVampireChoice()) {
                // True takes the conversion branch and false takes the decline branch.
                if (vampireData.getPendingVampireChoice()) {
                    // Player chose to become vampire
                    vampireData.setVampire(true);
                    vampireData.setLevel(1);
                    vampireData.setBlood(vampireData.getMaxBlood());
                    // The generation becomes the master's plus one only if the master is found in
                    // the respawning player's level. For example, a generation 2 master who is
                    // online gives generation 3; if the master is not found, the stored generation
                    // is kept.
                    if(vampireData.getMaster().isPresent()) {
                        Player master = player.level().getPlayerByUUID(vampireData.getMaster().get());
                        if(master != null) {
                            VampireCapabilityImpl masterData = master.getData(VampireCapabilityProvider.VAMPIRE_DATA);
                            vampireData.setGeneration(masterData.getGeneration() + 1);
                        }
                    }

                    // Calculate target max health
                    int targetMaxHealth = vampireData.getMaxHealth();
                    
                    // Set health attribute BEFORE the player fully respawns          
                    player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(targetMaxHealth);
                    // The attribute is set first because setHealth clamps to the current maximum;
                    // in the other order, a target of 30 would be capped at the old max health.
                    player.setHealth(targetMaxHealth);

                    player.sendSystemMessage(Component.literal("You rise from death as a creature of the night..."));
                } else {
                    // Player chose not to become vampire
                    vampireData.setVampire(false);
                    // Clearing the master means the master and progeny checks in onLivingHurt no
                    // longer match this player.
                    vampireData.setMaster(Optional.empty());
                    vampireData.setGeneration(1); // Reset generation
                    player.sendSystemMessage(Component.literal("You resist the curse and pass into the afterlife..."));
                }

                // Clear vampirism effect when they make a choice
                player.removeEffect(ModEffects.VAMPIRISM);
                
                // Clear pending choice flag
                vampireData.clearPendingChoice();
                
                
                player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
                
                // Syncing after the write-back lets the client see the new vampire status and the
                // cleared pending flag.
                VampireAttachmentEvents.syncVampireDataToSelf(player);
            }
        }
    }

    @SubscribeEvent
    public void onLivingHurt(LivingDamageEvent.Pre event) {
        // Applies to every player victim: the vampire traits run first, then the master and
        // progeny checks, which can overwrite the damage set earlier.
        if(event.getEntity() instanceof Player player) {
            VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
            
            // Vampire weakness checks
            if (vampireData.isVampire()) {
                // Apply natural armor protection first
                if (vampireData.hasNaturalArmor()) {
                    float armorValue = vampireData.getNaturalArmorValue();
                    // Each point of natural armor reduces damage by 4%
                    float reduction = armorValue / 25.0f;
                    // For example, 10 armor gives a reduction of 0.4, leaving 60% of the original
                    // damage. 25 armor would give 0, which the next line raises to the 20% floor,
                    // so armor past 20 adds nothing.
                    float newDamage = event.getOriginalDamage() * (1.0f - reduction);
                    event.setNewDamage(Math.max(newDamage, event.getOriginalDamage() * 0.2f)); // Minimum 20% damage
                }

                // Weakness enchantment checks
                DamageSource source = event.getSource();
                // Smite is only checked against vampires of level 4 and up, and only when the
                // damage source carries a weapon item.
                if (vampireData.getLevel() >= 4   
                    && source.getWeaponItem() != null) {
                    ItemStack weapon = source.getWeaponItem();
                    try {
                        Optional<Holder.Reference<Registry<Enchantment>>> enchantmentRegistry = 
                            player.level().registryAccess().get(Registries.ENCHANTMENT);
                        
                        if (enchantmentRegistry != null) {
                            // The Smite holder is resolved from the level's enchantment lookup; if
                            // it is absent, the damage is left unchanged.
                            Holder.Reference<Enchantment> smiteEnchantment = player.level()
                                .holderLookup(Registries.ENCHANTMENT)
                                .get(Enchantments.SMITE)
                                .orElse(null);
                                
                            if (smiteEnchantment != null) {
                                // A weapon without Smite returns level 0, so the damage stays as
                                // it was.
                                int smiteLevel = weapon.getEnchantmentLevel(smiteEnchantment);
                                if (smiteLevel > 0) {
                                    // Adds 2.5 per Smite level to the original damage; for
                                    // example, Smite III gives the original damage plus 7.5.
                                    float extraDamage = 2.5f * smiteLevel;
                                    event.setNewDamage(event.getOriginalDamage() + extraDamage);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure during the lookup is only logged, and the damage keeps the
                        // value it had before this block.
                        Vampirism.LOGGER.warn("Failed to process smite enchantment: " + e.getMessage());
                    }
                }
            }

            // Only player attackers are checked: the first case stops a master hitting their
            // progeny, the second stops a progeny hitting their master.
            if(event.getSource().getEntity() instanceof Player attacker) {
                VampireCapabilityImpl attackerVampireData = attacker.getData(VampireCapabilityProvider.VAMPIRE_DATA);
                VampireCapabilityImpl victimVampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);

                // If victim is a vampire/ghoul, check if attacker is their master
                if (victimVampireData.isVampire() || victimVampireData.isGhoul()) {
                    if (victimVampireData.getMaster().isPresent() && 
                        attacker.getUUID().equals(victimVampireData.getMaster().get())) {
                        // Zeroing here replaces any armor or Smite value set above, and the return
                        // skips the reverse check.
                        event.setNewDamage(0);
                        attacker.displayClientMessage(Component.literal("You cannot harm your progeny"), false);
                        return;
                    }
                }

                // If attacker is a vampire/ghoul, check if victim is their master
                if (attackerVampireData.isVampire() || attackerVampireData.isGhoul()) {
                    if (attackerVampireData.getMaster().isPresent() &&
                        player.getUUID().equals(attackerVampireData.getMaster().get())) {
                        // The same rule in the other direction, with the message shown to the
                        // master who was hit.
                        event.setNewDamage(0);
                        player.displayClientMessage(Component.literal("Your progeny cannot harm you"), false);
                        return;
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onLivingChangeTarget(LivingChangeTargetEvent event) {
        // instanceof also matches subclasses of Zombie and Skeleton.
        if(event.getEntity() instanceof Zombie || event.getEntity() instanceof Skeleton) {
            if(event.getNewAboutToBeSetTarget() instanceof Player player) {
                VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
                if(vampireData.isVampire() && vampireData.isIgnoredByUndead()) {
                    // Clearing the new target stops the mob from locking onto this player; only
                    // vampires with the undead-ignore trait get this.
                    event.setNewAboutToBeSetTarget(null);
                }
            }
        }
    }

}
