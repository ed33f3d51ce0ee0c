// Stand-in for the Fabric API's event: keeps its listeners in order for the stand-in client to call.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** The registered listeners; a fresh start of the stand-in client clears them. */
    public List<T> listeners() {
        return listeners;
    }
}
