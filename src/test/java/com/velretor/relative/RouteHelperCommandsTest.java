/*
 * Drives /rh end to end through a Main client on a fresh temporary game directory. Each test types
 * command lines, tp moves, tab completions and empty lines, then compares the printed chat
 * replies, frame shapes and files under config/route-helper. type keeps only the output of the
 * last line, so any earlier lines in the same call act as setup. Shapes are compared as printed
 * text, which checks colours and coordinates exactly.
 */
package com.velretor.relative;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.main.Main;

/** The /rh jobs, typed into the stand-in client that loads the mod from fabric.mod.json. */
class RouteHelperCommandsTest {
    private static final String SUCCESS = "[#39A7FF][Route Helper] [#39FF4D]";
    private static final String INFO = "[#39A7FF][Route Helper] [#FFFF33]";
    private static final String ERROR = "[#39A7FF][Route Helper] [#FF5555]";
    /**
     * Each waypoint is drawn as the block under the player's feet: a player at 3.5 64 0.5 gives x
     * 3..4, y 63..64 and z 0..1.
     */
    private static final String BOX_1 = "box 3.00 63.00 0.00 .. 4.00 64.00 1.00";
    private static final String BOX_2 = "box 3.00 63.00 6.00 .. 4.00 64.00 7.00";
    private static final String BOX_3 = "box 3.00 63.00 12.00 .. 4.00 64.00 13.00";
    /**
     * The stroke colour of the target box; its fill has the same colour with alpha 30.
     */
    private static final String YELLOW = "#FFFFFF33";

    @TempDir
    Path gameDir;
    /**
     * Reset before each typed line, so only the last line's output is kept.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Main client;

    @BeforeEach
    void startGame() throws Exception {
        // Each test gets a new client and an empty temp directory, so saved routes and the active
        // route never carry over from other tests.
        client = new Main(gameDir, new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    /** Types the lines; returns what the last one printed, its chat replies and its frame. */
    private List<String> type(String... lines) {
        for (String line : lines) {
            printed.reset();
            client.run(line);
        }
        return printed.toString(StandardCharsets.UTF_8).lines().toList();
    }

    /** Anchor at 0.5 64 0.5 facing +Z, waypoints 3 blocks to +X at z 0.5, 6.5 and 12.5, then the player walks away. */
    private void threeWaypoints() {
        // The final tp keeps the player away from every waypoint, so later moves decide which
        // waypoints are reached.
        type("/rh anchor", "tp 3.5 64 0.5", "/rh add 1", "tp 3.5 64 6.5", "/rh add 2", "tp 3.5 64 12.5", "/rh add 3", "tp 50 64 50");
    }

    private static List<String> starting(String start, List<String> lines) {
        return lines.stream().filter(line -> line.startsWith(start)).toList();
    }

    private String routeInfo() {
        return type("/rh info").get(0);
    }

    private Path routeFile(String name) {
        // The path where a saved route is expected, named after its sanitised name.
        return gameDir.resolve("config/route-helper/routes/" + name + ".json");
    }

    @Test
    void helpListsTheCommands() {
        List<String> reply = type("/rh help");
        assertEquals(INFO + "Commands:", reply.get(0));
        assertEquals(13, reply.size());
        assertTrue(reply.contains(INFO + "/rh skipto <number> - set the next waypoint number"));
    }

    @Test
    void addedWaypointsAreDrawnWithTheTracerToTheTarget() {
        assertEquals(SUCCESS + "Anchor set. Add points with /rh add <number>, then save with /rh save <name>.", type("/rh anchor").get(0));
        assertEquals(SUCCESS + "Added waypoint 1.", type("tp 3.5 64 0.5", "/rh add 1").get(0));
        threeWaypoints();

        // Adding 3 where the player stands reaches it, so the target wraps to 1 and 3 before it is green.
        List<String> frame = type("");
        // Box 1 is the target, box 2 is still ahead and drawn grey, and box 3, just before the
        // target, is green.
        assertEquals(List.of(BOX_1 + " stroke #FFFFFF33 width 1.0 fill #30FFFF33", BOX_2 + " stroke #FFAAAAAA width 1.0 fill #30AAAAAA",
                BOX_3 + " stroke #FF39FF4D width 1.0 fill #3039FF4D"), starting("box", frame));
        // Keeps the waypoint-name labels, drops the distance labels (their text ends in m), and
        // cuts off "label " and the style. Each name floats at y 64.35, above its box top at 64.
        assertEquals(List.of("\"1\" at 3.50 64.35 0.50", "\"2\" at 3.50 64.35 6.50", "\"3\" at 3.50 64.35 12.50"),
                starting("label \"", frame).stream().filter(label -> !label.contains("m\"")).map(label -> label.substring(6, label.indexOf(" colour"))).toList());
        // 67.92 is about sqrt(46.5² + 49.5²), the horizontal gap from the player at x 50 z 50 to
        // waypoint 1 at x 3.5 z 0.5. This label sits lower and at half scale.
        assertTrue(frame.contains("label \"67.92m\" at 3.50 64.17 0.50 colour #FFFFFF33 scale 0.50"));
        // The tracer starts 1.62 above the player's feet and 2 blocks along +Z, which yaw 0 faces,
        // and ends at the centre of box 1.
        assertEquals(List.of("line 50.00 65.62 52.00 -> 3.50 63.50 0.50 colour #FFFFFF33 width 5.0"), starting("line", frame));
    }

    @Test
    void addRejectsNumbersOutOfRange() {
        assertEquals(ERROR + "Set an anchor first with /rh anchor.", type("/rh add 1").get(0));
        type("/rh anchor", "/rh add 1");
        // With one waypoint, a new number may go at 1 or at the end (2), so 3 is refused.
        assertEquals(ERROR + "Can only add numbers between 1-2.", type("/rh add 3").get(0));
        assertEquals(ERROR + "Use a positive waypoint number.", type("/rh add x").get(0));
        assertEquals(ERROR + "Use a positive waypoint number.", type("/rh add 0").get(0));
        // Neither refused add changed the route.
        assertTrue(routeInfo().contains(": 1 waypoints"));
    }

    @Test
    void deleteRenumbersTheRest() {
        threeWaypoints();
        assertEquals(SUCCESS + "Deleted waypoint 1.", type("/rh delete 1").get(0));
        List<String> frame = type("");
        assertEquals(2, starting("box", frame).size());
        // Old waypoint 2 at z 6.5 is now called 1.
        assertTrue(frame.contains("label \"1\" at 3.50 64.35 6.50 colour #FFFFFF33 scale 0.50"));
        // Only 2 waypoints remain after the delete.
        assertEquals(ERROR + "Could not find waypoint 3.", type("/rh delete 3").get(0));
    }

    @Test
    void skipAndUnskipMoveTheTargetAndWrap() {
        assertEquals(ERROR + "There are no waypoints to skip to.", type("/rh skipto x").get(0));
        threeWaypoints();
        // The target starts at 1. skip gives 2, skip 2 gives 4 and wraps to 1, unskip gives 0 and
        // wraps to 3, and unskip 2 gives 1.
        assertEquals(INFO + "Next waypoint is 2.", type("/rh skip").get(0));
        assertEquals(INFO + "Next waypoint is 1.", type("/rh skip 2").get(0));
        assertEquals(INFO + "Next waypoint is 3.", type("/rh unskip").get(0));
        assertEquals(INFO + "Next waypoint is 1.", type("/rh unskip 2").get(0));
        assertEquals(INFO + "Next waypoint is 3.", type("/rh skipto 3").get(0));
        assertEquals(ERROR + "Use a positive number.", type("/rh skip 0").get(0));
        assertEquals(ERROR + "Use a positive number.", type("/rh unskip -2").get(0));
        assertEquals(ERROR + "Use a waypoint number.", type("/rh skipto x").get(0));
        assertEquals(ERROR + "0 is not between 1 and 3.", type("/rh skipto 0").get(0));
        // None of the refused commands moved the target that skipto 3 set.
        assertTrue(routeInfo().endsWith("next 3"));
    }

    @Test
    void savedRouteLoadsTurnedToThePlayer() throws IOException {
        threeWaypoints();
        assertEquals(SUCCESS + "Saved.", type("/rh save home").get(0));
        assertTrue(Files.exists(routeFile("home")));
        assertEquals(SUCCESS + "Saved routes: home", type("/rh list").get(0));

        // Facing -X from 20.5 70 20.5: the route's +Z (ahead) becomes -X, and its +X (left) becomes +Z.
        List<String> loaded = type("tp 20.5 70 20.5 90", "/rh load home");
        assertEquals(SUCCESS + "Loaded 3 waypoints. Next waypoint is 1.", loaded.get(0));
        // The new anchor is 20.5 69.5 20.5. Three blocks to the left puts every box at z 23..24.
        // Forward offsets 0, 6 and 12 along -X give x 20.5, 14.5 and 8.5, hence boxes 20..21,
        // 14..15 and 8..9.
        assertEquals(List.of("box 20.00 69.00 23.00 .. 21.00 70.00 24.00", "box 14.00 69.00 23.00 .. 15.00 70.00 24.00",
                "box 8.00 69.00 23.00 .. 9.00 70.00 24.00"), starting("box", loaded).stream().map(box -> box.substring(0, box.indexOf(" stroke"))).toList());
        // Files.list throws if the exports directory is missing, so this also checks that it was
        // made.
        try (Stream<Path> exports = Files.list(gameDir.resolve("config/route-helper/exports"))) {
            assertEquals(1, exports.count());
        }
        assertEquals(ERROR + "Could not load route: No route named 'nothere'.", type("/rh load nothere").get(0));
    }

    @Test
    void loadAndDeleteRouteCompleteSavedNames() {
        threeWaypoints();
        type("/rh save home", "/rh save hill");
        // The line ends with a space, so every saved name is offered, sorted, even though hill was
        // saved second.
        assertEquals("completions: hill, home", type("tab /rh load ").get(0));
        assertEquals("completions: home", type("tab /rh deleteroute ho").get(0));
    }

    @Test
    void deleteRouteRemovesTheFileAndTheActiveRoute() {
        threeWaypoints();
        type("/rh save home");
        // HOME finds the file home.json, so the lookup ignores case; the reply keeps the typed
        // case.
        assertEquals(SUCCESS + "Deleted route HOME.", type("/rh deleteroute HOME").get(0));
        assertFalse(Files.exists(routeFile("home")));
        // Deleting the saved route that is active also drops the active route.
        assertEquals(ERROR + "No active route.", routeInfo());
        assertEquals(ERROR + "No route named 'home'.", type("/rh deleteroute home").get(0));
    }

    @Test
    void unloadAndClearHideTheRouteButKeepIt() {
        threeWaypoints();
        // The reply is this single line, so an unloaded route prints no shapes.
        assertEquals(List.of(SUCCESS + "Unloaded route."), type("/rh unload"));
        // The route and its anchor survive the unload; only the target reads none.
        assertEquals(INFO + "Active route 'unsaved': 3 waypoints, anchor 0.50, 63.50, 0.50, yaw 0.00, next none", routeInfo());
        type("/rh add 4");
        assertEquals(List.of(SUCCESS + "Unloaded route."), type("/rh clear"));
    }

    @Test
    void walkingIntoTheTargetAdvancesOnceAndWraps() {
        // Waypoints 1 and 2 are two blocks apart: standing between them reaches 1 and, from then on, 2 as well.
        type("/rh anchor", "tp 3.5 64 0.5", "/rh add 1", "tp 3.5 64 2.5", "/rh add 2", "tp 3.5 64 12.5", "/rh add 3", "tp 50 64 50");
        // At z 1.5 the player is one block from both 1 and 2, yet one frame moves the target only
        // past 1.
        type("tp 3.5 64 1.5", "");
        assertTrue(routeInfo().endsWith("next 2"));
        // The tp lines alone move the target. Standing on 2 moves it to 3, and standing on 3 wraps
        // it to 1.
        type("tp 50 64 50", "tp 3.5 64 2.5", "tp 50 64 50", "tp 3.5 64 12.5");
        assertTrue(routeInfo().endsWith("next 1"));
    }

    @Test
    void anchorIsTheBlockBelowAtTheNearestQuarterTurn() {
        type("tp 10.7 64 -3.2 134", "/rh anchor");
        // The anchor is the centre of the block below the feet: x 10.7 gives 10.5, z -3.2 floors
        // to -4 and gives -3.5, and y 64 gives 63.5. Yaw 134 rounds to 90.
        assertEquals(INFO + "Active route 'unsaved': 0 waypoints, anchor 10.50, 63.50, -3.50, yaw 90.00, next none", routeInfo());
        type("tp 10.7 64 -3.2 136", "/rh anchor");
        // 136 is past the halfway point of 135, so the yaw rounds up to 180.
        assertTrue(routeInfo().contains("yaw 180.00"));
    }

    @Test
    void waypointsBeforeTheTargetAreBlueAndItsPredecessorGreen() {
        threeWaypoints();
        // skipto prints a frame as well as its reply.
        List<String> frame = type("/rh skipto 3");
        assertEquals(List.of(BOX_1 + " stroke #FF39A7FF width 1.0 fill #3039A7FF", BOX_2 + " stroke #FF39FF4D width 1.0 fill #3039FF4D",
                BOX_3 + " stroke " + YELLOW + " width 1.0 fill #30FFFF33"), starting("box", frame));
    }

    @Test
    void deletingTheTargetClampsItToTheNewLast() {
        threeWaypoints();
        type("/rh skipto 3", "/rh delete 3");
        // Removing the target 3 leaves 2 waypoints, so the target becomes 2, the new last.
        assertTrue(routeInfo().endsWith("next 2"));
    }
}
