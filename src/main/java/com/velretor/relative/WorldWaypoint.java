/*
 * Waypoint label with absolute coordinates, as computed by toWorldWaypoints.
 */
package com.velretor.relative;

public record WorldWaypoint(String name, double x, double y, double z) {}
