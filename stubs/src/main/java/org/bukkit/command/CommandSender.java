// Stand-in for the Bukkit API (no registry serves it): whoever types a command.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String permission);

	String getName();
}
