// Stand-in for Bukkit's API (stubs/): the running server, as the plug-in reaches it statically.
package org.bukkit;

public class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	static void setServer(Server server) {
		// Bukkit refuses a second server.
		Bukkit.server = server;
	}
}
