// Stand-in of Brigadier's BoolArgumentType: true or false.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class BoolArgumentType implements ArgumentType<Boolean> {
    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    /**
     * Takes one word that is already split off, where Brigadier's type reads from a StringReader.
     */
    @Override
    public Boolean parse(String word) throws CommandSyntaxException {
        if (word.equals("true") || word.equals("false")) return word.equals("true");
        throw new CommandSyntaxException("Invalid boolean, expected true or false but found '" + word + "'");
    }

    @Override
    public <S> void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        builder.suggest("true").suggest("false");
    }
}
