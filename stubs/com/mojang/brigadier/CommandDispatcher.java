// Stand-in of Brigadier's CommandDispatcher: walks the input word by word through the registered tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        // Splits the input on whitespace, so quoted or multi-word arguments cannot be given.
        // Brigadier instead reads the input with a StringReader.
        ArgumentBuilder<S, ?> node = walk(input.trim().split("\\s+"), source, arguments);
        if (node.getCommand() == null) {
            String expected = node.getChildren().stream().filter(child -> child.getRequirement().test(source))
                    .map(ArgumentBuilder::getUsageText).collect(Collectors.joining("|"));
            throw new CommandSyntaxException("Incomplete command, expected: " + expected);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Returns the suggestions at once as a list. Brigadier takes ParseResults and returns a
     * CompletableFuture of Suggestions.
     */
    public List<String> getCompletionSuggestions(String partialInput, S source) {
        int cut = partialInput.lastIndexOf(' ');
        String done = partialInput.substring(0, cut + 1).trim();
        Map<String, Object> arguments = new HashMap<>();
        CommandContext<S> context = new CommandContext<>(source, arguments);
        SuggestionsBuilder builder = new SuggestionsBuilder(partialInput.substring(cut + 1));
        try {
            ArgumentBuilder<S, ?> node = walk(done.isEmpty() ? new String[0] : done.split("\\s+"), source, arguments);
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                if (child.getRequirement().test(source)) child.listSuggestions(context, builder);
            }
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        return builder.build().list();
    }

    private ArgumentBuilder<S, ?> walk(String[] words, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (String word : words) node = step(node, word, source, arguments);
        return node;
    }

    // Literals are tried before arguments; a node whose requirement fails is treated as absent.
    private ArgumentBuilder<S, ?> step(ArgumentBuilder<S, ?> node, String word, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word) && child.getRequirement().test(source)) return child;
        }
        CommandSyntaxException error = null;
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (child instanceof RequiredArgumentBuilder<?, ?> argument && child.getRequirement().test(source)) {
                try {
                    arguments.put(argument.getName(), argument.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
        }
        throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
    }
}
