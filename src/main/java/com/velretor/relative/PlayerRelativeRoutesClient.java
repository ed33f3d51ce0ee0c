/*
 * Adds client-side /rh chat commands that build, save, load and step through a route of numbered
 * waypoints, stored relative to an anchor block and a yaw snapped to a cardinal direction, and
 * draws the shown route in the world. The commands change shared state: activeRoute is the
 * relative route being edited or last loaded, visibleWaypoints holds its block-snapped world
 * positions numbered 1..n, and targetWaypointIndex with wasInsideTargetWaypoint tracks progress.
 * An anchor must be set or a route loaded before waypoints can be added, and each edit rebuilds
 * visibleWaypoints. Each frame the target advances when the player first comes within range, boxes
 * and labels are drawn, and a tracer line runs from in front of the eyes to the target.
 * RouteStorage keeps routes by name.
 */
package com.velretor.relative;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12179;
import net.minecraft.class_12180;
import net.minecraft.class_12187;
import net.minecraft.class_12249;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

public final class PlayerRelativeRoutesClient implements ClientModInitializer {
    /**
     * ARGB colours with full alpha. Yellow marks the target, green the waypoint just before it,
     * blue earlier ones and grey later ones; the chat colours reuse the same values.
     */
    private static final int ROUTE_GREEN = 0xFF39FF4D;
    private static final int ROUTE_YELLOW = 0xFFFFFF33;
    private static final int ROUTE_BLUE = 0xFF39A7FF;
    private static final int ROUTE_FUTURE = 0xFFAAAAAA;
    private static final int CHAT_PREFIX = ROUTE_BLUE;
    private static final int CHAT_SUCCESS = ROUTE_GREEN;
    private static final int CHAT_INFO = ROUTE_YELLOW;
    private static final int CHAT_ERROR = 0xFFFF5555;
    private static final float BLOCK_OUTLINE_WIDTH = 1.0F;
    private static final float TRACER_LINE_WIDTH = 5.0F;
    private static final float WAYPOINT_LABEL_SCALE = 0.5F;
    /**
     * Blocks in front of the eyes where the tracer starts.
     */
    private static final double TRACER_START_DISTANCE = 2.0D;
    /**
     * Radius in blocks within which the player counts as standing on a waypoint; it is compared
     * squared in isPlayerOnWaypoint.
     */
    private static final double WAYPOINT_RANGE = 3.0D;

    /**
     * Created in onInitializeClient; the load and deleteroute suggestion providers read it every
     * time completions are requested.
     */
    private RouteStorage storage;
    /**
     * Null until an anchor is set or a route is loaded, and named "unsaved" until the first save.
     */
    private RelativeRoute activeRoute;
    /**
     * What gets drawn and what skip works on. It is separate from activeRoute: unload empties this
     * list but keeps activeRoute, so info still works and the next add rebuilds the list.
     */
    private List<WorldWaypoint> visibleWaypoints = List.of();
    /**
     * Index into visibleWaypoints. It is reset to 0 when the list is emptied, so readers check it
     * against the list size before using it.
     */
    private int targetWaypointIndex;
    /**
     * Remembers whether the player was in range of the target on the last frame, so one visit
     * advances the target only once.
     */
    private boolean wasInsideTargetWaypoint;

    @Override
    public void onInitializeClient() {
        storage = new RouteStorage();
        // Each argument is read as a single word string and parsed later, so a non-number gets a
        // chat message instead of a parse failure. A bare skip is +1 and a bare unskip is -1.
        // Unload and clear share one handler.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal("rh")
            .then(ClientCommandManager.literal("help").executes(context -> showHelp()))
            .then(ClientCommandManager.literal("anchor").executes(context -> setAnchor()))
            .then(ClientCommandManager.literal("add")
                .then(ClientCommandManager.argument("number", StringArgumentType.word())
                    .executes(context -> addWaypoint(StringArgumentType.getString(context, "number")))))
            .then(ClientCommandManager.literal("delete")
                .then(ClientCommandManager.argument("number", StringArgumentType.word())
                    .executes(context -> deleteWaypoint(StringArgumentType.getString(context, "number")))))
            .then(ClientCommandManager.literal("skip")
                .executes(context -> skipWaypoints(1))
                .then(ClientCommandManager.argument("amount", StringArgumentType.word())
                    .executes(context -> skipWaypoints(StringArgumentType.getString(context, "amount")))))
            .then(ClientCommandManager.literal("skipto")
                .then(ClientCommandManager.argument("number", StringArgumentType.word())
                    .executes(context -> skipToWaypoint(StringArgumentType.getString(context, "number")))))
            .then(ClientCommandManager.literal("unskip")
                .executes(context -> skipWaypoints(-1))
                .then(ClientCommandManager.argument("amount", StringArgumentType.word())
                    .executes(context -> unskipWaypoints(StringArgumentType.getString(context, "amount")))))
            .then(ClientCommandManager.literal("save")
                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                    .executes(context -> saveRoute(StringArgumentType.getString(context, "name")))))
            .then(ClientCommandManager.literal("load")
                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        for (String routeName : storage.listRouteNames()) {
                            builder.suggest(routeName);
                        }
                        return builder.buildFuture();
                    })
                    .executes(context -> loadRoute(StringArgumentType.getString(context, "name")))))
            .then(ClientCommandManager.literal("deleteroute")
                .then(ClientCommandManager.argument("name", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        for (String routeName : storage.listRouteNames()) {
                            builder.suggest(routeName);
                        }
                        return builder.buildFuture();
                    })
                    .executes(context -> deleteRoute(StringArgumentType.getString(context, "name")))))
            .then(ClientCommandManager.literal("list").executes(context -> listRoutes()))
            .then(ClientCommandManager.literal("unload").executes(context -> clearVisibleRoute()))
            .then(ClientCommandManager.literal("clear").executes(context -> clearVisibleRoute()))
            .then(ClientCommandManager.literal("info").executes(context -> routeInfo()))));

        // The extraction handler also advances the target before drawing, so the boxes and the
        // tracer follow the updated index.
        WorldRenderEvents.END_EXTRACTION.register(context -> renderVisibleRoute());
        WorldRenderEvents.END_MAIN.register(this::renderTraceLine);
    }

    /**
     * Returns 0 without a message when there is no player. Any current route, with its unsaved
     * waypoints, is replaced by an empty one anchored at the block under the feet.
     */
    private int setAnchor() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return 0;
        }

        activeRoute = RelativeRoute.create("unsaved", playerBlockAnchor(client.field_1724.method_73189()), snapYawToCardinal(client.field_1724.method_36454()));
        // Hides any previously loaded route, because its positions no longer match the new empty
        // route.
        visibleWaypoints = List.of();
        targetWaypointIndex = 0;
        wasInsideTargetWaypoint = false;
        send("Anchor set. Add points with /rh add <number>, then save with /rh save <name>.");
        return 1;
    }

    private int showHelp() {
        send("Commands:");
        send("/rh anchor - set your current position/yaw as the route anchor");
        send("/rh add <number> - add a numbered relative waypoint");
        send("/rh save <name> - save the current route");
        send("/rh load <name> - load a route at your current position/yaw");
        send("/rh deleteroute <name> - delete a saved route");
        send("/rh delete <number> - delete a numbered waypoint");
        send("/rh skip [amount] - skip forward in the route");
        send("/rh skipto <number> - set the next waypoint number");
        send("/rh unskip [amount] - go back in the route");
        send("/rh unload - hide the visible loaded route");
        send("/rh list - list saved routes");
        send("/rh info - show active route info");
        return 1;
    }

    /**
     * Numbers from 1 up to one past the highest existing number are accepted; the waypoint is
     * recorded at the player's exact position and then snapped when visibleWaypoints is rebuilt.
     */
    private int addWaypoint(String number) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || activeRoute == null) {
            send("Set an anchor first with /rh anchor.");
            return 0;
        }

        Integer waypointNumber = parseWaypointNumber(number);
        if (waypointNumber == null || waypointNumber < 1) {
            send("Use a positive waypoint number.");
            return 0;
        }

        // Example: with waypoints 1, 2 and 3 this is 4, so "add 5" is refused while "add 2" is
        // passed to insertWaypoint.
        int maxAllowedWaypointNumber = nextAllowedWaypointNumber();
        if (waypointNumber > maxAllowedWaypointNumber) {
            send("Can only add numbers between 1-" + maxAllowedWaypointNumber + ".");
            return 0;
        }

        activeRoute.insertWaypoint(waypointNumber, client.field_1724.method_73189());
        refreshVisibleWaypoints();
        // After renumbering, index n-1 holds the waypoint labelled n, so the new waypoint becomes
        // the target.
        targetWaypointIndex = waypointNumber - 1;
        wasInsideTargetWaypoint = false;
        // Echoes the raw argument, so "03" is reported as 03 even though 3 was used.
        send("Added waypoint " + number + ".");
        return 1;
    }

    private int deleteWaypoint(String number) {
        if (activeRoute == null) {
            send("There is no active route.");
            return 0;
        }

        // The raw string is passed to removeWaypoint, and refreshVisibleWaypoints then clamps the
        // target if the list shrank.
        if (!activeRoute.removeWaypoint(number)) {
            send("Could not find waypoint " + number + ".");
            return 0;
        }

        refreshVisibleWaypoints();
        wasInsideTargetWaypoint = false;
        send("Deleted waypoint " + number + ".");
        return 1;
    }

    private int skipWaypoints(String amount) {
        Integer parsedAmount = parseWaypointNumber(amount);
        // Zero and negatives are refused here; the unskip variant negates its amount instead.
        if (parsedAmount == null || parsedAmount < 1) {
            send("Use a positive number.");
            return 0;
        }

        return skipWaypoints(parsedAmount);
    }

    private int unskipWaypoints(String amount) {
        Integer parsedAmount = parseWaypointNumber(amount);
        if (parsedAmount == null || parsedAmount < 1) {
            send("Use a positive number.");
            return 0;
        }

        return skipWaypoints(-parsedAmount);
    }

    /**
     * Steps the target by amount with wrap-around in either direction. Clearing the flag means
     * that if the player already stands on the new target, it advances again on the next frame.
     */
    private int skipWaypoints(int amount) {
        List<WorldWaypoint> routeWaypoints = orderedVisibleWaypoints();
        if (routeWaypoints.isEmpty()) {
            send("There are no waypoints to skip.");
            return 0;
        }

        // floorMod keeps the result in range for negatives. With 5 waypoints, 4 + 2 gives 1 and 0
        // - 1 gives 4.
        targetWaypointIndex = Math.floorMod(targetWaypointIndex + amount, routeWaypoints.size());
        wasInsideTargetWaypoint = false;
        send("Next waypoint is " + routeWaypoints.get(targetWaypointIndex).name() + ".");
        return 1;
    }

    private int skipToWaypoint(String number) {
        List<WorldWaypoint> routeWaypoints = orderedVisibleWaypoints();
        if (routeWaypoints.isEmpty()) {
            send("There are no waypoints to skip to.");
            return 0;
        }

        // The parse only checks that the argument is an integer; the match below compares the raw
        // string with the names "1".."n", so "01" finds nothing.
        Integer waypointNumber = parseWaypointNumber(number);
        if (waypointNumber == null) {
            send("Use a waypoint number.");
            return 0;
        }

        for (int index = 0; index < routeWaypoints.size(); index++) {
            if (routeWaypoints.get(index).name().equals(number)) {
                targetWaypointIndex = index;
                wasInsideTargetWaypoint = false;
                send("Next waypoint is " + number + ".");
                return 1;
            }
        }

        send(number + " is not between 1 and " + routeWaypoints.size() + ".");
        return 0;
    }

    private int saveRoute(String name) {
        if (activeRoute == null) {
            send("There is no active route to save.");
            return 0;
        }

        try {
            // The rename is kept even if the save then throws.
            activeRoute = activeRoute.renamed(name);
            storage.save(activeRoute);
            send("Saved.");
            return 1;
        } catch (IOException exception) {
            send("Could not save route: " + exception.getMessage());
            return 0;
        }
    }

    /**
     * Converts the stored relative route to world positions at the player's current anchor block
     * and snapped yaw. Any IOException from loading or exporting leaves the previous state
     * untouched, because all fields are set only after both calls succeed.
     */
    private int loadRoute(String name) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return 0;
        }

        try {
            RelativeRoute route = storage.load(name);
            class_243 anchor = playerBlockAnchor(client.field_1724.method_73189());
            float yaw = snapYawToCardinal(client.field_1724.method_36454());
            List<WorldWaypoint> worldWaypoints = snapWaypointsToBlocks(route.toWorldWaypoints(anchor, yaw));
            // The export receives the snapped waypoints with their stored names, before
            // renumbering.
            storage.writeGenericExport(route.name(), worldWaypoints);
            // Re-anchoring activeRoute makes later adds and refreshes use the spot where the route
            // was loaded.
            activeRoute = route.reanchored(anchor, yaw);
            visibleWaypoints = renumberWaypoints(worldWaypoints);
            targetWaypointIndex = 0;
            wasInsideTargetWaypoint = false;
            send("Loaded " + worldWaypoints.size() + " waypoints. Next waypoint is " + nextWaypointName() + ".");
            return 1;
        } catch (IOException exception) {
            send("Could not load route: " + exception.getMessage());
            return 0;
        }
    }

    private int deleteRoute(String name) {
        try {
            if (!storage.delete(name)) {
                send("No route named '" + name + "'.");
                return 0;
            }

            // The name check ignores case. The displayed route is cleared only when the deleted
            // name matches the active route.
            if (activeRoute != null && activeRoute.name().equalsIgnoreCase(name)) {
                activeRoute = null;
                visibleWaypoints = List.of();
                targetWaypointIndex = 0;
                wasInsideTargetWaypoint = false;
            }

            send("Deleted route " + name + ".");
            return 1;
        } catch (IOException exception) {
            send("Could not delete route: " + exception.getMessage());
            return 0;
        }
    }

    private int listRoutes() {
        List<String> names = storage.listRouteNames();
        if (names.isEmpty()) {
            send("No saved relative routes yet.");
        } else {
            send("Saved routes: " + String.join(", ", names));
        }
        return 1;
    }

    /**
     * Clears only what is shown; activeRoute is kept, so add or load can bring waypoints back.
     */
    private int clearVisibleRoute() {
        visibleWaypoints = List.of();
        targetWaypointIndex = 0;
        wasInsideTargetWaypoint = false;
        send("Unloaded route.");
        return 1;
    }

    private int routeInfo() {
        if (activeRoute == null) {
            send("No active route.");
            return 0;
        }

        class_243 anchor = activeRoute.anchor();
        // Coordinates and yaw are shown to two decimals through round.
        send("Active route '" + activeRoute.name() + "': " + activeRoute.waypoints().size() + " waypoints, anchor "
            + round(anchor.field_1352) + ", " + round(anchor.field_1351) + ", " + round(anchor.field_1350)
            + ", yaw " + round(activeRoute.anchorYaw())
            + ", next " + nextWaypointName());
        return 1;
    }

    /**
     * Called once per frame. The target is updated first so colours reflect any advance in the
     * same frame. Distance labels are left out when there is no player.
     */
    private void renderVisibleRoute() {
        if (visibleWaypoints.isEmpty()) {
            return;
        }

        class_310 client = class_310.method_1551();
        class_243 playerPos = client.field_1724 == null ? null : client.field_1724.method_73189();
        List<WorldWaypoint> routeWaypoints = orderedVisibleWaypoints();
        updateTargetWaypoint(playerPos, routeWaypoints);
        // The allocator is opened in try-with-resources, so it is closed once every waypoint has
        // been submitted.
        try (class_12180.class_12181 allocator = class_310.method_1551().field_1769.method_75414()) {
            List<class_243> centers = new ArrayList<>();
            for (int index = 0; index < routeWaypoints.size(); index++) {
                WorldWaypoint waypoint = routeWaypoints.get(index);
                int color = waypointColor(index, targetWaypointIndex, routeWaypoints.size());
                class_243 center = new class_243(waypoint.x(), waypoint.y(), waypoint.z());
                centers.add(center);

                // The fill uses the outline colour at alpha 0x30. For example, yellow 0xFFFFFF33
                // becomes 0x30FFFF33.
                class_12180.method_75541(centeredBlockBox(center),
                        class_12179.method_75537(color, BLOCK_OUTLINE_WIDTH, withAlpha(color, 0x30))).method_75533();

                // The number label sits 0.85 blocks above the block centre, and the distance label
                // goes 0.18 below that.
                class_243 labelPos = center.method_1031(0.0D, 0.85D, 0.0D);
                class_12180.method_75551(waypoint.name(), labelPos,
                        class_12187.class_12188.method_75568(color).method_75565(WAYPOINT_LABEL_SCALE)).method_75533();
                if (playerPos != null) {
                    class_12180.method_75551(round(playerPos.method_1022(center)) + "m", labelPos.method_1031(0.0D, -0.18D, 0.0D),
                            class_12187.class_12188.method_75568(color).method_75565(WAYPOINT_LABEL_SCALE)).method_75533();
                }
            }
        }
    }

    private void renderTraceLine(WorldRenderContext context) {
        List<WorldWaypoint> routeWaypoints = orderedVisibleWaypoints();
        // The index check covers the window where the list was replaced but the index has not yet
        // been adjusted.
        if (routeWaypoints.isEmpty() || targetWaypointIndex >= routeWaypoints.size()) {
            return;
        }

        WorldWaypoint target = routeWaypoints.get(targetWaypointIndex);
        class_243 start = crosshairTracerStart(class_310.method_1551());
        class_243 end = new class_243(target.x(), target.y(), target.z());
        drawWorldLine(context, start, end, ROUTE_YELLOW, TRACER_LINE_WIDTH);
    }

    /**
     * Draws one segment from start to end. Both vertices carry the same normal, the unit direction
     * from start to end. The push and pop around the camera translation leave the shared matrix
     * stack as it was.
     */
    private static void drawWorldLine(WorldRenderContext context, class_243 start, class_243 end, int color, float width) {
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        class_243 cameraPos = camera.method_71156();
        class_243 normal = end.method_1020(start).method_1029();

        class_4587 matrices = context.matrices();
        matrices.method_22903();
        // Moving by the negative camera position lets world coordinates be written directly as
        // camera-relative vertices.
        matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);

        class_4588 buffer = context.consumers().method_73477(class_12249.method_76668());
        class_4587.class_4665 matrix = matrices.method_23760();
        // Unpacks ARGB. The unsigned shift keeps alpha 0xFF as 255 instead of -1; for yellow this
        // gives a 255, r 255, g 255, b 51.
        int alpha = color >>> 24;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        buffer.method_56824(matrix, (float) start.field_1352, (float) start.field_1351, (float) start.field_1350)
            .method_1336(red, green, blue, alpha)
            .method_60831(matrix, (float) normal.field_1352, (float) normal.field_1351, (float) normal.field_1350)
            .method_75298(width);
        buffer.method_56824(matrix, (float) end.field_1352, (float) end.field_1351, (float) end.field_1350)
            .method_1336(red, green, blue, alpha)
            .method_60831(matrix, (float) normal.field_1352, (float) normal.field_1351, (float) normal.field_1350)
            .method_75298(width);

        matrices.method_22909();
    }

    private static class_243 crosshairTracerStart(class_310 client) {
        if (client.field_1724 == null) {
            // With no player, the line starts at the camera position.
            return client.field_1773.method_19418().method_71156();
        }

        // Start the tracer a short distance in front of the eyes, along the view direction.
        float tickProgress = client.method_61966().method_60637(false);
        // The same tickProgress is used for both the position and the look direction, so they are
        // taken at the same moment.
        class_243 eye = client.field_1724.method_30950(tickProgress)
                .method_1031(0.0D, client.field_1724.method_18381(client.field_1724.method_18376()), 0.0D);
        return eye.method_1019(client.field_1724.method_5828(tickProgress).method_1021(TRACER_START_DISTANCE));
    }

    /**
     * Advances only on the frame the player enters range of the target, wrapping from the last
     * waypoint to the first. Example: with 3 waypoints and target 2, entering range sets the
     * target to 0. The flag is then true, so if the next waypoint is also within range, the player
     * must leave and re-enter before it advances.
     */
    private void updateTargetWaypoint(class_243 playerPos, List<WorldWaypoint> routeWaypoints) {
        if (playerPos == null || routeWaypoints.isEmpty() || targetWaypointIndex >= routeWaypoints.size()) {
            return;
        }

        WorldWaypoint target = routeWaypoints.get(targetWaypointIndex);
        boolean insideTarget = isPlayerOnWaypoint(playerPos, target);
        if (insideTarget && !wasInsideTargetWaypoint) {
            targetWaypointIndex = (targetWaypointIndex + 1) % routeWaypoints.size();
        }

        wasInsideTargetWaypoint = insideTarget;
    }

    private static boolean isPlayerOnWaypoint(class_243 playerPos, WorldWaypoint waypoint) {
        // Comparing squared distance with 9 avoids a square root. The distance is measured from
        // the player position to the block centre.
        return playerPos.method_1028(waypoint.x(), waypoint.y(), waypoint.z()) <= WAYPOINT_RANGE * WAYPOINT_RANGE;
    }

    /**
     * Returns the list as is; callers rely on its index order, which matches the labels 1..n.
     */
    private List<WorldWaypoint> orderedVisibleWaypoints() {
        return visibleWaypoints;
    }

    /**
     * Names become "1".."n" by position, dropping any stored names, so display and skipto always
     * work on positions.
     */
    private static List<WorldWaypoint> renumberWaypoints(List<WorldWaypoint> waypoints) {
        List<WorldWaypoint> renumbered = new ArrayList<>(waypoints.size());
        for (int index = 0; index < waypoints.size(); index++) {
            WorldWaypoint waypoint = waypoints.get(index);
            renumbered.add(new WorldWaypoint(Integer.toString(index + 1), waypoint.x(), waypoint.y(), waypoint.z()));
        }
        return renumbered;
    }

    private void refreshVisibleWaypoints() {
        if (activeRoute == null) {
            visibleWaypoints = List.of();
            targetWaypointIndex = 0;
            return;
        }

        // Rebuilds from the route's own anchor and yaw, then clamps the target. For example,
        // target 4 with 3 waypoints left becomes 2.
        visibleWaypoints = renumberWaypoints(snapWaypointsToBlocks(activeRoute.toWorldWaypoints(activeRoute.anchor(), activeRoute.anchorYaw())));
        if (visibleWaypoints.isEmpty()) {
            targetWaypointIndex = 0;
        } else {
            targetWaypointIndex = Math.min(targetWaypointIndex, visibleWaypoints.size() - 1);
        }
    }

    private String nextWaypointName() {
        List<WorldWaypoint> routeWaypoints = orderedVisibleWaypoints();
        if (routeWaypoints.isEmpty() || targetWaypointIndex >= routeWaypoints.size()) {
            return "none";
        }

        return routeWaypoints.get(targetWaypointIndex).name();
    }

    /**
     * A unit cube around the centre, matching one block when the centre has been snapped.
     */
    private static class_238 centeredBlockBox(class_243 center) {
        return new class_238(center.field_1352 - 0.5D, center.field_1351 - 0.5D, center.field_1350 - 0.5D,
                center.field_1352 + 0.5D, center.field_1351 + 0.5D, center.field_1350 + 0.5D);
    }

    /**
     * Using floor then adding 0.5 gives the centre of the containing block, also for negatives: x
     * = -2.3 floors to -3 and becomes -2.5.
     */
    private static List<WorldWaypoint> snapWaypointsToBlocks(List<WorldWaypoint> waypoints) {
        List<WorldWaypoint> snapped = new ArrayList<>(waypoints.size());
        for (WorldWaypoint waypoint : waypoints) {
            snapped.add(new WorldWaypoint(waypoint.name(),
                    Math.floor(waypoint.x()) + 0.5D,
                    Math.floor(waypoint.y()) + 0.5D,
                    Math.floor(waypoint.z()) + 0.5D));
        }
        return snapped;
    }

    // Center of the block below the player's feet.
    private static class_243 playerBlockAnchor(class_243 playerPos) {
        // Example: feet at y 64.0 give 63.5, the centre of block 63.
        return new class_243(Math.floor(playerPos.field_1352) + 0.5D, Math.floor(playerPos.field_1351) - 0.5D, Math.floor(playerPos.field_1350) + 0.5D);
    }

    private static float snapYawToCardinal(float yaw) {
        // Rounds to the nearest multiple of 90 without wrapping: 134 gives 90, 136 gives 180 and
        // 400 gives 360.
        return Math.round(yaw / 90.0F) * 90.0F;
    }

    private static int withAlpha(int color, int alpha) {
        // Shift binds tighter than & and & tighter than |, so this is the alpha in the top byte OR
        // the colour's lower 24 bits.
        return alpha << 24 | color & 0x00FFFFFF;
    }

    /**
     * Returns null for non-integers and for values outside int range. Zero and negatives pass
     * through, so callers check the range themselves.
     */
    private static Integer parseWaypointNumber(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    /**
     * Non-numeric names are ignored, and an empty route gives 1. It is only called after
     * activeRoute has been checked for null.
     */
    private int nextAllowedWaypointNumber() {
        int highestNumber = 0;
        for (RelativeWaypoint waypoint : activeRoute.waypoints()) {
            Integer waypointNumber = parseWaypointNumber(waypoint.name());
            if (waypointNumber != null && waypointNumber > highestNumber) {
                highestNumber = waypointNumber;
            }
        }

        return highestNumber + 1;
    }

    /**
     * Example: with 5 waypoints and target 2, index 2 is yellow, 1 is green, 0 is blue, and 3 and
     * 4 are grey. With target 0, floorMod makes index 4 green. The target check comes first, so a
     * single waypoint is yellow.
     */
    private static int waypointColor(int index, int targetIndex, int waypointCount) {
        if (index == targetIndex) {
            return ROUTE_YELLOW;
        }

        if (index == Math.floorMod(targetIndex - 1, waypointCount)) {
            return ROUTE_GREEN;
        }

        if (index < targetIndex) {
            return ROUTE_BLUE;
        }

        return ROUTE_FUTURE;
    }

    private static String round(double value) {
        // Uses the default locale, so the decimal separator follows it.
        return String.format("%.2f", value);
    }

    /**
     * With no player the message is dropped silently; the prefix and the body are coloured
     * separately.
     */
    private static void send(String message) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470("[Route Helper] ").method_54663(CHAT_PREFIX)
                    .method_10852(class_2561.method_43470(message).method_54663(chatMessageColor(message))), false);
        }
    }

    /**
     * Colour is chosen from the message wording, so rewording a message can change its colour.
     */
    private static int chatMessageColor(String message) {
        // Success prefixes are checked first. "Deleted waypoint" is green, "Could not find
        // waypoint" is red, and lines such as "Next waypoint is" or the help text fall through to
        // yellow.
        if (message.startsWith("Added") || message.startsWith("Deleted") || message.startsWith("Loaded")
                || message.startsWith("Saved") || message.startsWith("Anchor set") || message.startsWith("Unloaded")) {
            return CHAT_SUCCESS;
        }

        if (message.startsWith("Could not") || message.startsWith("There is no") || message.startsWith("There are no")
                || message.contains(" is not between ") || message.startsWith("No active")
                || message.startsWith("No route") || message.startsWith("No saved") || message.startsWith("Set an anchor")
                || message.startsWith("Use a ") || message.startsWith("Can only add")) {
            return CHAT_ERROR;
        }

        return CHAT_INFO;
    }
}
