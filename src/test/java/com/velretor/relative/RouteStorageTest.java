/*
 * Checks RouteStorage against a temporary game directory. Route names map to one sanitised,
 * lower-case file name, and a load by any case of that name returns the last route saved there.
 * Empty, truncated or incomplete route files fail with IOException.
 */
package com.velretor.relative;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_243;

class RouteStorageTest {
    @TempDir
    Path gameDir;
    private RouteStorage storage;

    @BeforeEach
    void createStorage() {
        // FabricLoader is a shared singleton, so each test points it at its own temp directory
        // before creating the storage.
        FabricLoader.getInstance().setGameDir(gameDir);
        storage = new RouteStorage();
    }

    @Test
    void namesAreSanitisedToOneFile() throws IOException {
        assertEquals(List.of(), storage.listRouteNames());
        RelativeRoute route = RelativeRoute.create(" My/Route ", new class_243(0.5D, 63.5D, 0.5D), 90.0F);
        route.insertWaypoint(1, new class_243(3.5D, 64.0D, 0.5D));
        // " My/Route " is trimmed, lower-cased and its slash turned to _, giving my_route.json.
        assertEquals(gameDir.resolve("config/route-helper/routes/my_route.json"), storage.save(route));
        storage.save(route.renamed("my route"));
        // "my route" also maps to my_route, so the second save overwrites the first file.
        assertEquals(List.of("my_route"), storage.listRouteNames());

        RelativeRoute loaded = storage.load("MY_ROUTE");
        // The name stored in the file is kept as saved, not in its sanitised form.
        assertEquals("my route", loaded.name());
        assertEquals(route.waypoints(), loaded.waypoints());
        assertEquals(90.0F, loaded.anchorYaw());
    }

    @Test
    void brokenRouteFilesAreRejected() throws IOException {
        Path routes = Files.createDirectories(gameDir.resolve("config/route-helper/routes"));
        Files.writeString(routes.resolve("empty.json"), "");
        Files.writeString(routes.resolve("invalid.json"), "{\"name\": ");
        Files.writeString(routes.resolve("incomplete.json"), "{\"name\": \"x\"}");
        Files.writeString(routes.resolve("nullwaypoint.json"), "{\"name\": \"x\", \"waypoints\": [null]}");
        for (String name : List.of("missing", "empty", "invalid", "incomplete", "nullwaypoint")) {
            // The name is passed as the assertion message, so a failure shows which file was
            // accepted.
            assertThrows(IOException.class, () -> storage.load(name), name);
        }
    }
}
