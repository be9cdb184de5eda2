// Stand-in for the Bukkit API (no registry serves it): an online player of the console server.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private static final World NOTHING = new World("nothing");

	private final String name;
	private final UUID uuid;
	private final PrintStream out;
	private final Set<String> permissions = new HashSet<>();
	private Block target;

	/** The UUID comes from the name, so a player keeps it across restarts. */
	public Player(String name, PrintStream out) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
		this.out = out;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public void lookAt(Block block) {
		target = block;
	}

	/** The block the player looks at; an AIR block where the player looks at nothing. */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		return target != null ? target : NOTHING.getBlockAt(0, 0, 0);
	}
}
