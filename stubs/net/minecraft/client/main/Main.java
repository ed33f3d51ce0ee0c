// Stand-in for the game client: loads the mod as the Fabric Loader does, registers its client commands, runs the
// lines typed on standard input (/commands, tp, tab) and draws one frame after each line, printing what it drew.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_12249;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_7157;
import net.minecraft.class_761;

public final class Main {
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final class_310 game = class_310.method_1551();
    private final PrintStream out;

    /** Starts the game: the player stands at 0.5, 64, 0.5 facing yaw 0, pitch 0. */
    public Main(Path gameDir, PrintStream out) throws IOException, ReflectiveOperationException {
        this.out = out;
        FabricLoader.getInstance().setGameDir(gameDir);
        game.field_1724 = new class_746(out, new class_243(0.5D, 64.0D, 0.5D), 0.0F, 0.0F);
        game.field_1769 = new class_761();
        game.field_1773 = new class_757();
        ClientCommandRegistrationCallback.EVENT.listeners().clear();
        WorldRenderEvents.END_EXTRACTION.listeners().clear();
        WorldRenderEvents.END_MAIN.listeners().clear();

        // Only string entries under "client" are loaded, each built with its no-argument
        // constructor. Fabric Loader also accepts object entries that name a language adapter, and
        // it runs "main" entrypoints before the "client" ones. This stub skips both, and a
        // non-string entry makes getAsString throw here.
        Enumeration<URL> mods = Main.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                if (entrypoints != null && entrypoints.has("client")) {
                    for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
                        ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                                .onInitializeClient();
                    }
                }
            }
        }
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners()) {
            callback.register(dispatcher, new class_7157());
        }
    }

    /** Runs one typed line, then draws a frame. */
    public void run(String line) {
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1));
            } else if (line.startsWith("tab ")) {
                String partial = line.substring(4).stripLeading();
                List<String> completions = dispatcher.getCompletionSuggestions(partial.substring(partial.startsWith("/") ? 1 : 0)).join().list();
                out.println("completions: " + String.join(", ", completions));
            } else if (line.startsWith("tp ")) {
                teleport(line.substring(3).trim().split(" +"));
            } else if (!line.isBlank()) {
                out.println("error: type /command, tp X Y Z [YAW [PITCH]] or tab /partial command");
            }
        } catch (IllegalArgumentException exception) {
            out.println("error: " + exception.getMessage());
        }
        drawFrame();
    }

    private void teleport(String[] values) {
        if (values.length < 3 || values.length > 5) {
            throw new IllegalArgumentException("tp X Y Z [YAW [PITCH]]");
        }
        class_746 player = game.field_1724;
        class_243 position = new class_243(Double.parseDouble(values[0]), Double.parseDouble(values[1]), Double.parseDouble(values[2]));
        float yaw = values.length > 3 ? Float.parseFloat(values[3]) : player.method_36454();
        float pitch = values.length > 4 ? Float.parseFloat(values[4]) : player.pitch();
        player.teleport(position, yaw, pitch);
    }

    private void drawFrame() {
        game.field_1773.method_19418().update(game.field_1724, game.method_61966().method_60637(false));
        class_4597 consumers = new class_4597();
        WorldRenderContext context = new WorldRenderContext(new class_4587(), consumers);
        WorldRenderEvents.END_EXTRACTION.listeners().forEach(listener -> listener.accept(context));
        WorldRenderEvents.END_MAIN.listeners().forEach(listener -> listener.accept(context));

        game.field_1769.takeDebugShapes().forEach(out::println);
        // Vertices are drawn relative to the camera; they are printed in world coordinates.
        class_243 camera = game.field_1773.method_19418().method_71156();
        List<class_4588.Vertex> vertices = consumers.method_73477(class_12249.method_76668()).vertices();
        for (int index = 0; index + 1 < vertices.size(); index += 2) {
            class_4588.Vertex start = vertices.get(index);
            class_4588.Vertex end = vertices.get(index + 1);
            out.println(String.format(Locale.ROOT, "line %.2f %.2f %.2f -> %.2f %.2f %.2f colour #%08X width %.1f",
                    start.x + camera.field_1352, start.y + camera.field_1351, start.z + camera.field_1350,
                    end.x + camera.field_1352, end.y + camera.field_1351, end.z + camera.field_1350, start.color, start.lineWidth));
        }
    }

    /**
     * Only --gameDir is read from the arguments; when it is missing, the current directory is
     * used. The real client parses many more launch options, which this stub ignores.
     */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Path gameDir = Path.of("");
        for (int index = 0; index + 1 < args.length; index++) {
            if (args[index].equals("--gameDir")) {
                gameDir = Path.of(args[index + 1]);
            }
        }
        Main client = new Main(gameDir, System.out);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            client.run(line);
        }
    }
}
