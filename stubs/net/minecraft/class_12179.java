// Stand-in for Minecraft's debug box style.
package net.minecraft;

public final class class_12179 {
    final int strokeColor;
    final float strokeWidth;
    final int fillColor;

    private class_12179(int strokeColor, float strokeWidth, int fillColor) {
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.fillColor = fillColor;
    }

    public static class_12179 method_75537(int strokeColor, float strokeWidth, int fillColor) {
        return new class_12179(strokeColor, strokeWidth, fillColor);
    }
}
