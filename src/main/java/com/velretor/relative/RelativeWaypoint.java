/*
 * Waypoint label plus right, up and forward offsets from a route anchor.
 */
package com.velretor.relative;

public record RelativeWaypoint(String name, double right, double up, double forward) {}
