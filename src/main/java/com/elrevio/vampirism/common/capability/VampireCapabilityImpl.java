package com.elrevio.vampirism.common.capability;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.elrevio.vampirism.common.Config;
import com.elrevio.vampirism.common.events.VampireAttachmentEvents;
import com.elrevio.vampirism.common.network.packets.CheckVampireChoicesPacket;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * A player's vampire or ghoul state, reached through the VAMPIRE_DATA attachment. It is persisted
 * through CODEC and sent to the client through encode/decode. A player is never both vampire and
 * ghoul: each setter clears the other flag.
 */
public class VampireCapabilityImpl implements IVampireCapability {

    public static final Codec<VampireCapabilityImpl> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.BOOL.fieldOf("isVampire").forGetter(IVampireCapability::isVampire),
        Codec.BOOL.fieldOf("isGhoul").forGetter(IVampireCapability::isGhoul),
        Codec.INT.fieldOf("level").forGetter(IVampireCapability::getLevel),
        Codec.INT.fieldOf("blood").forGetter(IVampireCapability::getBlood),
        Codec.LONG.fieldOf("age").forGetter(IVampireCapability::getAge),
        Codec.STRING.optionalFieldOf("master", "").forGetter(cap -> 
            cap.getMaster() != null && cap.getMaster().isPresent() ? 
            cap.getMaster().get().toString() : ""),
        Codec.INT.fieldOf("generation").forGetter(IVampireCapability::getGeneration),
        Codec.BOOL.fieldOf("disguised").forGetter(IVampireCapability::isDisguised),
        Codec.BOOL.fieldOf("chosenStrength").forGetter(IVampireCapability::hasChosenStrength),
        Codec.BOOL.fieldOf("chosenSpeed").forGetter(IVampireCapability::hasChosenSpeed),
        Codec.STRING.fieldOf("capstone").forGetter(IVampireCapability::getCapstone),
        Codec.BOOL.optionalFieldOf("hasNaturalArmor", false).forGetter(cap -> cap.hasNaturalArmor),
        Codec.BOOL.optionalFieldOf("hasPendingChoice", false).forGetter(cap -> cap.hasPendingChoice),
        Codec.BOOL.optionalFieldOf("pendingVampireChoice", false).forGetter(cap -> cap.pendingVampireChoice),
        Codec.INT.optionalFieldOf("drainCooldown", 0).forGetter(cap -> cap.drainCooldown),
        // One field for both levels: a group takes at most 16
        Codec.mapPair(Codec.INT.optionalFieldOf("strengthLevel", 0), Codec.INT.optionalFieldOf("speedLevel", 0))
            .forGetter(cap -> Pair.of(cap.getStrengthLevel(), cap.getSpeedLevel()))
    ).apply(instance, (Boolean isVampire, Boolean isGhoul, Integer level, Integer blood, Long age, 
                       String masterStr, Integer generation, Boolean disguised, Boolean chosenStrength, 
                       Boolean chosenSpeed, String capstone, Boolean hasNaturalArmor, Boolean hasPendingChoice,
                       Boolean pendingVampireChoice, Integer drainCooldown, Pair<Integer, Integer> statLevels) -> {
        VampireCapabilityImpl impl = new VampireCapabilityImpl();
        // Order matters here. setVampire(true) refills blood to the maximum and clears the ghoul
        // flag, so setGhoul runs after it and wins if both stored flags are true. setLevel must
        // run before setBlood because setBlood clamps to getMaxBlood, which depends on level;
        // running setBlood last also overwrites the refill from setVampire.
        impl.setVampire(isVampire);
        impl.setGhoul(isGhoul);
        impl.setLevel(level);
        impl.setBlood(blood);
        impl.setAge(age);
        // Properly handle the master UUID with error handling
        if (!masterStr.isEmpty()) {
            try {
                impl.setMaster(Optional.of(UUID.fromString(masterStr)));
            } catch (IllegalArgumentException e) {
                // Handle invalid UUID string
                impl.setMaster(Optional.empty());
            }
        } else {
            impl.setMaster(Optional.empty());
        }
        impl.setGeneration(generation);
        impl.setDisguised(disguised);
        impl.setChosenStrength(chosenStrength);
        impl.setChosenSpeed(chosenSpeed);
        impl.setCapstone(capstone);
        impl.setStrengthLevel(statLevels.getFirst());
        impl.setSpeedLevel(statLevels.getSecond());
        impl.hasNaturalArmor = hasNaturalArmor;
        impl.hasPendingChoice = hasPendingChoice;
        impl.pendingVampireChoice = pendingVampireChoice;
        impl.drainCooldown = drainCooldown;
        // Reset draining state
        impl.isDraining = false;
        impl.drainingTargetUUID = null;
        impl.drainStartHealth = 0;
        impl.drainTargetMaxHealth = 0;
        impl.drainTicks = 0;
        return impl;
    }));

    private boolean isVampire = false;
    private boolean isGhoul = false;
    private int level = 1;
    private int blood = 20;
    private long age = 0;
    private Optional<UUID> master = Optional.empty();
    private int generation = 0;
    private boolean disguised = false;
    private boolean chosenStrength = false;
    private boolean chosenSpeed = false;
    private String capstone = ""; // "perfect_disguise", "supreme_predator", "sovereign_of_blood"
    private boolean hasNaturalArmor = false;
    private int drainCooldown = 0;
    private static final int DRAIN_COOLDOWN_TICKS = 10; // 0.5 seconds (10 ticks)
    
    // Blood draining state
    private boolean isDraining = false;
    public UUID drainingTargetUUID = null;
    private float drainStartHealth = 0.0f;
    private float drainTargetMaxHealth = 0.0f;
    public int drainTicks = 0;
    
    // Choice-based stat levels (can be 0, 1, or 2)
    private int strengthLevel = 0;
    private int speedLevel = 0;
    
    // Track if we've shown the resurrect message
    private boolean hasShownResurrectMessage = false;
    
    // Pending vampire choice state
    private boolean pendingVampireChoice = false;
    private boolean hasPendingChoice = false;

    // Network synchronization methods
    public static void encode(RegistryFriendlyByteBuf buffer, VampireCapabilityImpl data) {
        // Wire layout shared with decode. Variable-length ints are used for level, blood,
        // generation, cooldown, strength and speed levels and drain ticks. Each optional UUID is preceded by a boolean
        // presence flag. The drain fields are included so the client can draw drain progress.
        buffer.writeBoolean(data.isVampire());
        buffer.writeBoolean(data.isGhoul());
        buffer.writeVarInt(data.getLevel());
        buffer.writeVarInt(data.getBlood());
        buffer.writeLong(data.getAge());
        
        // Handle possible null master field (defensive programming)
        Optional<UUID> master = data.getMaster();
        if (master == null) {
            master = Optional.empty();
        }
        
        buffer.writeBoolean(master.isPresent());
        if (master.isPresent()) {
            buffer.writeUUID(master.get());
        }
        
        buffer.writeVarInt(data.getGeneration());
        buffer.writeBoolean(data.isDisguised());
        buffer.writeBoolean(data.hasChosenStrength());
        buffer.writeBoolean(data.hasChosenSpeed());
        buffer.writeUtf(data.getCapstone());
        buffer.writeBoolean(data.hasNaturalArmor);
        buffer.writeBoolean(data.hasPendingChoice);
        buffer.writeBoolean(data.pendingVampireChoice);
        buffer.writeVarInt(data.drainCooldown);
        buffer.writeVarInt(data.strengthLevel);
        buffer.writeVarInt(data.speedLevel);
        
        // Draining state
        buffer.writeBoolean(data.isDraining);
        buffer.writeBoolean(data.drainingTargetUUID != null);
        if (data.drainingTargetUUID != null) {
            buffer.writeUUID(data.drainingTargetUUID);
        }
        buffer.writeFloat(data.drainStartHealth);
        buffer.writeFloat(data.drainTargetMaxHealth);
        buffer.writeVarInt(data.drainTicks);
    }

    /**
     * Reads fields in exactly the order encode writes them, including the presence flags before
     * each optional UUID. Any field added, removed or reordered in one method must be changed the
     * same way in the other, or every later field is read from the wrong bytes.
     */
    public static VampireCapabilityImpl decode(RegistryFriendlyByteBuf buffer) {
        boolean isVampire = buffer.readBoolean();
        boolean isGhoul = buffer.readBoolean();
        int level = buffer.readVarInt();
        int blood = buffer.readVarInt();
        long age = buffer.readLong();
        
        UUID master = null;
        if (buffer.readBoolean()) {
            master = buffer.readUUID();
        }
        
        int generation = buffer.readVarInt();
        boolean disguised = buffer.readBoolean();
        boolean chosenStrength = buffer.readBoolean();
        boolean chosenSpeed = buffer.readBoolean();
        String capstone = buffer.readUtf();
        boolean hasNaturalArmor = buffer.readBoolean();
        boolean hasPendingChoice = buffer.readBoolean();
        boolean pendingVampireChoice = buffer.readBoolean();
        int drainCooldown = buffer.readVarInt();
        int strengthLevel = buffer.readVarInt();
        int speedLevel = buffer.readVarInt();
        
        // Read draining state
        boolean isDraining = buffer.readBoolean();
        UUID drainingTargetUUID = null;
        if (buffer.readBoolean()) {
            drainingTargetUUID = buffer.readUUID();
        }
        float drainStartHealth = buffer.readFloat();
        float drainTargetMaxHealth = buffer.readFloat();
        int drainTicks = buffer.readVarInt();
        
        VampireCapabilityImpl data = new VampireCapabilityImpl();
        // Same setter order as in CODEC: setVampire before setGhoul, and setLevel before setBlood,
        // so the blood clamp uses the decoded level and the vampire refill does not replace the
        // decoded blood.
        data.setVampire(isVampire);
        data.setGhoul(isGhoul);
        data.setLevel(level);
        data.setBlood(blood);
        data.setAge(age);
        data.setMaster(Optional.ofNullable(master));
        data.setGeneration(generation);
        data.setDisguised(disguised);
        data.setChosenStrength(chosenStrength);
        data.setChosenSpeed(chosenSpeed);
        data.setCapstone(capstone);
        data.hasNaturalArmor = hasNaturalArmor;
        data.hasPendingChoice = hasPendingChoice;
        data.pendingVampireChoice = pendingVampireChoice;
        data.drainCooldown = drainCooldown;
        data.setStrengthLevel(strengthLevel);
        data.setSpeedLevel(speedLevel);
        data.isDraining = isDraining;
        data.drainingTargetUUID = drainingTargetUUID;
        data.drainStartHealth = drainStartHealth;
        data.drainTargetMaxHealth = drainTargetMaxHealth;
        data.drainTicks = drainTicks;
        return data;
    }

    @Override
    public boolean isVampire() {
        return isVampire;
    }
    
    /**
     * Only players can carry vampire data, so any other entity counts as not a vampire.
     */
    private boolean isVampire(net.minecraft.world.entity.LivingEntity entity) {
        if (entity instanceof net.minecraft.world.entity.player.Player player) {
            VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
            return vampireData.isVampire();
        }
        return false;
    }

    @Override
    public void setVampire(boolean vampire) {
        this.isVampire = vampire;
        if (vampire) {
            // Becoming a vampire refills blood to the cap for the current level, e.g. 35 at level
            // 3.
            this.blood = getMaxBlood(); // Full blood for vampires
            this.isGhoul = false; // Can't be both vampire and ghoul
        }
    }

    @Override
    public boolean isGhoul() {
        return isGhoul;
    }

    @Override
    public void setGhoul(boolean ghoul) {
        this.isGhoul = ghoul;
        if (ghoul) {
            this.isVampire = false; // Can't be both vampire and ghoul
        }
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        // Level is kept in 1..7, so 0 becomes 1 and 9 becomes 7.
        this.level = Math.max(1, Math.min(7, level)); // Clamp between 1 and 7
    }

    @Override
    public int getBlood() {
        return blood;
    }

    @Override
    public void setBlood(int blood) {
        // Clamped to 0..getMaxBlood(). A level change does not re-clamp blood already stored.
        this.blood = Math.max(0, Math.min(getMaxBlood(), blood));
    }

    /**
     * Maximum blood grows with level, e.g. level 1 gives 25 and level 7 gives 55.
     */
    @Override
    public int getMaxBlood() {
        // Base 20 blood + 5 blood per level
        return 20 + (level * 5);
    }

    @Override
    public long getAge() {
        return age;
    }

    @Override
    public void setAge(long age) {
        this.age = age;
    }

    @Override
    public Optional<UUID> getMaster() {
        // Handle potential null from corrupted data or initialization issues
        return master != null ? master : Optional.empty();
    }

    @Override
    public void setMaster(Optional<UUID> master) {
        // Handle potential null input from serialization/deserialization
        this.master = master != null ? master : Optional.empty();
    }

    @Override
    public int getGeneration() {
        return generation;
    }

    @Override
    public void setGeneration(int generation) {
        this.generation = generation;
    }

    @Override
    public boolean isDisguised() {
        return disguised;
    }

    @Override
    public void setDisguised(boolean disguised) {
        this.disguised = disguised;
    }

    @Override
    public boolean hasChosenStrength() {
        return chosenStrength;
    }

    @Override
    public void setChosenStrength(boolean chosenStrength) {
        this.chosenStrength = chosenStrength;
    }

    @Override
    public boolean hasChosenSpeed() {
        return chosenSpeed;
    }

    @Override
    public void setChosenSpeed(boolean chosenSpeed) {
        this.chosenSpeed = chosenSpeed;
    }

    @Override
    public String getCapstone() {
        return capstone;
    }

    @Override
    public void setCapstone(String capstone) {
        this.capstone = capstone;
    }

    @Override
    public boolean hasNaturalArmor() {
        return hasNaturalArmor;
    }

    @Override
    public void setNaturalArmor(boolean hasNaturalArmor) {
        this.hasNaturalArmor = hasNaturalArmor;
    }

    @Override
    public boolean canUseAbilities() {
        if (!isVampire) return false;
        
        // Perfect disguise at level 7 allows bypassing disguise penalty
        if ("perfect_disguise".equals(capstone) && disguised) {
            return true;
        }
        
        // Disguised vampires can't use abilities (but not if they have perfect disguise)
        return !disguised;
    }
    
    /**
     * Returns the player's attachment, as used throughout the mod.
     */
    public static VampireCapabilityImpl get(net.minecraft.world.entity.player.Player player) {
        return player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
    }
    
    
    private void syncToSelf(net.minecraft.world.entity.player.Player owner) {
        VampireAttachmentEvents.syncVampireDataToSelf(owner);
    }
    
    private void syncToTracking(net.minecraft.world.entity.player.Player owner) {
        VampireAttachmentEvents.syncVampireDataToTracking(owner);
    }
    
    @Override
    public boolean isDrowningImmune() {
        // Vampires that can use abilities are immune to drowning
        if (!isVampire) return false;
        
        // Perfect disguise at level 7 allows bypassing disguise penalty
        if ("perfect_disguise".equals(capstone) && disguised) {
            return true; // Perfect disguise bypasses disguise penalty
        }
        
        // Disguised vampires lose supernatural abilities
        if (disguised) return false;
        
        return true; // Vampires that can use abilities are immune to drowning
    }
    
    @Override
    public int getNaturalArmorValue() {
        // Armor is 0 below level 6 or without the armor flag. Otherwise it is 4, or 8 with
        // supreme_predator.
        if (!isVampire || level < 6 || !hasNaturalArmor) return 0;
        
        int baseArmor = 4; // Equivalent to 2 iron helmets
        
        // Supreme predator gets double natural armor
        if ("supreme_predator".equals(capstone)) {
            baseArmor += 4; // Total 8 armor points
        }
        
        return baseArmor;
    }

    @Override
    public boolean isIgnoredByUndead() {
        if (!isVampire) return false;

        // Perfect disguise at level 7 keeps this ability while disguised
        if ("perfect_disguise".equals(capstone) && disguised) {
            return true;
        }

        // Disguised vampires lose this ability
        if (disguised) return false;

        // Vampires that can use abilities are ignored by undead
        return true;
    }
    
    /**
     * Reports true when the server cannot be asked, so callers never break a bond on missing
     * information. Offline or dying players report false.
     */
    private boolean isPlayerOnlineAndAlive(net.minecraft.world.level.Level level, UUID playerUUID) {
        // On client side, we can't check server state, so assume they exist
        if (level.isClientSide) {
            return true;
        }
        
        MinecraftServer server = level.getServer();
        if (server == null) {
            return true; // If we can't check, assume they exist
        }
        
        ServerPlayer serverPlayer = server.getPlayerList().getPlayer(playerUUID);
        if (serverPlayer == null) {
            return false; // Player is offline
        }
        
        // Check if player is dead
        return !serverPlayer.isDeadOrDying();
    }

    @Override
    public boolean drainFromTarget(net.minecraft.world.entity.player.Player vampire, net.minecraft.world.entity.LivingEntity target) {
        // Checks run in order: target alive, then undead or vampire, then garlic, then the
        // caster's own ability and state. The first three give the caster a message; the later
        // ones fail silently.
        if (target == null || target.isDeadOrDying()) return false;
        
        // Can't drain from undead or other vampires
        if (isUndead(target) || isVampire(target)) {
            if (isVampire(target)) {
                vampire.displayClientMessage(Component.literal("You cannot drain blood from another vampire"), false);
            } else {
                vampire.displayClientMessage(Component.literal("You cannot drain blood from the non-living"), false);
            }
            return false;
        }
        
        // Check if target is protected by garlic
        if (com.elrevio.vampirism.compat.CuriosCompat.hasGarlicProtection(target)) {
            vampire.displayClientMessage(Component.literal("The target is protected by garlic"), false);
            return false;
        }
        
        if (!canUseAbilities()) return false;
        
        // Check garlic blocking attacks
        if (level >= 2 && vampire.hasEffect(com.elrevio.vampirism.common.init.ModEffects.GARLIC)) {
            return false;
        }
        
        // Check if we're on cooldown
        if (drainCooldown > 0) {
            return false;
        }
        
        // Start a new drain if the target changed
        boolean isNewTarget = !isDraining || drainingTargetUUID == null || !target.getUUID().equals(drainingTargetUUID);
        boolean needsImmediateSync = false;
        if (isNewTarget) {
            setDrainingTarget(target);
            needsImmediateSync = true;
        }
        
        // Apply blood drain effects
        target.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.SLOWNESS, 100, 4));
        
        // Drinking sound effect
        vampire.level().playSound(null, vampire.blockPosition(), net.minecraft.sounds.SoundEvents.GENERIC_DRINK.value(), net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.0f);
        
        // Slow blood drain - 2 points for players, 1 point for others
        int bloodGained = (target instanceof net.minecraft.world.entity.player.Player) ? 2 : 1;
        addBlood(bloodGained);
        target.hurt(vampire.damageSources().magic(), 0.5f); // Damage per bite
        
        // Set cooldown (0.5 seconds between bites) - this prevents rapid fire
        drainCooldown = DRAIN_COOLDOWN_TICKS;
        
        // Sync the updated drain state to the client
        if (!vampire.level().isClientSide) {
            // Writes this instance back to the attachment before sending, so the sync sends the
            // updated values.
            vampire.setData(VampireCapabilityProvider.VAMPIRE_DATA, this);
            VampireAttachmentEvents.syncVampireDataToSelf(vampire);
        }
        
        return true;
    }
    
    private boolean isUndead(net.minecraft.world.entity.LivingEntity entity) {
        // Check for undead and other non-living entities
        return entity instanceof net.minecraft.world.entity.monster.Zombie ||
               entity instanceof net.minecraft.world.entity.monster.Skeleton ||
               entity instanceof net.minecraft.world.entity.monster.WitherSkeleton ||
               entity instanceof net.minecraft.world.entity.monster.Drowned ||
               entity instanceof net.minecraft.world.entity.monster.Husk ||
               entity instanceof net.minecraft.world.entity.monster.Stray ||
               entity instanceof net.minecraft.world.entity.monster.ZombieVillager ||
               entity instanceof net.minecraft.world.entity.boss.wither.WitherBoss ||
               entity instanceof net.minecraft.world.entity.animal.IronGolem ||
               entity instanceof net.minecraft.world.entity.monster.warden.Warden ||
               entity instanceof net.minecraft.world.entity.animal.SnowGolem;
    }
    

    @Override
    public boolean infectTarget(net.minecraft.world.entity.player.Player vampire, net.minecraft.world.entity.player.Player target) {
        // Infection needs level 2 or higher and usable abilities.
        if (!canUseAbilities() || level < 2) return false;
        
        // Check if target is protected by garlic
        if (com.elrevio.vampirism.compat.CuriosCompat.hasInfectionProtection(target)) {
            vampire.displayClientMessage(Component.literal("The target is protected by garlic"), false);
            return false;
        }
        
        // Check if target is already a vampire
        VampireCapabilityImpl targetVampireData = target.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        if (targetVampireData.isVampire()) {
            vampire.displayClientMessage(Component.literal("You cannot infect another vampire"), false);
            return false;
        }
        
        // Check blood cost (reduced at level 5+)
        int bloodCost = (level >= 5) ? 5 : 15;
        if (blood < bloodCost) return false;
        
        drainBlood(bloodCost);
        
        // Apply vampirism effect to target (duration increases with level)
        int duration = (level >= 5) ? 36000 : 24000; // 30 minutes at level 5+, 20 minutes before
        target.addEffect(new net.minecraft.world.effect.MobEffectInstance(com.elrevio.vampirism.common.init.ModEffects.VAMPIRISM, duration, 0));
        
        // Sovereign of blood infection has additional effects
        if ("sovereign_of_blood".equals(capstone)) {
            target.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.SLOWNESS, 200, 4));
            target.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.WEAKNESS, 200, 2));
        }
        
        // Bind the target to this vampire as the next generation
        targetVampireData.setMaster(Optional.of(vampire.getUUID()));
        targetVampireData.setGeneration(generation + 1);
        
        // Store the target's updated vampire data
        target.setData(VampireCapabilityProvider.VAMPIRE_DATA, targetVampireData);
        
        vampire.displayClientMessage(Component.literal("You have infected " + target.getName().getString()), false);
        target.displayClientMessage(Component.literal("You feel a strange sickness creeping through your veins..."), false);
        
        // Sync vampire changes to the client
        if (!vampire.level().isClientSide) {
            vampire.setData(VampireCapabilityProvider.VAMPIRE_DATA, this);
            VampireAttachmentEvents.syncVampireDataToSelf(vampire);
        }
        return true;
    }
    
    @Override
    public void useRegeneration(net.minecraft.world.entity.player.Player vampire) {
        // Needs level 3 or higher. It always costs 10 blood and gives Regeneration II for 200
        // ticks.
        if (!canUseAbilities() || level < 3) return;
        
        int bloodCost = 10; // Always costs 10 blood
        if (blood < bloodCost) return;
        
        drainBlood(bloodCost);
        
        // Apply regeneration
        vampire.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.REGENERATION, 200, 1));
        vampire.displayClientMessage(Component.literal("Your vampiric blood accelerates your healing"), false);
        
        // Sync vampire changes to the client
        if (!vampire.level().isClientSide) {
            vampire.setData(VampireCapabilityProvider.VAMPIRE_DATA, this);
            VampireAttachmentEvents.syncVampireDataToSelf(vampire);
        }
    }
    

    @Override
    public boolean createGhoul(net.minecraft.world.entity.player.Player vampire, net.minecraft.world.entity.player.Player target) {
        // Needs level 4 or higher. The method returns early off the server because dropping the
        // item needs a ServerLevel.
        if (!canUseAbilities() || level < 4) return false;
        
        if (!(vampire.level() instanceof ServerLevel serverLevel)) return false;
        
        // Check if vampire has an empty glass bottle in inventory
        net.minecraft.world.item.ItemStack emptyBottle = null;
        int bottleSlot = -1;
        
        // Check main hand first
        if (vampire.getMainHandItem().getItem() == net.minecraft.world.item.Items.GLASS_BOTTLE) {
            emptyBottle = vampire.getMainHandItem();
            bottleSlot = vampire.getInventory().getSelectedSlot();
        }
        // Check off hand
        else if (vampire.getOffhandItem().getItem() == net.minecraft.world.item.Items.GLASS_BOTTLE) {
            emptyBottle = vampire.getOffhandItem();
            // SLOT_OFFHAND marks the off hand, so the result is placed with setItemInHand instead
            // of by inventory index.
            bottleSlot = Inventory.SLOT_OFFHAND;
        }
        // Search inventory for any empty glass bottle
        else {
            for (int i = 0; i < vampire.getInventory().getContainerSize(); i++) {
                net.minecraft.world.item.ItemStack stack = vampire.getInventory().getItem(i);
                if (stack.getItem() == net.minecraft.world.item.Items.GLASS_BOTTLE) {
                    emptyBottle = stack;
                    bottleSlot = i;
                    break;
                }
            }
        }
        
        if (emptyBottle == null) {
            vampire.displayClientMessage(Component.literal("You need an empty glass bottle to create vampire blood"), false);
            return false;
        }
        
        // Check if vampire has enough blood
        int bloodCost = 20;
        if (blood < bloodCost) {
            vampire.displayClientMessage(Component.literal("You don't have enough blood to create vampire blood"), false);
            return false;
        }
        
        // Consume blood
        drainBlood(bloodCost);
        
        // Create vampire blood item and consume empty bottle
        net.minecraft.world.item.ItemStack vampireBlood = com.elrevio.vampirism.common.items.VampireBloodItem.createVampireBlood(vampire);
        // If the stack held several bottles, the slot is still occupied after shrinking. The new
        // item then goes to free inventory space, or is dropped at the player if the inventory is
        // full.
        emptyBottle.shrink(1);
        
        // Place vampire blood in the same slot or add to inventory
        if (bottleSlot == Inventory.SLOT_OFFHAND) {
            if (emptyBottle.isEmpty()) {
                vampire.setItemInHand(net.minecraft.world.InteractionHand.OFF_HAND, vampireBlood);
            } else {
                // Try to add to inventory if empty bottle still exists
                if (!vampire.getInventory().add(vampireBlood)) {
                    vampire.spawnAtLocation(serverLevel, vampireBlood);
                }
            }
        } else {
            if (emptyBottle.isEmpty()) {
                vampire.getInventory().setItem(bottleSlot, vampireBlood);
            } else {
                // Try to add to inventory if empty bottle still exists
                if (!vampire.getInventory().add(vampireBlood)) {
                    vampire.spawnAtLocation(serverLevel, vampireBlood);
                }
            }
        }
        
        vampire.displayClientMessage(Component.literal("You fill the bottle with your vampiric blood"), false);
        
        // Sync vampire changes to the client
        if (!vampire.level().isClientSide) {
            vampire.setData(VampireCapabilityProvider.VAMPIRE_DATA, this);
            VampireAttachmentEvents.syncVampireDataToSelf(vampire);
        }
        return true;
    }
    
    @Override
    public void tick(net.minecraft.world.entity.player.Player player) {
        // Nothing to do for players that are neither vampires nor ghouls
        if (!isVampire && !isGhoul) return;
        
        boolean needsSync = false;
        
        if (isVampire) {
            // Check disguise breaking at higher levels first
            if (level >= 5 && disguised && !"perfect_disguise".equals(capstone)) {
                disguised = false;
                needsSync = true;
            }
            
            // Age the vampire and check for level up
            int oldLevel = level;
            age++;
            // On the server only, level rises when age reaches a multiple of Config.TICKS_PER_LEVEL, and
            // never past 7. The client learns the new level from the sync.
            if (!player.level().isClientSide && age > 0 && age % Config.TICKS_PER_LEVEL.get() == 0 && level < 7) {
                level++;
                if (oldLevel != level) {
                    player.displayClientMessage(Component.literal("Your blood thickens with age... Level " + level), false);
                    // The client must hold the new level before a choice check arrives
                    syncToSelf(player);
                    applyLevelBenefits(player, level);
                    needsSync = true;
                }
            }
            
            int oldBlood = blood;
            
            // Handle drain timing (server-side only)
            if (isDraining && drainingTargetUUID != null && !player.level().isClientSide) {
                // Find the target and check if it's still in range
                net.minecraft.world.entity.LivingEntity target = findDrainingTarget(player);
                // The drain ends if the target leaves the search box, dies or moves more than 4
                // blocks away.
                if (target == null || target.isDeadOrDying() || player.distanceTo(target) > 4.0) {
                    stopDraining();
                    needsSync = true;
                } else {
                    // Count ticks for 5-second timer (100 ticks)
                    drainTicks++;
                    // Periodic sync for progress bar updates
                    if (drainTicks % 5 == 0) { // Sync every 250ms for smoother progress bars
                        needsSync = true;
                    }
                    // 100 ticks is 5 seconds, after which the drain ends even if the target is
                    // still in reach.
                    if (drainTicks >= 100) {
                        stopDraining();
                        needsSync = true;
                    }
                }
            }
            
            // Update drain cooldown
            if (drainCooldown > 0) {
                drainCooldown--;
            }
            
            
            // Check if master is still online and alive (break bond if not)
            if (!player.level().isClientSide && this.master != null && this.master.isPresent()) {
                if (!isPlayerOnlineAndAlive(player.level(), this.master.get())) {
                    this.setMaster(Optional.empty());
                    player.displayClientMessage(Component.literal("The blood bond has severed"), false);
                    needsSync = true;
                }
            }
            
            // Blood mechanics
            if (blood <= 5) {
                // Vampire hunger when at 5 blood or below
                player.getFoodData().setFoodLevel(0);
                player.getFoodData().setSaturation(0.0f);
                player.getFoodData().exhaustionLevel = 0.0f;
            } else {
                // Keep vampires with blood fully fed
                player.getFoodData().setFoodLevel(20);
                player.getFoodData().setSaturation(5.0f);
                player.getFoodData().exhaustionLevel = 0.0f;
                
                // Regeneration drains blood
                if (player.getHealth() < player.getMaxHealth() && player.tickCount % 80 == 0) {
                    drainBlood(1);
                    if (blood != oldBlood) {
                        needsSync = true;
                    }
                }
            }
            
        // Passive blood drain over time
        if (!player.level().isClientSide && age % 400 == 0) {
            drainBlood(1);
            if (blood != oldBlood) {
                needsSync = true;
            }
        }
            
            // A vampire left at 1 HP and blinded is shown the death screen
            if (player.hasEffect(com.elrevio.vampirism.common.init.ModEffects.VAMPIRISM) && 
                hasShownResurrectMessage) {
                if (player.getHealth() <= 1.0f && player.hasEffect(net.minecraft.world.effect.MobEffects.BLINDNESS)
                        && player instanceof ServerPlayer serverPlayer) {
                    PacketDistributor.sendToPlayer(
                        serverPlayer,
                        new com.elrevio.vampirism.common.network.packets.OpenDeathScreenPacket()
                    );
                }
            }
            
            // Apply vampire effects
            applyVampireEffects(player);
            handleDrowningImmunity(player);
            applyMaxHealthChanges(player);
            
        } else if (isGhoul && !player.level().isClientSide) {
            // Check if ghoul's master is online
            if (master != null && master.isPresent()) {
                if (!isPlayerOnlineAndAlive(player.level(), master.get())) {
                    // Ghoul is freed when master is offline
                    this.setGhoul(false);
                    this.setMaster(Optional.empty());
                    player.displayClientMessage(Component.literal("The blood bond snaps as your mind is freed"), false);
                    needsSync = true;
                }
            }
        }
        
        // Sync any flagged changes to the client
        if (needsSync && !player.level().isClientSide) {
            player.setData(VampireCapabilityProvider.VAMPIRE_DATA, this);
            VampireAttachmentEvents.syncVampireDataToSelf(player);
        }
    }
    
    public boolean hasGarlicImmunity() {
        // Perfect disguise at level 7 also provides garlic immunity
        return isVampire && "perfect_disguise".equals(capstone) && disguised;
    }
    

    public boolean hasLightEssenceImmunity() {
        // Level 7 perfect disguise can bypass light essence
        return isVampire && "perfect_disguise".equals(capstone) && disguised;
    }
    
    private net.minecraft.world.entity.LivingEntity findDrainingTarget(net.minecraft.world.entity.player.Player player) {
        if (drainingTargetUUID == null) return null;
        
        // Search nearby entities for the target with matching UUID
        net.minecraft.world.phys.AABB searchArea = new net.minecraft.world.phys.AABB(player.blockPosition()).inflate(5.0);
        return player.level().getEntitiesOfClass(net.minecraft.world.entity.LivingEntity.class, searchArea)
                .stream()
                .filter(entity -> entity.getUUID().equals(drainingTargetUUID))
                .findFirst()
                .orElse(null);
    }
    
    @Override
    public void setPendingVampireChoice(boolean choice) {
        // Any call marks a choice as pending, even with false. hasPendingChoice is what tells "no
        // choice" apart from "chose false".
        this.pendingVampireChoice = choice;
        this.hasPendingChoice = true;
    }
    
    @Override
    public boolean hasPendingVampireChoice() {
        return hasPendingChoice;
    }
    
    @Override
    public boolean getPendingVampireChoice() {
        return pendingVampireChoice;
    }
    
    @Override
    public void clearPendingChoice() {
        this.hasPendingChoice = false;
        this.pendingVampireChoice = false;
    }
    
    @Override
    public boolean isDraining() {
        return isDraining;
    }
    
    @Override
    public void setDraining(boolean draining) {
        this.isDraining = draining;
        // Turning draining off also clears the target and the tick count. The recorded start
        // health is left as it was.
        if (!draining) {
            drainingTargetUUID = null;
            drainTicks = 0;
        }
    }
    
    @Override
    public UUID getDrainingTargetUUID() {
        return drainingTargetUUID;
    }
    
    @Override
    public void setDrainingTarget(net.minecraft.world.entity.LivingEntity target) {
        // A non-null target starts a fresh drain from tick 0. A null target ends the drain but
        // keeps drainTicks.
        if (target != null) {
            this.drainingTargetUUID = target.getUUID();
            this.drainStartHealth = target.getHealth();
            this.drainTargetMaxHealth = target.getMaxHealth();
            this.isDraining = true;
            this.drainTicks = 0;
        } else {
            this.drainingTargetUUID = null;
            this.isDraining = false;
        }
    }
    
    @Override
    public float getDrainProgress() {
        // Progress is drainTicks / 100, capped at 1.0, e.g. 50 ticks gives 0.5.
        if (!isDraining || drainTicks <= 0) return 0.0f;
        // Progress from 0.0 to 1.0 over 5 seconds (100 ticks)
        return Math.min(drainTicks / 100.0f, 1.0f);
    }
    
    @Override
    public void updateDrainProgress(net.minecraft.world.entity.LivingEntity target) {
        // Ticks are counted only for the entity currently being drained.
        if (!isDraining || target == null || !target.getUUID().equals(drainingTargetUUID)) {
            return;
        }
        
        // Increment drain ticks
        drainTicks++;
        
        // Stop after 5 seconds (100 ticks) or if target dies
        if (drainTicks >= 100 || target.isDeadOrDying()) {
            stopDraining();
        }
    }
    
    @Override
    public void stopDraining() {
        this.isDraining = false;
        this.drainingTargetUUID = null;
        this.drainTicks = 0;
    }
    
    private void applyMaxHealthChanges(net.minecraft.world.entity.player.Player player) {
        if (!isVampire) return;
        
        // Calculate target max health based on level
        int targetMaxHealth = getMaxHealth();
        
        // Only update if the target is different from current to avoid constant adjustments
        float currentMaxHealth = player.getMaxHealth();
        // The 0.1 tolerance avoids rewriting the attribute every tick over float rounding.
        if (Math.abs(currentMaxHealth - targetMaxHealth) > 0.1f) {
            player.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH).setBaseValue(targetMaxHealth);
            
            // If increasing max health, heal fully
            if (targetMaxHealth > currentMaxHealth) {
                player.setHealth(targetMaxHealth);
            }
        }
    }

    @Override
    public void levelUp(net.minecraft.world.entity.player.Player player) {
        // This does not raise the level; it reapplies the benefits of the current level. At level
        // 5 it clears the disguise even with perfect_disguise.
        if (level >= 7) return;
        
        // Break disguise at level 5
        if (level == 5) {
            disguised = false;
        }
        
        applyLevelBenefits(player, level);
    }

    @Override
    public int getMaxHealth() {
        // Values are health points: level 1 gives 24 and level 7 gives 48, or 56 with
        // supreme_predator.
        int baseHealth = 20 + (level * 4); // Base 10 hearts + 2 hearts per level
        
        // Supreme predator gets additional hearts
        if ("supreme_predator".equals(capstone)) {
            baseHealth += 8; // 4 extra hearts
        }
        
        return baseHealth;
    }

    @Override
    public void drainBlood(int amount) {
        // Floors at 0, so callers can subtract without checking first.
        this.blood = Math.max(0, blood - amount);
    }

    @Override
    public void addBlood(int amount) {
        // Caps at getMaxBlood(), which depends on the current level.
        this.blood = Math.min(getMaxBlood(), blood + amount);
    }
    
    private void handleDrowningImmunity(net.minecraft.world.entity.player.Player player) {
        if (!isDrowningImmune()) return;
        
        // Vampires don't drown - restore air if underwater
        if (player.isUnderWater() && player.getAirSupply() < player.getMaxAirSupply()) {
            player.setAirSupply(player.getMaxAirSupply());
        }
    }

    private void applyVampireEffects(net.minecraft.world.entity.player.Player player) {
        // Perfect disguise means the player keeps no vampire effects
        if ("perfect_disguise".equals(capstone) && disguised) {
            return;
        }

        // Night vision at level 1+
        if (level >= 1) {
            // Effects last 300 ticks and are refreshed every tick, so they never run out while the
            // player is a vampire. The two false arguments hide their particles.
            player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.NIGHT_VISION, 300, 0, false, false));
        }
        
        // Level 3+ vampire enhancements - use stored choice levels
        if (level >= 3) {
            // Apply strength based on stored level (0=none, 1=level 1, 2=level 2)
            if (strengthLevel > 0) {
                // strengthLevel 2 gives amplifier 1 (Strength II). supreme_predator raises that to
                // 2 (Strength III).
                int amplifier = strengthLevel - 1; // Convert to 0-1 for amplifier
                // Supreme predator gets additional level
                if ("supreme_predator".equals(capstone)) {
                    amplifier++;
                }
                player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.STRENGTH, 300, amplifier, false, false));
            }
            
            // Apply speed based on stored level (0=none, 1=level 1, 2=level 2)
            if (speedLevel > 0) {
                // Same mapping as strength: speedLevel 2 gives Speed II, or Speed III with
                // supreme_predator.
                int amplifier = speedLevel - 1; // Convert to 0-1 for amplifier
                // Supreme predator gets additional level
                if ("supreme_predator".equals(capstone)) {
                    amplifier++;
                }
                player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.SPEED, 300, amplifier, false, false));
            }
        }
        
        // Sunlight effects (increase with level)
        boolean shouldTakeSunlightDamage = !player.level().isDarkOutside() && player.level().canSeeSky(player.blockPosition());
        
        // Perfect disguise at level 7 bypasses sunlight damage
        if ("perfect_disguise".equals(capstone) && disguised) {
            shouldTakeSunlightDamage = false;
        }
        
        if (shouldTakeSunlightDamage) {
            if (level >= 2) {
                int weaknessLevel = level >= 3 ? 1 : 0; // Weakness II at level 3+, I before
                player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.WEAKNESS, 300, weaknessLevel, false, false));
            }

            if (level >= 4 && player.tickCount % 20 == 0) { // Sunlight damage every second
                // Level is 4 to 7 here, so the default branch is not reached. The damage is 2, 4,
                // 8 and 8 health every 20 ticks.
                float damage = switch (level) {
                    case 4 -> 2.0f;  // 1 heart
                    case 5 -> 4.0f;  // 2 hearts
                    case 6 -> 8.0f;  // 4 hearts
                    case 7 -> 8.0f;  // 4 hearts
                    default -> 2.0f;
                };
                player.hurt(player.damageSources().magic(), damage);
            }
        }
    }
    
    // Getters and setters for choice levels
    public int getStrengthLevel() {
        return strengthLevel;
    }
    
    public void setStrengthLevel(int level) {
        // Kept in 0..2, where 0 means no buff. applyVampireEffects relies on this for its
        // amplifier mapping.
        this.strengthLevel = Math.max(0, Math.min(2, level));
    }
    
    public int getSpeedLevel() {
        return speedLevel;
    }
    
    public void setSpeedLevel(int level) {
        this.speedLevel = Math.max(0, Math.min(2, level));
    }
    
    public boolean hasShownResurrectMessage() {
        return hasShownResurrectMessage;
    }
    
    public void setShownResurrectMessage(boolean shown) {
        this.hasShownResurrectMessage = shown;
    }
    
    private void applyLevelBenefits(net.minecraft.world.entity.player.Player player, int level) {
        switch (level) {
            case 1 -> player.displayClientMessage(Component.literal("You gain permanent night vision and the ability to disguise yourself"), false);
            case 2 -> player.displayClientMessage(Component.literal("You can now infect others with vampirism"), false);
            case 3 -> {
                player.displayClientMessage(Component.literal("You gain vampiric regeneration and may choose a permanent enhancement"), false);
                // Level 3 choice is only if they don't have a stat buff yet.
                if (strengthLevel == 0 && speedLevel == 0) {
                     if (!player.level().isClientSide && player instanceof ServerPlayer serverPlayer) {
                        PacketDistributor.sendToPlayer(serverPlayer, new CheckVampireChoicesPacket());
                    }
                }
            }
            case 4 -> player.displayClientMessage(Component.literal("You can now create ghouls bound to your will"), false);
            case 5 -> {
                player.displayClientMessage(Component.literal("Your infection ability is enhanced"), false);
                if (disguised && !"perfect_disguise".equals(capstone)) {
                    disguised = false;
                    player.displayClientMessage(Component.literal("Your vampiric nature overwhelms your disguise"), false);
                }
                // A second choice is offered only when exactly one stat sits at 1 and the other is
                // 0.
                if ((strengthLevel == 1 && speedLevel == 0) || (speedLevel == 1 && strengthLevel == 0)) {
                    if (!player.level().isClientSide && player instanceof ServerPlayer sp) {
                        PacketDistributor.sendToPlayer(sp, new CheckVampireChoicesPacket());
                    }
                }
            }
            case 6 -> {
                // This is the only place that grants natural armor. getNaturalArmorValue also
                // requires level 6 or higher.
                hasNaturalArmor = true;
                player.displayClientMessage(Component.literal("Your skin hardens, granting natural armor"), false);
            }
            case 7 -> {
                player.displayClientMessage(Component.literal("You have reached the pinnacle of vampiric power!"), false);
                // The capstone prompt is sent only if no capstone has been picked yet, and only
                // from the server.
                if (getCapstone().isEmpty() && !player.level().isClientSide && player instanceof ServerPlayer serverPlayer) {
                    // Send the capstone choice from the server thread after a short delay
                    serverPlayer.level().getServer().execute(() -> {
                        try {
                            Thread.sleep(50);
                            PacketDistributor.sendToPlayer(serverPlayer, new CheckVampireChoicesPacket());
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag so the server thread can still see it.
                            Thread.currentThread().interrupt();
                        }
                    });
                }
            }
        }
    }
}
