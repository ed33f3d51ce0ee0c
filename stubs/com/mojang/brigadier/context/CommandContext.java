// Stand-in for Brigadier's command context: the argument values of the parsed line.
package com.mojang.brigadier.context;

import java.util.Map;

public final class CommandContext<S> {
    private final Map<String, String> arguments;

    public CommandContext(Map<String, String> arguments) {
        this.arguments = arguments;
    }

    public <V> V getArgument(String name, Class<V> type) {
        if (!arguments.containsKey(name)) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        return type.cast(arguments.get(name));
    }
}
