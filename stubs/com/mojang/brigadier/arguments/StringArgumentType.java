// Stand-in for Brigadier's string argument type; the mod uses one word: letters, digits and _ - . +
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType {
    private static final StringArgumentType WORD = new StringArgumentType();

    public static StringArgumentType word() {
        return WORD;
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    public boolean accepts(String word) {
        return word.matches("[0-9A-Za-z_\\-.+]+");
    }
}
