/*
 * Saves, loads, deletes and lists routes as pretty-printed JSON files under the loader's config
 * directory in route-helper/routes, and writes timestamped world-coordinate exports to
 * route-helper/exports. Every file name comes from sanitize, so names that differ only in case or
 * in disallowed characters share one file and overwrite each other. Routes pass through the
 * SavedRoute record, which flattens the anchor into three numbers and checks the required fields
 * when reading back.
 */
package com.velretor.relative;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_243;

public final class RouteStorage {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Matches each character other than letters, digits, dot, underscore and hyphen; sanitize
	 * replaces each match with an underscore.
	 */
	private static final Pattern SAFE_NAME = Pattern.compile("[^a-zA-Z0-9._-]");
	private static final DateTimeFormatter EXPORT_TIME = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss");

	private final Path routesDir;
	private final Path exportsDir;

	public RouteStorage() {
		Path baseDir = FabricLoader.getInstance().getConfigDir().resolve("route-helper");
		this.routesDir = baseDir.resolve("routes");
		this.exportsDir = baseDir.resolve("exports");
	}

	public Path save(RelativeRoute route) throws IOException {
		Files.createDirectories(routesDir);
		Path file = routesDir.resolve(sanitize(route.name()) + ".json");

		SavedRoute saved = SavedRoute.from(route);

		try (Writer writer = Files.newBufferedWriter(file)) {
			GSON.toJson(saved, writer);
		}

		return file;
	}

	public RelativeRoute load(String name) throws IOException {
		Path file = routesDir.resolve(sanitize(name) + ".json");
		if (!Files.exists(file)) {
			throw new IOException("No route named '" + name + "'.");
		}

		try (Reader reader = Files.newBufferedReader(file)) {
			SavedRoute saved = GSON.fromJson(reader, SavedRoute.class);

			// Gson yields null for an empty file instead of throwing.
			if (saved == null) {
				throw new IOException("Route file is empty.");
			}

			return saved.toRoute();
		} catch (JsonParseException exception) {
			throw new IOException("Route file is not valid JSON.", exception);
		}
	}

	public boolean delete(String name) throws IOException {
		Path file = routesDir.resolve(sanitize(name) + ".json");
		return Files.deleteIfExists(file);
	}

	public List<String> listRouteNames() {
		if (!Files.isDirectory(routesDir)) {
			return List.of();
		}

		try (Stream<Path> paths = Files.list(routesDir)) {
			// Names come from the file stems, which are already sanitized and lowercased, not from
			// the name stored inside. sanitize leaves them unchanged, so passing them to load
			// opens the same file.
			return paths.filter(path -> path.getFileName().toString().endsWith(".json"))
					.map(path -> path.getFileName().toString().replaceFirst("\\.json$", ""))
					.sorted(Comparator.naturalOrder())
					.toList();
		} catch (IOException exception) {
			// A listing failure is reported as no routes rather than thrown.
			return List.of();
		}
	}

	public Path writeGenericExport(String name, List<WorldWaypoint> waypoints) throws IOException {
		Files.createDirectories(exportsDir);

		String timestamp = LocalDateTime.now().format(EXPORT_TIME);
		// The timestamp goes only to the second, so two exports of the same name within one second
		// write the same file, and the second replaces the first.
		Path output = exportsDir.resolve(sanitize(name) + "-world-" + timestamp + ".json");

		GenericExport export = new GenericExport(name, waypoints);

		try (Writer writer = Files.newBufferedWriter(output)) {
			GSON.toJson(export, writer);
		}

		return output;
	}

	private static String sanitize(String value) {
		// Trims first, then replaces and lowercases: "My Route!" becomes "my_route_". A blank name
		// becomes "route", while an all-symbol name such as "!!" becomes "__".
		String safe = SAFE_NAME.matcher(value.trim()).replaceAll("_").toLowerCase(Locale.ROOT);
		return safe.isBlank() ? "route" : safe;
	}

	private record SavedRoute(String name, double anchorX, double anchorY, double anchorZ, float anchorYaw, List<RelativeWaypoint> waypoints) {
		static SavedRoute from(RelativeRoute route) {
			class_243 anchor = route.anchor();
			return new SavedRoute(route.name(), anchor.field_1352, anchor.field_1351, anchor.field_1350, route.anchorYaw(), new ArrayList<>(route.waypoints()));
		}

		RelativeRoute toRoute() throws IOException {
			if (name == null || waypoints == null) {
				throw new IOException("Route file is missing required fields.");
			}

			for (RelativeWaypoint waypoint : waypoints) {
				if (waypoint == null || waypoint.name() == null) {
					throw new IOException("Route file has an invalid waypoint.");
				}
			}

			// fromSaved renumbers, so stored waypoint names only need to be non-null and are
			// replaced by 1..n.
			return RelativeRoute.fromSaved(name, new class_243(anchorX, anchorY, anchorZ), anchorYaw, waypoints);
		}
	}

	private record GenericExport(String name, List<WorldWaypoint> waypoints) {}
}
