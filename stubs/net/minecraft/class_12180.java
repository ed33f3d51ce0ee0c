// Stand-in for Minecraft's debug shapes drawn in the world: boxes and floating labels, kept as printable lines.
package net.minecraft;

import java.util.List;
import java.util.Locale;

public final class class_12180 {
    /** A box with its stroke and fill. */
    public static Shape method_75541(class_238 box, class_12179 style) {
        return new Shape(String.format(Locale.ROOT, "box %.2f %.2f %.2f .. %.2f %.2f %.2f stroke #%08X width %.1f fill #%08X",
                box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ, style.strokeColor, style.strokeWidth, style.fillColor));
    }

    /** A floating label. */
    public static Shape method_75551(String text, class_243 position, class_12187.class_12188 style) {
        return new Shape(String.format(Locale.ROOT, "label \"%s\" at %.2f %.2f %.2f colour #%08X scale %.2f",
                text, position.field_1352, position.field_1351, position.field_1350, style.color, style.scale));
    }

    public static final class Shape {
        private final String description;

        private Shape(String description) {
            this.description = description;
        }

        /** Submits the shape to the frame whose collection is open. */
        public void method_75533() {
            if (class_12181.open == null) {
                throw new IllegalStateException("No debug shape collection is open.");
            }
            class_12181.open.shapes.add(description);
        }
    }

    /** One frame's collection: shapes submitted while it is open belong to that frame. */
    public static final class class_12181 implements AutoCloseable {
        private static class_12181 open;
        private final List<String> shapes;

        class_12181(List<String> shapes) {
            this.shapes = shapes;
            open = this;
        }

        @Override
        public void close() {
            open = null;
        }
    }
}
