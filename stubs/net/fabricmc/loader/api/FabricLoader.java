// Stand-in for the Fabric Loader: knows the game directory that the stand-in client sets.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir = Path.of("");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    /** config/ under the game directory. */
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
