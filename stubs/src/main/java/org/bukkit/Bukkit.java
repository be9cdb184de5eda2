// Stand-in for the Bukkit API (no registry serves it): the server the plug-in reaches statically.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.ConsoleServer;

public final class Bukkit {

	private static ConsoleServer server;

	private Bukkit() {
	}

	public static void setServer(ConsoleServer running) {
		server = running;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	/** The online player with that name, ignoring case, or null. */
	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
}
