/*
 * Guards blocks recorded in the plugin's lock and door configurations against players who are not
 * listed for them. Each record lives at a path built from "Locks." or "Doors.", the block's
 * location string, its material and ".zugriff". Under that path, each allowed player's UUID maps
 * to a player name. Interactions are cancelled unless the player's UUID is listed or they hold
 * lcmd.bypass, and entity changes to recorded blocks are cancelled. Placing a chest or furnace
 * creates a record for the placer, and breaking a block as a listed player deletes its record. The
 * scan state in i, owner and zugriffja is shared by every handler call and is reset before each
 * scan.
 */
package de.Dordero.Events;

import de.Dordero.Main.Main;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class Events implements Listener 
{

	/**
	 * Supplies the lock and door configurations, the language code and the message prefix and
	 * colour used by every handler.
	 */
	Main plugin;
	
	public Events(Main instance)
	{
		plugin = instance;
	} 
	 
	
	/**
	 * Counts the keys visited in the current scan so that only the first key's value becomes the
	 * owner; as a field it keeps its last value between events.
	 */
	int i = 0;
	/**
	 * Becomes true once a scan reaches the player's own key or a bypass holder; right-click uses
	 * it after the loop to decide whether to show the owner message.
	 */
	boolean zugriffja = false;
	/**
	 * Name stored under the first UUID key of the most recently scanned record, shown in the
	 * "secured by" messages.
	 */
	String owner = "";
	
	/*For locking:
	 * Locks.(blockloc).(blocktype).zugriff.(uuid) = (playername)*/
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e)
	{
		// Only read inside the LEFT_CLICK_BLOCK and RIGHT_CLICK_BLOCK branches, where a clicked
		// block exists; other actions touch neither branch.
		Block block = e.getClickedBlock();
		Player p = e.getPlayer();
		
		//when player tries to use a locked block
		if(e.getAction() == Action.LEFT_CLICK_BLOCK)
		{
			//set 1: chests, shulkers, cartograph..
			if((block.getType() == Material.ANVIL) || (block.getType() == Material.CHEST) || (block.getType() == Material.FURNACE) 
					|| (block.getType() == Material.BEACON) || (block.getType() == Material.ENCHANTING_TABLE)
					|| (block.getType() == Material.SHULKER_BOX) || (block.getType() == Material.OAK_FENCE_GATE)
					|| (block.getType() == Material.DARK_OAK_FENCE_GATE) || (block.getType() == Material.BIRCH_FENCE_GATE)
					|| (block.getType() == Material.SPRUCE_FENCE_GATE) || (block.getType() == Material.ACACIA_FENCE_GATE)
					|| (block.getType() == Material.JUNGLE_FENCE_GATE) || (block.getType() == Material.OAK_TRAPDOOR)
					|| (block.getType() == Material.DARK_OAK_TRAPDOOR) || (block.getType() == Material.BIRCH_TRAPDOOR)
					|| (block.getType() == Material.SPRUCE_TRAPDOOR) || (block.getType() == Material.ACACIA_TRAPDOOR)
					|| (block.getType() == Material.JUNGLE_TRAPDOOR) || (block.getType() == Material.IRON_TRAPDOOR)
					|| (block.getType() == Material.BARREL) || (block.getType() == Material.STONECUTTER)
					|| (block.getType() == Material.BLAST_FURNACE) || (block.getType() == Material.SMOKER)
					|| (block.getType() == Material.LOOM) || (block.getType() == Material.CARTOGRAPHY_TABLE)
					|| (block.getType() == Material.GRINDSTONE))
			{
				// The path is built exactly as in onBlockPlace so the keys match; a block with no
				// zugriff section here is unlocked and the event is left untouched.
				if(plugin.lock.getConfigurationSection("Locks." + block.getLocation() + "." + block.getType() + ".zugriff") != null)
				{
					if(plugin.lock.getConfigurationSection("Locks." + block.getLocation() + "." + block.getType() + ".zugriff") != null)
					{
						// Shared fields are reset because the previous event may have left them at
						// any value.
						i = 0;
						owner = "";
						zugriffja = false;
						// The result is decided by the last branch taken. For keys A then B and
						// player B without bypass: A cancels and sets owner to A's name, then B
						// uncancels and breaks. If no key matches, the event stays cancelled; an
						// empty section leaves the event as it was.
						for(String zugriff : plugin.lock.getConfigurationSection("Locks." + block.getLocation() + "." + block.getType() + ".zugriff").getKeys(false))
						{
							i++;
							if(i == 1)
							{
								owner = plugin.lock.getString("Locks." + block.getLocation() + "." + block.getType() + ".zugriff." + zugriff);
							}
							
							// A bypass holder takes the else branch on the very first key,
							// whatever the keys are.
							if(!zugriff.equals(p.getUniqueId().toString()) && !p.hasPermission("lcmd.bypass"))
							{
								// This cancel is provisional: a later matching key reverses it.
								e.setCancelled(true);	
								
							}else
							{
								e.setCancelled(false);
								zugriffja = true;
								break;
							}	
						}
						
						
					}else
					{
						e.setCancelled(true);
					}
				}
			}

					
			//set 2: doors
			if((block.getType() == Material.IRON_DOOR) || (block.getType() == Material.OAK_DOOR)
					|| (block.getType() == Material.SPRUCE_DOOR) || (block.getType() == Material.BIRCH_DOOR)
					|| (block.getType() == Material.DARK_OAK_DOOR) || (block.getType() == Material.ACACIA_DOOR)
					|| (block.getType() == Material.JUNGLE_DOOR))
			{
				// Doors use their own configuration with the same path shape under "Doors.".
				if(plugin.door.getConfigurationSection("Doors." + block.getLocation() + "." + block.getType() + ".zugriff") != null)
				{
					if(plugin.door.getConfigurationSection("Doors." + block.getLocation() + "." + block.getType() + ".zugriff") != null)
					{
						i = 0;
						owner = "";
						zugriffja = false;
						for(String zugriff : plugin.door.getConfigurationSection("Doors." + block.getLocation() + "." + block.getType() + ".zugriff").getKeys(false))
						{
							i++;
							if(i == 1)
							{
								owner = plugin.lock.getString("Locks." + block.getLocation() + "." + block.getType() + ".zugriff." + zugriff);
							}
							if(!zugriff.equals(p.getUniqueId().toString()) && !p.hasPermission("lcmd.bypass"))
							{
								e.setCancelled(true);	
								
							}else
							{
								e.setCancelled(false);
								zugriffja = true;
								break;
							}	
						}
						
					}else
					{
						e.setCancelled(true);
					}
				}
			}
				
		}
		
		
		
		// Right-click repeats the left-click access check and also tells the player who secured
		// the block.
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK)
		{
			if((block.getType() == Material.ANVIL) || (block.getType() == Material.CHEST) || (block.getType() == Material.FURNACE) 
					|| (block.getType() == Material.BEACON) || (block.getType() == Material.ENCHANTING_TABLE)
					|| (block.getType() == Material.SHULKER_BOX) || (block.getType() == Material.OAK_FENCE_GATE)
					|| (block.getType() == Material.DARK_OAK_FENCE_GATE) || (block.getType() == Material.BIRCH_FENCE_GATE)
					|| (block.getType() == Material.SPRUCE_FENCE_GATE) || (block.getType() == Material.ACACIA_FENCE_GATE)
					|| (block.getType() == Material.JUNGLE_FENCE_GATE) || (block.getType() == Material.OAK_TRAPDOOR)
					|| (block.getType() == Material.DARK_OAK_TRAPDOOR) || (block.getType() == Material.BIRCH_TRAPDOOR)
					|| (block.getType() == Material.SPRUCE_TRAPDOOR) || (block.getType() == Material.ACACIA_TRAPDOOR)
					|| (block.getType() == Material.JUNGLE_TRAPDOOR) || (block.getType() == Material.IRON_TRAPDOOR)
					|| (block.getType() == Material.BARREL) || (block.getType() == Material.STONECUTTER)
					|| (block.getType() == Material.BLAST_FURNACE) || (block.getType() == Material.SMOKER)
					|| (block.getType() == Material.LOOM) || (block.getType() == Material.CARTOGRAPHY_TABLE)
					|| (block.getType() == Material.GRINDSTONE))
			{
				if(plugin.lock.getConfigurationSection("Locks." + block.getLocation() + "." + block.getType() + ".zugriff") != null)
				{
					if(plugin.lock.getConfigurationSection("Locks." + block.getLocation() + "." + block.getType() + ".zugriff") != null)
					{
						i = 0;
						owner = "";
						zugriffja = false;
						// Same scan as on left-click; owner is captured before the match test, so
						// it is set even when the first key is the player's own.
						for(String zugriff : plugin.lock.getConfigurationSection("Locks." + block.getLocation() + "." + block.getType() + ".zugriff").getKeys(false))
						{
							i++;
							if(i == 1)
							{
								owner = plugin.lock.getString("Locks." + block.getLocation() + "." + block.getType() + ".zugriff." + zugriff);
							}
							if(!zugriff.equals(p.getUniqueId().toString()) && !p.hasPermission("lcmd.bypass"))
							{
								e.setCancelled(true);	
								
							}else
							{
								e.setCancelled(false);
								zugriffja = true;	
								// Only bypass holders get this message from inside the loop; a
								// listed player without bypass is let through silently.
								if(p.hasPermission("lcmd.bypass"))
								{
									if(plugin.lang.equals("de"))
									{
										p.sendMessage(plugin.Prefix + plugin.Textcolor + " Dieser Block wurde gesichert durch §a" + owner);
									}else
									{
										p.sendMessage(plugin.Prefix + plugin.Textcolor + " This block was secured by §a" + owner);
										
									}
								}								
								break;
							}	
						}
						// Reached with zugriffja false when no key matched, so the refused player
						// is shown the owner's name.
						if(!zugriffja)
						{
							if(plugin.lang.equals("de"))
							{
								p.sendMessage(plugin.Prefix + plugin.Textcolor + " Dieser Block wurde gesichert durch §a" + owner);
							}else
							{
								p.sendMessage(plugin.Prefix + plugin.Textcolor + " This block was secured by §a" + owner);
								
							}
						}
						
						
					}else
					{
						e.setCancelled(true);
					}
				}
			}

					
			//set 2: doors
			if((block.getType() == Material.IRON_DOOR) || (block.getType() == Material.OAK_DOOR)
					|| (block.getType() == Material.SPRUCE_DOOR) || (block.getType() == Material.BIRCH_DOOR)
					|| (block.getType() == Material.DARK_OAK_DOOR) || (block.getType() == Material.ACACIA_DOOR)
					|| (block.getType() == Material.JUNGLE_DOOR))
			{
				if(plugin.door.getConfigurationSection("Doors." + block.getLocation() + "." + block.getType() + ".zugriff") != null)
				{
					if(plugin.door.getConfigurationSection("Doors." + block.getLocation() + "." + block.getType() + ".zugriff") != null)
					{
						i = 0;
						owner = "";
						zugriffja = false;
						// Same scan for doors; here owner is read from the door configuration.
						for(String zugriff : plugin.door.getConfigurationSection("Doors." + block.getLocation() + "." + block.getType() + ".zugriff").getKeys(false))
						{
							i++;
							if(i == 1)
							{
								owner = plugin.door.getString("Doors." + block.getLocation() + "." + block.getType() + ".zugriff." + zugriff);
							}
							if(!zugriff.equals(p.getUniqueId().toString()) && !p.hasPermission("lcmd.bypass"))
							{
								e.setCancelled(true);	
								
							}else
							{
								e.setCancelled(false);
								zugriffja = true;
								// As with locks, only bypass holders see the owner message when
								// allowed through.
								if(p.hasPermission("lcmd.bypass"))
								{
									if(plugin.lang.equals("de"))
									{
										p.sendMessage(plugin.Prefix + plugin.Textcolor + " Diese Tuer wurde gesichert durch §a" + owner);
									}else
									{
										p.sendMessage(plugin.Prefix + plugin.Textcolor + " This door was secured by §a" + owner);
										
									}
								}
								
								
								break;
							}	
						}
						// A refused player sees who secured the door.
						if(!zugriffja)
						{
							if(plugin.lang.equals("de"))
							{
								p.sendMessage(plugin.Prefix + plugin.Textcolor + " Diese Tuer wurde gesichert durch §a" + owner);
							}else
							{
								p.sendMessage(plugin.Prefix + plugin.Textcolor + " This door was secured by §a" + owner);
								
							}
						}
						
						
					}else
					{
						e.setCancelled(true);
					}
				}
			}
				
		}
	}
	
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e)
	{
		Block block = e.getBlockPlaced();
		Player p = e.getPlayer();
		// Only chests and furnaces are locked on placement; the other listed types are checked
		// only if a record already exists for them.
		if(block.getType() == Material.CHEST)
		{
			// Setting one UUID key leaves any other keys already at this path in place; for a
			// fresh block the placer is the only key and so becomes the owner shown in later
			// scans.
			plugin.lock.set("Locks." + block.getLocation() + "." + block.getType() + ".zugriff." + p.getUniqueId(), p.getName());
			// The configuration is saved after each change made here.
			plugin.saveLock();
			if(plugin.lang.equals("de"))
			{
				p.sendMessage(plugin.Prefix + plugin.Textcolor + " Kiste gesichert.");
			}else
			{
				p.sendMessage(plugin.Prefix + plugin.Textcolor + " Chest locked.");
				
			}
			
		}
		if(block.getType() == Material.FURNACE)
		{
			plugin.lock.set("Locks." + block.getLocation() + "." + block.getType() + ".zugriff." + p.getUniqueId(), p.getName());
			plugin.saveLock();
			if(plugin.lang.equals("de"))
			{
				p.sendMessage(plugin.Prefix + plugin.Textcolor + " Ofen gesichert.");
			}else
			{
				p.sendMessage(plugin.Prefix + plugin.Textcolor + " Furnace locked.");
			}
		}
		
	}
	
	@EventHandler
	public void onEntityChangeBlock(EntityChangeBlockEvent e)
	{
		Block block = e.getBlock();
		
		// Both configurations are checked because a block may be recorded in either; any recorded
		// block is shielded from entity changes.
		if((plugin.door.getConfigurationSection("Doors." + block.getLocation() + "." + block.getType() + ".zugriff") != null) || (plugin.lock.getConfigurationSection("Locks." + block.getLocation() + "." + block.getType() + ".zugriff") != null))
		{
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e)
	{
		Block block = e.getBlock();
		Player p = e.getPlayer();
		// Lock records take precedence: the door configuration is consulted only when the lock
		// configuration has nothing for this location and material.
		if(plugin.lock.contains("Locks." + block.getLocation() + "."+ block.getType()))
		{
			if(plugin.lock.getConfigurationSection("Locks." + block.getLocation() + "."+ block.getType() + ".zugriff") != null)
			{
				// Breaking requires the player's own UUID entry; lcmd.bypass is not checked here,
				// so a bypass holder without an entry is refused.
				if(plugin.lock.getString("Locks." + block.getLocation() + "."+ block.getType() + ".zugriff." + p.getUniqueId()) == null)
				{
					if(plugin.lang.equals("de"))
					{
						p.sendMessage(plugin.Prefix + plugin.Textcolor + " Dieser Block gehoert dir nicht.");
					}else
					{
						p.sendMessage(plugin.Prefix + plugin.Textcolor + " This block isn't yours.");
						
					}
					e.setCancelled(true);
				}else
				{
					if(plugin.lock.getConfigurationSection("Locks." + block.getLocation() + "." + block.getType() + ".zugriff") != null)
					{
						// The player's UUID is known to be a key, so the loop reaches it. Keys
						// before it cancel, and the match uncancels, removes the record and stops.
						for(String zugriff : plugin.lock.getConfigurationSection("Locks." + block.getLocation() + "." + block.getType() + ".zugriff").getKeys(false))
						{
							if(!zugriff.equals(p.getUniqueId().toString()) && !p.hasPermission("lcmd.bypass"))
							{
								e.setCancelled(true);	
							}else
							{
								if(plugin.lang.equals("de"))
								{
									p.sendMessage(plugin.Prefix + plugin.Textcolor + " Sicherung entfernt.");
								}else
								{
									p.sendMessage(plugin.Prefix + plugin.Textcolor + " Lock removed.");
									
								}
								e.setCancelled(false);
								
								
								// Clears the whole node for this location string, including
								// records for any other material stored there.
								plugin.lock.set("Locks." + block.getLocation(), null);
								// If the block above is an anvil, its record is cleared too;
								// otherwise, if this block is an anvil, the record of the block
								// below is cleared. Example: breaking the block under an anvil
								// clears both locations.
								if(block.getRelative(BlockFace.UP).getType() == Material.ANVIL)
								{
									plugin.lock.set("Locks." + block.getRelative(BlockFace.UP).getLocation(), null);
								} else if(block.getType() == Material.ANVIL)
								{
									plugin.lock.set("Locks." + block.getRelative(BlockFace.DOWN).getLocation(), null);
								}
								// Saved once after all removals for this break.
								plugin.saveLock();
								break;
								
							}	
						}
						
					}else
					{
						e.setCancelled(true);
					}
				}
			}
		}else
		{
			// Doors follow the same ownership check as locks but clear every half of the door.
			if(plugin.door.contains("Doors." + block.getLocation() + "."+ block.getType()))
			{
				if(plugin.door.getConfigurationSection("Doors." + block.getLocation() + "."+ block.getType() + ".zugriff") != null)
				{
					// As for locks, only a player with their own UUID entry passes; bypass is not
					// considered.
					if(plugin.door.getString("Doors." + block.getLocation() + "."+ block.getType() + ".zugriff." + p.getUniqueId()) == null)
					{

						if(plugin.lang.equals("de"))
						{
							p.sendMessage(plugin.Prefix + plugin.Textcolor + " Diese Tuer gehoert dir nicht.");
						}else
						{
							p.sendMessage(plugin.Prefix + plugin.Textcolor + " This door isn't yours.");
							
						}
						e.setCancelled(true);
					}else
					{

						// Repeats the membership test on the zugriff section itself, using the
						// UUID as a relative path.
						if(plugin.door.getConfigurationSection("Doors." + block.getLocation() + "." + block.getType() + ".zugriff").contains(p.getUniqueId().toString()))
						{

							
						// Treats the broken block as lying under a door when the two blocks above
						// are the same door material. Example: breaking the block at y=63 under
						// door halves at y=64 and y=65 clears both of their entries.
						if(((block.getRelative(BlockFace.UP).getRelative(BlockFace.UP).getType() == Material.IRON_DOOR) || (block.getRelative(BlockFace.UP).getRelative(BlockFace.UP).getType() == Material.OAK_DOOR)
								|| (block.getRelative(BlockFace.UP).getRelative(BlockFace.UP).getType() == Material.SPRUCE_DOOR) || (block.getRelative(BlockFace.UP).getRelative(BlockFace.UP).getType() == Material.BIRCH_DOOR)
								|| (block.getRelative(BlockFace.UP).getRelative(BlockFace.UP).getType() == Material.DARK_OAK_DOOR) || (block.getRelative(BlockFace.UP).getRelative(BlockFace.UP).getType() == Material.ACACIA_DOOR)
								|| (block.getRelative(BlockFace.UP).getRelative(BlockFace.UP).getType() == Material.JUNGLE_DOOR))
								&& block.getRelative(BlockFace.UP).getType() == block.getRelative(BlockFace.UP).getRelative(BlockFace.UP).getType())
						{

							plugin.door.set("Doors." + block.getRelative(BlockFace.UP).getLocation() + "." + block.getRelative(BlockFace.UP).getType() + ".zugriff", null);
							plugin.door.set("Doors." + block.getRelative(BlockFace.UP).getRelative(BlockFace.UP).getLocation() + "." + block.getRelative(BlockFace.UP).getRelative(BlockFace.UP).getType() + ".zugriff", null);
						} 
						else if((block.getRelative(BlockFace.UP).getType() == Material.IRON_DOOR) || (block.getRelative(BlockFace.UP).getType() == Material.OAK_DOOR)
								|| (block.getRelative(BlockFace.UP).getType() == Material.SPRUCE_DOOR) || (block.getRelative(BlockFace.UP).getType() == Material.BIRCH_DOOR)
								|| (block.getRelative(BlockFace.UP).getType() == Material.DARK_OAK_DOOR) || (block.getRelative(BlockFace.UP).getType() == Material.ACACIA_DOOR)
								|| (block.getRelative(BlockFace.UP).getType() == Material.JUNGLE_DOOR))
						{

							plugin.door.set("Doors." + block.getRelative(BlockFace.UP).getLocation() + "." + block.getType() + ".zugriff", null);
							plugin.door.set("Doors." + block.getRelative(BlockFace.DOWN).getLocation() + "." + block.getRelative(BlockFace.DOWN).getType() + ".zugriff", null);
						}
						else if((block.getRelative(BlockFace.DOWN).getType() == Material.IRON_DOOR) || (block.getRelative(BlockFace.DOWN).getType() == Material.OAK_DOOR)
								|| (block.getRelative(BlockFace.DOWN).getType() == Material.SPRUCE_DOOR) || (block.getRelative(BlockFace.DOWN).getType() == Material.BIRCH_DOOR)
								|| (block.getRelative(BlockFace.DOWN).getType() == Material.DARK_OAK_DOOR) || (block.getRelative(BlockFace.DOWN).getType() == Material.ACACIA_DOOR)
								|| (block.getRelative(BlockFace.DOWN).getType() == Material.JUNGLE_DOOR))
						{

							plugin.door.set("Doors." + block.getRelative(BlockFace.DOWN).getLocation() + "." + block.getType() + ".zugriff", null);
							plugin.door.set("Doors." + block.getRelative(BlockFace.DOWN).getRelative(BlockFace.DOWN).getLocation() + "." + block.getRelative(BlockFace.DOWN).getRelative(BlockFace.DOWN).getType() + ".zugriff", null);
						}
						
						
						
						// This block's own entry is cleared last, whichever neighbour case
						// applied, and then everything is saved together.
						plugin.door.set("Doors." + block.getLocation() + "." + block.getType() + ".zugriff", null);
						plugin.saveDoor();
						
						if(plugin.lang.equals("de"))
						{
							p.sendMessage(plugin.Prefix + plugin.Textcolor + " Sicherung entfernt.");
						}else
						{
							p.sendMessage(plugin.Prefix + plugin.Textcolor + " Lock removed.");
							
						}
						
						
						
						
						
						
						// Uncancelled explicitly so the break goes ahead for the listed player.
						e.setCancelled(false);
							
						}else
						{

							// Reached only when the section-level membership test disagrees with
							// the earlier getString lookup; the player is refused as a non-owner.
							if(plugin.lang.equals("de"))
							{
								p.sendMessage(plugin.Prefix + plugin.Textcolor + " Diese Tuer gehoert dir nicht.");
							}else
							{
								p.sendMessage(plugin.Prefix + plugin.Textcolor + " This door isn't yours.");
								
							}
							e.setCancelled(true);
						}
					}
				}
			}
		}

	}
	
	
	
}
