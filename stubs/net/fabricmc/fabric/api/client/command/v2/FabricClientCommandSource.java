// Stand-in for the Fabric API's client command source: the type that client commands are written for.
package net.fabricmc.fabric.api.client.command.v2;

public interface FabricClientCommandSource {
}
