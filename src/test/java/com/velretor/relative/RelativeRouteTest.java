/*
 * Checks RelativeRoute's waypoint list and its conversions. Insert positions are clamped and names
 * are renumbered 1..n. World points become offsets from an anchor and yaw, and those offsets turn
 * back into world waypoints for any anchor and yaw. Derived routes keep lists of their own.
 */
package com.velretor.relative;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_243;

class RelativeRouteTest {
    private static final class_243 ANCHOR = new class_243(0.5D, 63.5D, 0.5D);

    /**
     * Writes each waypoint as name@forward rounded to a whole block, so one list comparison checks
     * order, numbering and distance ahead.
     */
    private static List<String> namesAndForward(RelativeRoute route) {
        return route.waypoints().stream().map(waypoint -> waypoint.name() + "@" + Math.round(waypoint.forward())).toList();
    }

    @Test
    void insertClampsThePositionAndRenumbers() {
        RelativeRoute route = RelativeRoute.create("r", ANCHOR, 0.0F);
        route.insertWaypoint(1, new class_243(0.5D, 64.0D, 5.5D));
        route.insertWaypoint(9, new class_243(0.5D, 64.0D, 7.5D));
        route.insertWaypoint(0, new class_243(0.5D, 64.0D, 1.5D));
        route.insertWaypoint(3, new class_243(0.5D, 64.0D, 6.5D));
        // Positions are 1-based and clamped to 1..size+1, so the list grows as [5], [5,7] (9
        // clamped to 2), [1,5,7] (0 clamped to 1), then [1,5,6,7].
        assertEquals(List.of("1@1", "2@5", "3@6", "4@7"), namesAndForward(route));

        assertTrue(route.removeWaypoint("2"));
        assertEquals(List.of("1@1", "2@6", "3@7"), namesAndForward(route));
        // After renumbering only names 1 to 3 exist, so "4" is not found.
        assertFalse(route.removeWaypoint("4"));
    }

    @Test
    void worldWaypointsUndoAddForTheSameYawAndTurnForAnother() {
        RelativeRoute route = RelativeRoute.create("r", ANCHOR, 90.0F);
        // Facing -X: two blocks ahead and one to the player's left (+Z).
        route.addWaypoint("a", new class_243(-1.2D, 64.0D, 1.7D));
        // The raw difference along -X is 1.7, yet forward is exactly 2, so the stored offset is
        // not the raw difference; the delta only absorbs floating-point error.
        assertEquals(2.0D, route.waypoints().get(0).forward(), 1e-9);
        assertEquals(List.of(new WorldWaypoint("a", -1.5D, 63.5D, 1.5D)), rounded(route.toWorldWaypoints(ANCHOR, 90.0F)));
        // Facing -Z from 10.5 63.5 10.5: ahead is -Z, left is -X.
        assertEquals(List.of(new WorldWaypoint("a", 9.5D, 63.5D, 8.5D)), rounded(route.toWorldWaypoints(new class_243(10.5D, 63.5D, 10.5D), 180.0F)));
    }

    /**
     * Rounds each coordinate to the nearest half block, so floating-point error from the yaw
     * rotation does not break record equality.
     */
    private static List<WorldWaypoint> rounded(List<WorldWaypoint> waypoints) {
        return waypoints.stream().map(waypoint -> new WorldWaypoint(waypoint.name(), Math.round(waypoint.x() * 2) / 2.0D,
                Math.round(waypoint.y() * 2) / 2.0D, Math.round(waypoint.z() * 2) / 2.0D)).toList();
    }

    @Test
    void derivedRoutesDoNotShareTheirWaypoints() {
        RelativeRoute route = RelativeRoute.create("r", ANCHOR, 0.0F);
        route.insertWaypoint(1, new class_243(0.5D, 64.0D, 5.5D));
        RelativeRoute renamed = route.renamed("s");
        RelativeRoute reanchored = route.reanchored(new class_243(9.5D, 63.5D, 9.5D), 90.0F);
        renamed.insertWaypoint(2, new class_243(0.5D, 64.0D, 8.5D));
        reanchored.removeWaypoint("1");
        // Neither the insert into renamed nor the remove from reanchored reaches the original
        // list.
        assertEquals(1, route.waypoints().size());
        assertEquals(2, renamed.waypoints().size());
        assertEquals("s", renamed.name());
    }
}
