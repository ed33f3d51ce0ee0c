// Stand-in for Minecraft's render tick counter.
package net.minecraft;

public final class class_9779 {
    /** Tick progress in 0..1: the stand-in client runs no ticks and draws each frame at the end of one. */
    public float method_60637(boolean ignoreFreeze) {
        return 1.0F;
    }
}
