// Stand-in of Minecraft's EntityArgument: a player given by name or @s, resolved on the source's server.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument player() {
        return new EntityArgument();
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        if (target.equals("@s")) return context.getSource().getPlayerOrException();
        ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayerByName(target);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // This stub accepts only @s as a selector, whereas Minecraft's player argument also takes
        // @p, @r and UUIDs.
        if (word.startsWith("@") && !word.equals("@s")) throw new CommandSyntaxException("Unknown selector type '" + word + "'");
        return word;
    }

    @Override
    public <S> void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        if (context.getSource() instanceof CommandSourceStack source) {
            // This stub suggests only online player names, whereas Minecraft also offers selectors
            // such as @s.
            for (ServerPlayer player : source.getServer().getPlayerList().getPlayers()) builder.suggest(player.getName().getString());
        }
    }
}
