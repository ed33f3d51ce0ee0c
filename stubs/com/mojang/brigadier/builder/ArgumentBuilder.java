// Stand-in for Brigadier's argument builder; in the stand-in the builders themselves form the command tree.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        return arguments;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** Whether a typed word selects this node; an argument keeps the word as its value. */
    public abstract boolean matches(String word, Map<String, String> values);

    /** Adds the completions that this node offers. */
    public abstract void suggest(CommandContext<S> context, SuggestionsBuilder builder);

    @SuppressWarnings("unchecked")
    private T getThis() {
        return (T) this;
    }
}
