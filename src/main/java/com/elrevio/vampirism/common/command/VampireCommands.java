/*
 * Registers an operator-only "/vampire" command tree on a Brigadier dispatcher and implements
 * every handler it points to. Most handlers follow one path: resolve the target player from an
 * argument, read that player's VAMPIRE_DATA attachment, change it, store it back with setData,
 * then push it to that player's own client with syncVampireDataToSelf. The disguise and capstone
 * setters also sync to tracking players, and the vampire and level setters queue a
 * CheckVampireChoicesPacket afterwards. The resurrect and test subcommands act on the player
 * running the command rather than on a named target.
 */
package com.elrevio.vampirism.common.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.elrevio.vampirism.common.capability.VampireCapabilityImpl;
import com.elrevio.vampirism.common.capability.VampireCapabilityProvider;
import com.elrevio.vampirism.common.events.VampireAttachmentEvents;
import com.elrevio.vampirism.common.init.ModEffects;
import com.elrevio.vampirism.common.network.packets.CheckVampireChoicesPacket;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Holds only static members; nothing here exists in game until register is called with the
 * server's command dispatcher.
 */
public class VampireCommands {

    /**
     * Tab completions for the capstone word. They only suggest: StringArgumentType.word() accepts
     * any single word, so other values reach setCapstone and are stored unchanged; "none" is the
     * one value setCapstone rewrites, turning it into an empty string.
     */
    private static final SuggestionProvider<CommandSourceStack> CAPSTONE_SUGGESTIONS =
            (context, builder) -> {
                return SharedSuggestionProvider.suggest(
                        new String[]{"perfect_disguise", "supreme_predator", "sovereign_of_blood", "none"},
                        builder
                );
            };

    /**
     * Tab completions for giveItem. Each string matches one case of its switch; any other word
     * typed by hand falls to the default branch, which reports failure and returns 0.
     */
    private static final SuggestionProvider<CommandSourceStack> ITEM_TYPE_SUGGESTIONS =
            (context, builder) -> {
                return SharedSuggestionProvider.suggest(
                        new String[]{"vampirism_effect", "garlic_effect", "progenitor_fang", "all_items"},
                        builder
                );
            };

    /**
     * Tab completions for the test subcommand; runTest maps each of these words to one test method
     * and rejects anything else with a failure message and result 0.
     */
    private static final SuggestionProvider<CommandSourceStack> TEST_TYPE_SUGGESTIONS =
            (context, builder) -> {
                return SharedSuggestionProvider.suggest(
                        new String[]{"drowning", "sunlight", "levels"},
                        builder
                );
            };

    /**
     * Builds the tree once: "set <player> <field> <value>", "give <player> <item_type>",
     * "resurrect <choice>", "info <player>" and "test <test_type>". Integer bounds are checked by
     * Brigadier before any handler runs, so "level 8" or "blood 1001" fails as a syntax error and
     * setLevel or setBlood is never called. Each executes method returns the command result: 1 for
     * success, 0 where a handler rejects an unknown word.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits on the root literal, so every branch below it, including
        // resurrect and test, inherits it.
        dispatcher.register(Commands.literal("vampire")
                .requires(source -> source.hasPermission(2)) // Requires permission level 2
                .then(Commands.literal("set")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.literal("vampire")
                                        .then(Commands.argument("value", BoolArgumentType.bool())
                                                .executes(VampireCommands::setVampire))
                                )
                                .then(Commands.literal("ghoul")
                                        .then(Commands.argument("value", BoolArgumentType.bool())
                                                .executes(VampireCommands::setGhoul))
                                )
                                .then(Commands.literal("level")
                                        .then(Commands.argument("level", IntegerArgumentType.integer(1, 7))
                                                .executes(VampireCommands::setLevel))
                                )
                                .then(Commands.literal("blood")
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(0, 1000))
                                                .executes(VampireCommands::setBlood))
                                )
                                .then(Commands.literal("generation")
                                        .then(Commands.argument("gen", IntegerArgumentType.integer(0, 20))
                                                .executes(VampireCommands::setGeneration))
                                )
                                .then(Commands.literal("disguised")
                                        .then(Commands.argument("value", BoolArgumentType.bool())
                                                .executes(VampireCommands::setDisguised))
                                )
                                .then(Commands.literal("strength")
                                        .then(Commands.argument("value", BoolArgumentType.bool())
                                                .executes(VampireCommands::setStrength))
                                )
                                .then(Commands.literal("speed")
                                        .then(Commands.argument("value", BoolArgumentType.bool())
                                                .executes(VampireCommands::setSpeed))
                                )
                                .then(Commands.literal("capstone")
                                        .then(Commands.argument("capstone", StringArgumentType.word())
                                                .suggests(CAPSTONE_SUGGESTIONS)
                                                .executes(VampireCommands::setCapstone))
                                )
                                .then(Commands.literal("master")
                                        .then(Commands.literal("clear")
                                                .executes(VampireCommands::clearMaster))
                                        .then(Commands.argument("master", EntityArgument.player())
                                                .executes(VampireCommands::setMaster))
                                )
                        )
                )
                .then(Commands.literal("give")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("item_type", StringArgumentType.word())
                                        .suggests(ITEM_TYPE_SUGGESTIONS)
                                        .executes(VampireCommands::giveItem)))
                )
                .then(Commands.literal("resurrect")
                        .then(Commands.argument("choice", BoolArgumentType.bool())
                                .executes(VampireCommands::processResurrection))
                )

                .then(Commands.literal("info")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(VampireCommands::showInfo))
                )

                .then(Commands.literal("test")
                        .then(Commands.argument("test_type", StringArgumentType.word())
                                .suggests(TEST_TYPE_SUGGESTIONS)
                                .executes(VampireCommands::runTest))
                )
        );
    }

    /**
     * Resolves the pending resurrection for the player who runs the command; getPlayerOrException
     * throws CommandSyntaxException when the source is not a player, such as the server console.
     * Choosing true turns the player into a level-1 vampire with full blood and a health maximum
     * taken from the vampire data; choosing false deals lethal-sized magic damage. Both branches
     * then remove the VAMPIRISM effect, clear the pending choice, store the data and sync it.
     */
    private static int processResurrection(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        boolean embraceVampirism = BoolArgumentType.getBool(context, "choice");

        // The attachment object is changed in place below and written back with setData further
        // down, after both branches have run.
        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);

        if (embraceVampirism) {
            vampireData.setVampire(true);
            // Level is set before getMaxBlood and getMaxHealth are read, so any maximum derived
            // from level is computed for level 1.
            vampireData.setLevel(1);
            vampireData.setBlood(vampireData.getMaxBlood());

            float newMaxHealth = vampireData.getMaxHealth();
            // The base MAX_HEALTH value is raised before setHealth because vanilla setHealth
            // clamps to the current maximum; in the other order a player at a 20-point maximum
            // would be capped at 20 instead of filled to the new value.
            player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(newMaxHealth);
            player.setHealth(newMaxHealth);

            // This strips every active effect, the VAMPIRISM effect included; the explicit
            // removeEffect below is what clears it on the rejection branch.
            player.removeAllEffects();
            player.displayClientMessage(
                    Component.literal("You rise as a creature of the night..."), false);
        } else {
            // 1000 points is far above the vanilla 20-point maximum, so an unprotected player dies
            // from this hit; the data is still updated below whatever the damage outcome.
            player.hurt(player.damageSources().magic(), 1000.0F);
            player.displayClientMessage(
                    Component.literal("You reject the curse and embrace death..."), false);
        }

        // Runs on both branches, so the VAMPIRISM effect never outlives the choice whichever
        // answer was given.
        player.removeEffect(ModEffects.VAMPIRISM);
        vampireData.clearPendingChoice();

        // Stored and synced only after every change above, so the client receives one final state
        // rather than a partial one.
        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
        VampireAttachmentEvents.syncVampireDataToSelf(player);

        return 1;
    }

    /**
     * Sets the vampire flag on the named player and adjusts health only on a real change of state.
     * Turning a vampire off resets base max health to 20 and trims current health to at most 20;
     * turning a non-vampire on sets base max health to getMaxHealth and fills health to it.
     * Setting the flag to the value it already has leaves health untouched, but true still queues
     * the choices packet.
     */
    private static int setVampire(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        boolean value = BoolArgumentType.getBool(context, "value");

        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);

        // Read before setVampire so the two branches below can tell an actual transition from a
        // repeat of the current value.
        boolean wasVampire = vampireData.isVampire();
        vampireData.setVampire(value);
        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);

        if (wasVampire && !value) {
            // 20 is the vanilla player default. Example: a vampire at 28 of 30 health turned off
            // ends with maximum 20 and health 20; one at 12 keeps 12.
            player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(20.0);
            if (player.getHealth() > 20.0F) {
                player.setHealth(20.0F);
            }
        } else if (!wasVampire && value) {
            // Health is filled to the new maximum.
            int targetMaxHealth = vampireData.getMaxHealth();
            // The int from getMaxHealth is widened to a double for the attribute and to a float
            // for setHealth; the attribute is raised first for the same clamping reason as in
            // processResurrection.
            player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(targetMaxHealth);
            player.setHealth(targetMaxHealth);
        }

        // Synced before the packet below is queued, so the data reaches the client ahead of that
        // packet.
        VampireAttachmentEvents.syncVampireDataToSelf(player);

        // Only when granting vampirism. The task is handed to the server's executor rather than
        // run inline, then waits 100 ms before sending CheckVampireChoicesPacket to this player;
        // if the thread is interrupted the interrupt flag is restored and no packet is sent.
        if (value) {
            player.level().getServer().execute(() -> {
                try {
                    Thread.sleep(100);
                    PacketDistributor.sendToPlayer(player, new CheckVampireChoicesPacket());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }

        // Passing true also broadcasts the feedback to other operators and the server log; the
        // message supplier is only evaluated when the feedback is actually shown.
        context.getSource().sendSuccess(() ->
                Component.literal(player.getName().getString() + " vampire status set to: " + value), true);
        return 1;
    }

    /**
     * Changes only the ghoul flag: no health change, no packet, and the sync goes to the target's
     * own client alone.
     */
    private static int setGhoul(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        boolean value = BoolArgumentType.getBool(context, "value");

        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        vampireData.setGhoul(value);
        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
        VampireAttachmentEvents.syncVampireDataToSelf(player);

        context.getSource().sendSuccess(() ->
                Component.literal(player.getName().getString() + " ghoul status set to: " + value), true);
        return 1;
    }

    /**
     * Stores a level already bounded to 1 through 7 by the argument type. Unlike setVampire it
     * does not touch the MAX_HEALTH attribute, and it queues the CheckVampireChoicesPacket whether
     * or not the player is a vampire, using the same delayed executor task.
     */
    private static int setLevel(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        int level = IntegerArgumentType.getInteger(context, "level");

        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        vampireData.setLevel(level);
        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
        VampireAttachmentEvents.syncVampireDataToSelf(player);

        player.level().getServer().execute(() -> {
            try {
                Thread.sleep(100);
                PacketDistributor.sendToPlayer(player, new CheckVampireChoicesPacket());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });

        context.getSource().sendSuccess(() ->
                Component.literal(player.getName().getString() + " vampire level set to: " + level), true);
        return 1;
    }

    /**
     * The 0 to 1000 range comes from the argument type only; nothing here compares the amount with
     * getMaxBlood before passing it to setBlood.
     */
    private static int setBlood(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        int blood = IntegerArgumentType.getInteger(context, "amount");

        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        vampireData.setBlood(blood);
        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
        VampireAttachmentEvents.syncVampireDataToSelf(player);

        context.getSource().sendSuccess(() ->
                Component.literal(player.getName().getString() + " blood set to: " + blood), true);
        return 1;
    }

    /**
     * Generation is bounded to 0 through 20 by the argument type and stored as given.
     */
    private static int setGeneration(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        int generation = IntegerArgumentType.getInteger(context, "gen");

        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        vampireData.setGeneration(generation);
        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
        VampireAttachmentEvents.syncVampireDataToSelf(player);

        context.getSource().sendSuccess(() ->
                Component.literal(player.getName().getString() + " generation set to: " + generation), true);
        return 1;
    }

    /**
     * Unlike most setters, disguise is also synced to tracking players, so clients that currently
     * track this player receive the new flag as well as the player's own client.
     */
    private static int setDisguised(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        boolean value = BoolArgumentType.getBool(context, "value");

        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        vampireData.setDisguised(value);
        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);

        VampireAttachmentEvents.syncVampireDataToSelf(player);
        VampireAttachmentEvents.syncVampireDataToTracking(player);

        context.getSource().sendSuccess(() ->
                Component.literal(player.getName().getString() + " disguise set to: " + value), true);
        return 1;
    }

    /**
     * Sets the strength choice and keeps its level consistent with it: true keeps an existing
     * level of at least 1 or raises it to 1, false resets it to 0. Examples: level 3 with true
     * stays 3, level 0 with true becomes 1, any level with false becomes 0.
     */
    private static int setStrength(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        boolean value = BoolArgumentType.getBool(context, "value");

        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        vampireData.setChosenStrength(value);
        vampireData.setStrengthLevel(value ? Math.max(1, vampireData.getStrengthLevel()) : 0);
        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
        VampireAttachmentEvents.syncVampireDataToSelf(player);

        context.getSource().sendSuccess(() ->
                Component.literal(player.getName().getString() + " strength boost set to: " + value), true);
        return 1;
    }

    /**
     * Same rule as setStrength for the speed choice and level: true gives max(1, current level),
     * false gives 0.
     */
    private static int setSpeed(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        boolean value = BoolArgumentType.getBool(context, "value");

        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        vampireData.setChosenSpeed(value);
        vampireData.setSpeedLevel(value ? Math.max(1, vampireData.getSpeedLevel()) : 0);
        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
        VampireAttachmentEvents.syncVampireDataToSelf(player);

        context.getSource().sendSuccess(() ->
                Component.literal(player.getName().getString() + " speed boost set to: " + value), true);
        return 1;
    }

    /**
     * Maps the word "none" to an empty string, which is how this class represents no capstone;
     * showInfo and the feedback here turn an empty value back into "none". Any other word is
     * stored as typed, then synced to both the player and tracking players.
     */
    private static int setCapstone(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        String capstone = StringArgumentType.getString(context, "capstone");

        if (capstone.equals("none")) {
            capstone = "";
        }

        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        vampireData.setCapstone(capstone);
        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);

        VampireAttachmentEvents.syncVampireDataToSelf(player);
        VampireAttachmentEvents.syncVampireDataToTracking(player);

        // capstone is reassigned above, so the lambda needs this effectively final copy.
        String finalCapstone = capstone;
        context.getSource().sendSuccess(() ->
                Component.literal(player.getName().getString() + " capstone set to: " +
                        (finalCapstone.isEmpty() ? "none" : finalCapstone)), true);
        return 1;
    }

    /**
     * Handles the "master clear" literal by storing Optional.empty, which showInfo later prints as
     * "none".
     */
    private static int clearMaster(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");

        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        vampireData.setMaster(Optional.empty());
        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
        VampireAttachmentEvents.syncVampireDataToSelf(player);

        context.getSource().sendSuccess(() ->
                Component.literal(player.getName().getString() + " master cleared"), true);
        return 1;
    }

    /**
     * Stores the master's UUID rather than the player object, so the link is kept by identity;
     * showInfo resolves it back to a name only while that player is in the same level.
     */
    private static int setMaster(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        ServerPlayer master = EntityArgument.getPlayer(context, "master");

        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);
        vampireData.setMaster(Optional.of(master.getUUID()));
        player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
        VampireAttachmentEvents.syncVampireDataToSelf(player);

        context.getSource().sendSuccess(() ->
                Component.literal(player.getName().getString() + " master set to: " + master.getName().getString()), true);
        return 1;
    }

    /**
     * Applies a status effect or adds item stacks according to the word given. Effect durations
     * are in ticks at 20 per second: 24000 is 20 minutes and 6000 is 5 minutes, both at amplifier
     * 0 (level I). Item classes are written fully qualified instead of imported.
     */
    private static int giveItem(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        String itemType = StringArgumentType.getString(context, "item_type");

        switch (itemType) {
            case "vampirism_effect":
                player.addEffect(new MobEffectInstance(ModEffects.VAMPIRISM, 24000, 0));
                context.getSource().sendSuccess(() ->
                        Component.literal("Gave vampirism effect to " + player.getName().getString()), true);
                break;
            case "garlic_effect":
                player.addEffect(new MobEffectInstance(ModEffects.GARLIC, 6000, 0));
                context.getSource().sendSuccess(() ->
                        Component.literal("Gave garlic effect to " + player.getName().getString()), true);
                break;
            case "progenitor_fang":
                player.getInventory().add(new net.minecraft.world.item.ItemStack(com.elrevio.vampirism.common.init.ModItems.PROGENITOR_FANG.get()));
                context.getSource().sendSuccess(() ->
                        Component.literal("Gave progenitor fang to " + player.getName().getString()), true);
                break;
            case "all_items":
                // Adds nine stacks in turn, with counts 1, 5, 3, 1, 5, 10, 1, 1 and 16.
                player.getInventory().add(new net.minecraft.world.item.ItemStack(com.elrevio.vampirism.common.init.ModItems.PROGENITOR_FANG.get()));
                player.getInventory().add(new net.minecraft.world.item.ItemStack(com.elrevio.vampirism.common.init.ModItems.VAMPIRE_FANG.get(), 5));
                player.getInventory().add(new net.minecraft.world.item.ItemStack(com.elrevio.vampirism.common.init.ModItems.VAMPIRE_BLOOD.get(), 3));
                player.getInventory().add(new net.minecraft.world.item.ItemStack(com.elrevio.vampirism.common.init.ModItems.HUNTERS_ALMANAC.get()));
                player.getInventory().add(new net.minecraft.world.item.ItemStack(com.elrevio.vampirism.common.init.ModItems.LIGHT_TOUCHED_WATER.get(), 5));
                player.getInventory().add(new net.minecraft.world.item.ItemStack(com.elrevio.vampirism.common.init.ModItems.CONCENTRATED_GARLIC.get(), 10));
                player.getInventory().add(new net.minecraft.world.item.ItemStack(com.elrevio.vampirism.common.init.ModItems.IRON_STUDDED_STAKE.get()));
                player.getInventory().add(new net.minecraft.world.item.ItemStack(com.elrevio.vampirism.common.init.ModItems.GARLIC_CLOVE_NECKLACE.get()));
                player.getInventory().add(new net.minecraft.world.item.ItemStack(com.elrevio.vampirism.common.init.ModItems.GARLIC_SEEDS.get(),16));
                context.getSource().sendSuccess(() ->
                        Component.literal("Gave all vampire items to " + player.getName().getString()), true);
                break;
            // Returning 0 makes Brigadier report the command as having done nothing; every known
            // word falls through to the return 1 below.
            default:
                context.getSource().sendFailure(Component.literal("Unknown item type: " + itemType));
                return 0;
        }
        return 1;
    }

    /**
     * Dispatches on the test word; each test method reads the command source's own entity, so
     * "test" never takes a player argument.
     */
    private static int runTest(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String testType = StringArgumentType.getString(context, "test_type");

        switch (testType) {
            case "drowning":
                return testDrowning(context);
            case "sunlight":
                return testSunlight(context);
            case "levels":
                return testAllLevels(context);
            default:
                context.getSource().sendFailure(Component.literal("Unknown test type: " + testType));
                return 0;
        }
    }

    /**
     * Reports every stored field for the named player to the command sender only (broadcast
     * false), one message per field. Capstone is shown as "none" when empty; Master shows "none"
     * when unset, the master's name when that UUID matches a player in the target's current level,
     * and "Unknown" otherwise, for example when the master is offline or in another dimension.
     */
    private static int showInfo(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);

        context.getSource().sendSuccess(() ->
                Component.literal("=== " + player.getName().getString() + " Vampire Info ==="), false);
        context.getSource().sendSuccess(() ->
                Component.literal("Vampire: " + vampireData.isVampire()), false);
        context.getSource().sendSuccess(() ->
                Component.literal("Ghoul: " + vampireData.isGhoul()), false);
        context.getSource().sendSuccess(() ->
                Component.literal("Level: " + vampireData.getLevel()), false);
        context.getSource().sendSuccess(() ->
                Component.literal("Blood: " + vampireData.getBlood() + "/" + vampireData.getMaxBlood()), false);
        context.getSource().sendSuccess(() ->
                Component.literal("Age: " + vampireData.getAge()), false);
        context.getSource().sendSuccess(() ->
                Component.literal("Generation: " + vampireData.getGeneration()), false);
        context.getSource().sendSuccess(() ->
                Component.literal("Disguised: " + vampireData.isDisguised()), false);
        context.getSource().sendSuccess(() ->
                Component.literal("Strength: " + vampireData.hasChosenStrength()), false);
        context.getSource().sendSuccess(() ->
                Component.literal("Speed: " + vampireData.hasChosenSpeed()), false);
        context.getSource().sendSuccess(() ->
                Component.literal("Capstone: " + (vampireData.getCapstone().isEmpty() ? "none" : vampireData.getCapstone())), false);
        // getPlayerByUUID is called twice, once for the null check and once to read the name.
        context.getSource().sendSuccess(() ->
                        Component.literal("Master: " + (vampireData.getMaster().isPresent() ?
                                (player.level().getPlayerByUUID(vampireData.getMaster().get()) != null ?
                                        player.level().getPlayerByUUID(vampireData.getMaster().get()).getName().getString() : "Unknown")
                                : "none")),
                false);

        context.getSource().sendSuccess(() ->
                        Component.literal("Natural Armor: " + vampireData.hasNaturalArmor()),
                false);
        context.getSource().sendSuccess(() ->
                        Component.literal("Drowning Immune: " + vampireData.isDrowningImmune()),
                false);
        context.getSource().sendSuccess(() ->
                        Component.literal("Ignored by Undead: " + vampireData.isIgnoredByUndead()),
                false);
        return 1;
    }

    /**
     * Read-only report of the fields that bear on drowning. If the source entity is not a
     * ServerPlayer, as from the console, nothing is sent and the result is still 1.
     */
    private static int testDrowning(CommandContext<CommandSourceStack> context) {
        if (context.getSource().getEntity() instanceof ServerPlayer player) {
            VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);

            context.getSource().sendSuccess(() ->
                    Component.literal("=== Drowning Test ==="), false);
            context.getSource().sendSuccess(() ->
                    Component.literal("Vampire: " + vampireData.isVampire()), false);
            context.getSource().sendSuccess(() ->
                    Component.literal("Disguised: " + vampireData.isDisguised()), false);
            context.getSource().sendSuccess(() ->
                    Component.literal("Capstone: " + vampireData.getCapstone()), false);
            context.getSource().sendSuccess(() ->
                    Component.literal("Should be immune to drowning: " + vampireData.isDrowningImmune()), false);
            context.getSource().sendSuccess(() ->
                    Component.literal("Jump in water to test!"), false);
        }
        return 1;
    }

    private static int testSunlight(CommandContext<CommandSourceStack> context) {
        if (context.getSource().getEntity() instanceof ServerPlayer player) {
            VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);

            // Sunlight here means the level is not dark outside and the sky is visible straight up
            // from the player's block position; cover overhead or night time makes it false.
            boolean isInSunlight = !player.level().isDarkOutside() &&
                    player.level().canSeeSky(player.blockPosition());

            context.getSource().sendSuccess(() ->
                    Component.literal("=== Sunlight Test ==="), false);
            context.getSource().sendSuccess(() ->
                    Component.literal("Vampire: " + vampireData.isVampire()), false);
            context.getSource().sendSuccess(() ->
                    Component.literal("Level: " + vampireData.getLevel()), false);
            context.getSource().sendSuccess(() ->
                    Component.literal("Disguised: " + vampireData.isDisguised()), false);
            context.getSource().sendSuccess(() ->
                    Component.literal("In sunlight: " + isInSunlight), false);
            // Reports only how many effects are active, not which ones.
            context.getSource().sendSuccess(() ->
                    Component.literal("Current effects: " + player.getActiveEffects().size()), false);
        }
        return 1;
    }

    /**
     * Not read-only: it makes the caller a vampire if needed, then steps the level from 1 to 7,
     * printing the max blood and max health reported at each level. The player is left at level 7,
     * while the MAX_HEALTH attribute and current health are not changed. A non-player source gets
     * no output and result 1.
     */
    private static int testAllLevels(CommandContext<CommandSourceStack> context) {
        if (context.getSource().getEntity() instanceof ServerPlayer player) {
            VampireCapabilityImpl vampireData = player.getData(VampireCapabilityProvider.VAMPIRE_DATA);

            if (!vampireData.isVampire()) {
                vampireData.setVampire(true);
                player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);
                VampireAttachmentEvents.syncVampireDataToSelf(player);
            }

            context.getSource().sendSuccess(() ->
                    Component.literal("=== Testing All Vampire Levels ==="), false);

            for (int level = 1; level <= 7; level++) {
                vampireData.setLevel(level);
                // Stored on each pass so the attachment holds each level as it is reported; the
                // client is synced only once, after the loop.
                player.setData(VampireCapabilityProvider.VAMPIRE_DATA, vampireData);

                int currentLevel = level;
                context.getSource().sendSuccess(() ->
                        Component.literal("Level " + currentLevel + " - Max Blood: " + vampireData.getMaxBlood() + ", Max Hearts: " + vampireData.getMaxHealth()), false);
            }

            // This single sync sends the final state, level 7, to the player's client.
            VampireAttachmentEvents.syncVampireDataToSelf(player);
        }
        return 1;
    }
}
