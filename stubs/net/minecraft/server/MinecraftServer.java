// Stand-in of Minecraft's MinecraftServer: one level, the player list, recipes, commands and the tick loop.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import top.theillusivec4.curios.api.CuriosApi;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);
    private final RecipeManager recipeManager = new RecipeManager();
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    // Run after each tick, e.g. to update an in-process client's mirror of the level.
    public final List<Runnable> tickListeners = new ArrayList<>();
    public int tickCount;

    public MinecraftServer() {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * No ServerTickEvent is posted here, unlike NeoForge, which posts Pre and Post around each
     * server tick.
     */
    public void tickServer() {
        for (int queued = tasks.size(); queued > 0; queued--) {
            tasks.poll().run();
        }
        for (Entity entity : List.copyOf(overworld.getEntities())) {
            if (entity instanceof LivingEntity living) {
                // Only the Pre player tick event is posted, while NeoForge also posts
                // PlayerTickEvent.Post after the player ticks.
                if (living instanceof Player player) {
                    NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
                }
                living.tickEffects(overworld);
                CuriosApi.getCuriosInventory(living).ifPresent(curios -> curios.tick());
            }
            entity.tickCount++;
        }
        overworld.tickBlocks();
        tickListeners.forEach(Runnable::run);
        tickCount++;
    }
}
