// Stand-in of Brigadier's ArgumentType: parses one word of the input into a value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;

    default <S> void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
    }
}
