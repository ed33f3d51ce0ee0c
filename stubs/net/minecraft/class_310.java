// Stand-in for Minecraft's game client (MinecraftClient): the one instance, whose parts the stand-in client sets.
package net.minecraft;

public final class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** The local player, null outside a world. */
    public class_746 field_1724;
    /** The world renderer. */
    public class_761 field_1769;
    /** The game renderer. */
    public class_757 field_1773;
    private final class_9779 renderTickCounter = new class_9779();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_9779 method_61966() {
        return renderTickCounter;
    }
}
