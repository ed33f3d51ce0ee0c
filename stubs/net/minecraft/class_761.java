// Stand-in for Minecraft's world renderer: keeps the debug shapes submitted while a frame's collection is open.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_761 {
    private final List<String> debugShapes = new ArrayList<>();

    /** Opens this frame's collection of debug shapes. */
    public class_12180.class_12181 method_75414() {
        return new class_12180.class_12181(debugShapes);
    }

    /** The shapes drawn since the last call, as printable lines; the stand-in client calls it after each frame. */
    public List<String> takeDebugShapes() {
        List<String> drawn = List.copyOf(debugShapes);
        debugShapes.clear();
        return drawn;
    }
}
