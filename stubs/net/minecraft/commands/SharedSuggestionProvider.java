// Stand-in of Minecraft's SharedSuggestionProvider: offers the candidates matching the word being typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
    static Suggestions suggest(String[] candidates, SuggestionsBuilder builder) {
        for (String candidate : candidates) builder.suggest(candidate);
        return builder.build();
    }
}
