// Stand-in for Minecraft's immutable 3D vector (Vec3d); x, y, z are field_1352, field_1351, field_1350.
package net.minecraft;

public class class_243 {
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    /** This minus other. */
    public class_243 method_1020(class_243 other) {
        return method_1031(-other.field_1352, -other.field_1351, -other.field_1350);
    }

    /** This plus (dx, dy, dz). */
    public class_243 method_1031(double dx, double dy, double dz) {
        return new class_243(field_1352 + dx, field_1351 + dy, field_1350 + dz);
    }

    /** This plus other. */
    public class_243 method_1019(class_243 other) {
        return method_1031(other.field_1352, other.field_1351, other.field_1350);
    }

    /** This times factor. */
    public class_243 method_1021(double factor) {
        return new class_243(field_1352 * factor, field_1351 * factor, field_1350 * factor);
    }

    /** The same direction at unit length. */
    public class_243 method_1029() {
        return method_1021(1.0D / Math.sqrt(method_1028(0.0D, 0.0D, 0.0D)));
    }

    /** Distance to other. */
    public double method_1022(class_243 other) {
        return Math.sqrt(method_1028(other.field_1352, other.field_1351, other.field_1350));
    }

    /** Squared distance to (x, y, z). */
    public double method_1028(double x, double y, double z) {
        double dx = field_1352 - x;
        double dy = field_1351 - y;
        double dz = field_1350 - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
