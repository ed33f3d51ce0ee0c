// Stand-in for Brigadier's argument: a named value of a type, with optional completions.
package com.mojang.brigadier.builder;

import java.util.Map;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public final class RequiredArgumentBuilder<S> extends ArgumentBuilder<S, RequiredArgumentBuilder<S>> {
    private final String name;
    private final StringArgumentType type;
    private SuggestionProvider<S> suggestionsProvider;

    /**
     * Brigadier's constructor is private and takes any ArgumentType; this one is public and takes
     * only string types.
     */
    public RequiredArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public RequiredArgumentBuilder<S> suggests(SuggestionProvider<S> provider) {
        this.suggestionsProvider = provider;
        return this;
    }

    @Override
    public boolean matches(String word, Map<String, String> values) {
        if (!type.accepts(word)) {
            return false;
        }
        values.put(name, word);
        return true;
    }

    @Override
    public void suggest(CommandContext<S> context, SuggestionsBuilder builder) {
        if (suggestionsProvider != null) {
            suggestionsProvider.getSuggestions(context, builder);
        }
    }
}
