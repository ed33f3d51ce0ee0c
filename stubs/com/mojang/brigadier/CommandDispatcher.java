// Stand-in for Brigadier's dispatcher: parses a typed line against the registered tree, runs it, and completes it.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public final class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs a line (without its slash); an unknown or incomplete line throws IllegalArgumentException. */
    public int execute(String input) {
        Map<String, String> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(input, arguments);
        if (node.getCommand() == null) {
            throw new IllegalArgumentException("Incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(arguments));
    }

    /** Completes the last word of a line (without its slash). */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input) {
        int start = input.lastIndexOf(' ') + 1;
        Map<String, String> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = start == 0 ? root : walk(input.substring(0, start - 1), arguments);
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(start));
        CommandContext<S> context = new CommandContext<>(arguments);
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            child.suggest(context, builder);
        }
        return builder.buildFuture();
    }

    /** Follows the words separated by single spaces down the tree, keeping argument values. */
    private ArgumentBuilder<S, ?> walk(String input, Map<String, String> arguments) {
        ArgumentBuilder<S, ?> node = root;
        for (String word : input.split(" ", -1)) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                if (child.matches(word, arguments)) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                throw new IllegalArgumentException("Unknown or incorrect argument: '" + word + "' in " + input);
            }
            node = next;
        }
        return node;
    }
}
