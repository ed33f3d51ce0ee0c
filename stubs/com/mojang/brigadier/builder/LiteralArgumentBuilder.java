// Stand-in for Brigadier's literal: a fixed word.
package com.mojang.brigadier.builder;

import java.util.Map;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public final class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    /**
     * Public here; Brigadier's is protected and reached via the static literal factory.
     */
    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public boolean matches(String word, Map<String, String> values) {
        return literal.equals(word);
    }

    @Override
    public void suggest(CommandContext<S> context, SuggestionsBuilder builder) {
        builder.suggest(literal);
    }
}
