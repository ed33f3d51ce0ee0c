// Stand-in for the Fabric API's world render events, fired by the stand-in client each frame.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<Consumer<WorldRenderContext>> END_EXTRACTION = new Event<>();
    public static final Event<Consumer<WorldRenderContext>> END_MAIN = new Event<>();

    private WorldRenderEvents() {
    }
}
