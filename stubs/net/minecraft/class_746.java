// Stand-in for Minecraft's local player: moved by the stand-in client, prints the chat messages it is shown.
package net.minecraft;

import java.io.PrintStream;

public final class class_746 {
    private final PrintStream chat;
    private class_243 position;
    private float yaw;
    private float pitch;

    public class_746(PrintStream chat, class_243 position, float yaw, float pitch) {
        this.chat = chat;
        teleport(position, yaw, pitch);
    }

    /** Moves and turns the player, as the stand-in client's tp does. */
    public void teleport(class_243 position, float yaw, float pitch) {
        this.position = position;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float pitch() {
        return pitch;
    }

    /** Feet position. */
    public class_243 method_73189() {
        return position;
    }

    /** Yaw in degrees: 0 looks toward +Z and 90 toward -X. */
    public float method_36454() {
        return yaw;
    }

    /** Position between the last two ticks; the stand-in player only moves by teleport, which is not interpolated. */
    public class_243 method_30950(float tickProgress) {
        return position;
    }

    public class_4050 method_18376() {
        return class_4050.STANDING;
    }

    /** Eye height above the feet for a pose. */
    public float method_18381(class_4050 pose) {
        return pose.eyeHeight;
    }

    /** Unit look vector from yaw and pitch; positive pitch looks down. */
    public class_243 method_5828(float tickProgress) {
        double yawRadians = Math.toRadians(yaw);
        double pitchRadians = Math.toRadians(pitch);
        double horizontal = Math.cos(pitchRadians);
        return new class_243(-Math.sin(yawRadians) * horizontal, -Math.sin(pitchRadians), Math.cos(yawRadians) * horizontal);
    }

    /** Shows a chat message (overlay: above the hotbar); the stand-in prints both on their own line. */
    public void method_7353(class_2561 text, boolean overlay) {
        chat.println(text);
    }
}
