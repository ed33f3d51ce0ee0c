// Stand-in for Minecraft's debug label styles.
package net.minecraft;

public final class class_12187 {
    /** Label style: colour and scale. */
    public static final class class_12188 {
        final int color;
        final float scale;

        private class_12188(int color, float scale) {
            this.color = color;
            this.scale = scale;
        }

        public static class_12188 method_75568(int color) {
            return new class_12188(color, 1.0F);
        }

        /** The same style at another scale. */
        public class_12188 method_75565(float scale) {
            return new class_12188(color, scale);
        }
    }
}
