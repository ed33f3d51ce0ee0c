/*
 * Stores a named route as waypoints measured from an anchor point and yaw, as right, up and
 * forward offsets rather than world coordinates, so the route can be replayed from another start
 * and facing. addWaypoint and insertWaypoint rotate a world position into that frame, and
 * toWorldWaypoints rotates back with whatever anchor and yaw it is given. reanchored and renamed
 * return new routes. Labels are reset to 1..n in list order after insertions and removals and on
 * every copy.
 */
package com.velretor.relative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_243;

public final class RelativeRoute {
	private final String name;
	private final class_243 anchor;
	private final float anchorYaw;
	/**
	 * Mutable list owned by this route; waypoints() hands out only a read-only view, and every new
	 * RelativeRoute gets its own list.
	 */
	private final List<RelativeWaypoint> waypoints;

	private RelativeRoute(String name, class_243 anchor, float anchorYaw, List<RelativeWaypoint> waypoints) {
		this.name = name;
		this.anchor = anchor;
		this.anchorYaw = anchorYaw;
		this.waypoints = waypoints;
	}

	public static RelativeRoute create(String name, class_243 anchor, float anchorYaw) {
		return new RelativeRoute(name, anchor, anchorYaw, new ArrayList<>());
	}

	public static RelativeRoute fromSaved(String name, class_243 anchor, float anchorYaw, List<RelativeWaypoint> waypoints) {
		return new RelativeRoute(name, anchor, anchorYaw, renumberedCopy(waypoints));
	}

	/**
	 * Rotates the offset by the anchor yaw into right and forward parts, and keeps the second
	 * component as up. The game's yaw turns the other way (yaw 90 faces -X), so it is negated:
	 * with yaw 90, an offset of (-2, y, 0) gives right of about 0 and forward of 2. The label
	 * stays as given until the next renumbering.
	 */
	public void addWaypoint(String label, class_243 worldPos) {
		class_243 blockPos = centeredBlockPosition(worldPos);
		class_243 offset = blockPos.method_1020(anchor);
		double yawRadians = Math.toRadians(-anchorYaw);
		double sin = Math.sin(yawRadians);
		double cos = Math.cos(yawRadians);
		double right = offset.field_1352 * cos - offset.field_1350 * sin;
		double forward = offset.field_1352 * sin + offset.field_1350 * cos;

		waypoints.add(new RelativeWaypoint(label, right, offset.field_1351, forward));
	}

	public void insertWaypoint(int position, class_243 worldPos) {
		addWaypoint(Integer.toString(position), worldPos);
		int temporaryIndex = waypoints.size() - 1;
		// position is 1-based and clamped: with three waypoints, position 2 gives index 1, while 0
		// or less goes to the front and anything past the end stays last. The label passed to
		// addWaypoint is temporary, since renumbering then sets the labels to 1 through 4.
		int targetIndex = Math.max(0, Math.min(position - 1, temporaryIndex));
		RelativeWaypoint inserted = waypoints.remove(temporaryIndex);
		waypoints.add(targetIndex, inserted);
		renumberWaypoints();
	}

	/** Snaps X and Z to the center of the block; Y is moved to the center of the block below. */
	private static class_243 centeredBlockPosition(class_243 worldPos) {
		// For example (3.7, 64.2, -1.3) becomes (3.5, 63.5, -1.5).
		return new class_243(Math.floor(worldPos.field_1352) + 0.5,
				Math.floor(worldPos.field_1351) - 0.5,
				Math.floor(worldPos.field_1350) + 0.5);
	}

	public boolean removeWaypoint(String label) {
		// Drops every waypoint with that label, so duplicates left by addWaypoint all go; if none
		// match, labels stay as they are and false is returned.
		boolean removed = waypoints.removeIf(waypoint -> waypoint.name().equals(label));

		if (removed) {
			renumberWaypoints();
		}

		return removed;
	}

	private void renumberWaypoints() {
		for (int index = 0; index < waypoints.size(); index++) {
			RelativeWaypoint waypoint = waypoints.get(index);
			// Records are immutable, so each entry is replaced by a new one that keeps its
			// offsets.
			waypoints.set(index, new RelativeWaypoint(Integer.toString(index + 1), waypoint.right(), waypoint.up(), waypoint.forward()));
		}
	}

	public List<WorldWaypoint> toWorldWaypoints(class_243 currentAnchor, float currentYaw) {
		List<WorldWaypoint> absolute = new ArrayList<>();
		double yawRadians = Math.toRadians(-currentYaw);
		double sin = Math.sin(yawRadians);
		double cos = Math.cos(yawRadians);

		for (RelativeWaypoint waypoint : waypoints) {
			// These formulas invert the rotation in addWaypoint, so with the same yaw a waypoint
			// maps back to the offsets it was built from. With yaw 180, sin is about 0 and cos -1,
			// so x = anchor - right and z = anchor - forward.
			double x = currentAnchor.field_1352 + waypoint.right() * cos + waypoint.forward() * sin;
			double y = currentAnchor.field_1351 + waypoint.up();
			double z = currentAnchor.field_1350 - waypoint.right() * sin + waypoint.forward() * cos;
			absolute.add(new WorldWaypoint(waypoint.name(), x, y, z));
		}

		return absolute;
	}

	public RelativeRoute reanchored(class_243 currentAnchor, float currentYaw) {
		// Keeps the relative offsets and swaps only the anchor and yaw; the copy means later edits
		// to either route do not reach the other.
		return new RelativeRoute(name, currentAnchor, currentYaw, renumberedCopy(waypoints));
	}

	public RelativeRoute renamed(String newName) {
		return new RelativeRoute(newName, anchor, anchorYaw, renumberedCopy(waypoints));
	}

	public String name() { return name; }
	public class_243 anchor() { return anchor; }
	public float anchorYaw() { return anchorYaw; }
	public List<RelativeWaypoint> waypoints() { return Collections.unmodifiableList(waypoints); }

	private static List<RelativeWaypoint> renumberedCopy(List<RelativeWaypoint> source) {
		List<RelativeWaypoint> copy = new ArrayList<>(source.size());

		for (int index = 0; index < source.size(); index++) {
			RelativeWaypoint waypoint = source.get(index);
			copy.add(new RelativeWaypoint(Integer.toString(index + 1), waypoint.right(), waypoint.up(), waypoint.forward()));
		}

		return copy;
	}
}
