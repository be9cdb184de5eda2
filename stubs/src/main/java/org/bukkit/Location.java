// Stand-in for the Bukkit API (no registry serves it): a point in a world.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

	private final World world;
	private final double x;
	private final double y;
	private final double z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	@Override
	public String toString() {
		return "Location{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + "}";
	}
}
