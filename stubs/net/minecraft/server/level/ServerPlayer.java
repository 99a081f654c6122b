// Stand-in of Minecraft's ServerPlayer: a player on the server, its op level, recipe book and client link.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.ServerRecipeBook;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final ServerRecipeBook recipeBook = new ServerRecipeBook();
    public int permissionLevel;
    // The context payloads for this player's client run in, or null when its client is not in this process.
    public IPayloadContext client;

    public ServerPlayer(ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.server = level.getServer();
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerRecipeBook getRecipeBook() {
        return recipeBook;
    }

    public int awardRecipes(Collection<RecipeHolder<?>> recipes) {
        recipes.forEach(holder -> recipeBook.add(holder.id()));
        return recipes.size();
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel);
    }
}
