// Stand-in for the Bukkit API (no registry serves it): an entity is about to change a block.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class EntityChangeBlockEvent extends Event {

	private final Block block;

	public EntityChangeBlockEvent(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
