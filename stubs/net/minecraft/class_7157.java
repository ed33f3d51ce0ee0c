// Stand-in for Minecraft's command registry access, the second argument of the command registration callback.
package net.minecraft;

public final class class_7157 {
}
