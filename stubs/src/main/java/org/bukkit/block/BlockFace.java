// Stand-in for the Bukkit API (no registry serves it): the directions the plug-in steps in.
package org.bukkit.block;

public enum BlockFace {
	UP(1), DOWN(-1);

	final int dy;

	BlockFace(int dy) {
		this.dy = dy;
	}
}
