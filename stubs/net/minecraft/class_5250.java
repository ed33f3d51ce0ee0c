// Stand-in for Minecraft's mutable chat text: keeps its parts and their colours, and prints as [#RRGGBB]text per part.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_5250 implements class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private Integer color;

    class_5250(String text) {
        this.text = text;
    }

    /** Sets the colour (RGB). */
    public class_5250 method_54663(int rgb) {
        color = rgb & 0xFFFFFF;
        return this;
    }

    /** Appends a part. */
    public class_5250 method_10852(class_2561 part) {
        siblings.add(part);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder shown = new StringBuilder();
        if (color != null) {
            shown.append(String.format("[#%06X]", color));
        }
        shown.append(text);
        siblings.forEach(shown::append);
        return shown.toString();
    }
}
