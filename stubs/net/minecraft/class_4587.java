// Stand-in for Minecraft's matrix stack; the mod only translates, so each entry is a translation.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public final class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(0.0D, 0.0D, 0.0D));
    }

    /** Push: a copy of the top entry. */
    public void method_22903() {
        class_4665 top = stack.peek();
        stack.push(new class_4665(top.x, top.y, top.z));
    }

    /** Translates the top entry. */
    public void method_22904(double dx, double dy, double dz) {
        class_4665 top = stack.pop();
        stack.push(new class_4665(top.x + dx, top.y + dy, top.z + dz));
    }

    /** Pop. */
    public void method_22909() {
        stack.pop();
    }

    /** The top entry. */
    public class_4665 method_23760() {
        return stack.peek();
    }

    public static final class class_4665 {
        final double x;
        final double y;
        final double z;

        class_4665(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
