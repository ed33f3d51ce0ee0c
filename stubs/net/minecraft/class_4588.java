// Stand-in for Minecraft's vertex buffer: keeps the vertices it is given, placed by the matrix entry's translation.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_4588 {
    private final List<Vertex> vertices = new ArrayList<>();

    public static final class Vertex {
        public double x;
        public double y;
        public double z;
        public int color;
        public float lineWidth;
    }

    /** Starts a vertex at (x, y, z) moved by the entry's translation. */
    public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        Vertex vertex = new Vertex();
        vertex.x = x + entry.x;
        vertex.y = y + entry.y;
        vertex.z = z + entry.z;
        vertices.add(vertex);
        return this;
    }

    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        current().color = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    /** The normal: the stand-in prints no normals, so it is not kept. */
    public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        return this;
    }

    public class_4588 method_75298(float width) {
        current().lineWidth = width;
        return this;
    }

    public List<Vertex> vertices() {
        return vertices;
    }

    private Vertex current() {
        return vertices.get(vertices.size() - 1);
    }
}
