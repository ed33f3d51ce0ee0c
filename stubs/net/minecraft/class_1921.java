// Stand-in for Minecraft's render layer: a value only, used to pick a buffer.
package net.minecraft;

public final class class_1921 {
}
