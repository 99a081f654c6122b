/*
 * Contract for per-player vampire data. It covers status flags, level, blood, age, lineage through
 * master and generation, evolution choices, ghoul state, disguise, and blood draining in progress.
 * It also declares the actions that take a Player and, for some, a target entity. Several values,
 * such as getMaxBlood and isDrowningImmune, have no setter in this contract.
 */
package com.elrevio.vampirism.common.capability;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public interface IVampireCapability {
    // Basic properties
    boolean isVampire();

    void setVampire(boolean vampire);

    int getLevel();

    void setLevel(int level);

    int getBlood();

    void setBlood(int blood);

    int getMaxBlood();

    long getAge();

    void setAge(long age);

    // Generational properties
    Optional<UUID> getMaster();

    /**
     * The master is passed as an Optional, so an empty Optional rather than null stands for having
     * no master.
     */
    void setMaster(Optional<UUID> master);

    int getGeneration();

    void setGeneration(int generation);

    // Disguise ability
    boolean isDisguised();

    void setDisguised(boolean disguised);

    // Evolution paths
    boolean hasChosenStrength();

    void setChosenStrength(boolean chosenStrength);

    boolean hasChosenSpeed();

    void setChosenSpeed(boolean chosenSpeed);

    // Complete evolution
    String getCapstone();

    void setCapstone(String capstone);

    // Ghoul properties
    boolean isGhoul();

    void setGhoul(boolean ghoul);

    // Immunities and natural armor
    boolean isDrowningImmune();

    boolean hasNaturalArmor();

    void setNaturalArmor(boolean naturalArmor);

    int getNaturalArmorValue();

    // Core methods
    boolean isIgnoredByUndead();

    void tick(Player player);

    void levelUp(Player player);

    // Utility methods
    int getMaxHealth();

    void drainBlood(int amount);

    void addBlood(int amount);

    boolean canUseAbilities();

    // Ability methods
    boolean drainFromTarget(Player vampire, LivingEntity target);

    boolean infectTarget(Player vampire, Player target);

    void useRegeneration(Player vampire);

    boolean createGhoul(Player vampire, Player target);

    // Pending vampire choice
    boolean hasPendingVampireChoice();

    void setPendingVampireChoice(boolean pending);

    boolean getPendingVampireChoice();

    void clearPendingChoice();

    // Blood draining
    boolean isDraining();

    void setDraining(boolean draining);

    UUID getDrainingTargetUUID();

    /**
     * Takes the target entity, while the matching getter returns only a UUID.
     */
    void setDrainingTarget(LivingEntity target);

    float getDrainProgress();

    void updateDrainProgress(LivingEntity target);

    /**
     * Draining is spread over a flag, a target and a progress value, so ending a drain goes
     * through this one method instead of separate setters.
     */
    void stopDraining();
}
