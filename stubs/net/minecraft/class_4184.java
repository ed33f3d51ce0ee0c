// Stand-in for Minecraft's camera: first person, at the player's eyes.
package net.minecraft;

public final class class_4184 {
    private class_243 position = new class_243(0.0D, 0.0D, 0.0D);

    /** Moves the camera to the player's eyes, as the game does before each frame. */
    public void update(class_746 player, float tickProgress) {
        position = player.method_30950(tickProgress).method_1031(0.0D, player.method_18381(player.method_18376()), 0.0D);
    }

    public class_243 method_71156() {
        return position;
    }
}
