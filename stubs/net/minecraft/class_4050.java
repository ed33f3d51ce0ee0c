// Stand-in for Minecraft's entity pose; the stand-in player only stands.
package net.minecraft;

public enum class_4050 {
    STANDING(1.62F);

    final float eyeHeight;

    class_4050(float eyeHeight) {
        this.eyeHeight = eyeHeight;
    }
}
