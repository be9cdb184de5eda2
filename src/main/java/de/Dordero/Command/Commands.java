/*
 * Handles three player commands that protect blocks by recording who may use them in two
 * configurations held by the plugin: plugin.door for doors and plugin.lock for a fixed list of
 * containers, workstations, fence gates and trapdoors. Each branch first traces the block the
 * player is looking at and sorts it into the lockable list, the door list or neither. It then
 * reads or writes entries under a path built from the block's location string, its material name
 * and a zugriff section whose keys are player UUIDs and whose values are player names. Door edits
 * are mirrored onto the other half of the door and the block under it, and anvil edits onto the
 * block under the anvil, before the plugin's saveDoor or saveLock is called. The plugin's lang
 * value picks German replies for "de" and English ones for anything else.
 */
package de.Dordero.Command;

import de.Dordero.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * One instance answers the lcmd, lock and unlock commands. Branches are chosen by cmd.getName(),
 * the registered command name, so the label a player typed is never read and any alias reaches the
 * same code.
 */
public class Commands implements CommandExecutor {

	/**
	 * Source of every piece of shared state used below: the lang setting, the Prefix and Textcolor
	 * message parts, the door and lock configurations, and their saveDoor and saveLock methods.
	 */
	Main plugin;
	int i = 0;
	boolean zugriffja = false;
	String owner = "";

	/**
	 * Only keeps the plugin reference. Every configuration read happens later, inside onCommand,
	 * so each command sees the configurations as they are at that moment.
	 */
	public Commands(Main instance) {
		this.plugin = instance;
	}

	/**
	 * Always returns true, so Bukkit never prints the command's usage text, even for argument
	 * shapes that no branch handles, such as three arguments or an unknown first word after /lock.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// The three commands act for a player; any other sender is left without a reply.
		if (!(sender instanceof Player)) {
			return true;
		}
		// s is the acting player in every branch below; its UUID is the key written into or
		// checked against each zugriff list, and its name is the stored value.
		Player s = (Player) sender;

		// The help text needs lcmd.help; without it this test fails and, since the command is not
		// lock or unlock either, the method returns with no reply. The three command tests are
		// separate ifs, but only one name can match a given cmd.
		if (cmd.getName().equalsIgnoreCase("lcmd") && s.hasPermission("lcmd.help")) {
			// The comparison is exact and case-sensitive, so a lang value of "DE" or anything
			// other than "de" selects the English lines.
			if (this.plugin.lang.equals("de")) {
				s.sendMessage("§8-- §6LCMD-Hilfe §8--");
				s.sendMessage("§a/lock §8- §6Sicher den Block, den du gerade anschaust.");
				s.sendMessage("§a/lock add §8- §6Fuege einen weiteren Spieler der Sicherung hinzu.");
				s.sendMessage("§a/lock remove §8- §6Entferne einen Spieler aus der Sicherung.");
				s.sendMessage("§a/lock override §8- §6Ueberschreibe wem anders die Sicherung. (Admin)");
				s.sendMessage("§a/unlock §8- §6Entsicher den Block, den du gerade anschaust.");
				s.sendMessage("§cWeiteres folgt. Schaetze ich mal. Mfg Kaimo88");
			} else {
				s.sendMessage("§8-- §6LCMD-Help §8--");
				s.sendMessage("§a/lock §8- §6Secure the block that you're currently looking at.");
				s.sendMessage("§a/lock add §8- §6Add a player to an existing protection.");
				s.sendMessage("§a/lock remove §8- §6Remove a player from an existing protection.");
				s.sendMessage("§a/lock override §8- §6Give the protection to someone else (Admin).");
				s.sendMessage("§a/unlock §8- §6Unlock the block that you're currently looking at");
				s.sendMessage("§cMore features in progress. Cya ~Kaimo88");
			}
		}

		if (cmd.getName().equalsIgnoreCase("lock")) {

			// getTargetBlock with a null set treats only air as see-through and looks up to 200
			// blocks along the player's view. sichern holds that block's location; later code
			// re-traces the same block with repeated getTargetBlock calls instead of reusing it,
			// and within this one call they resolve to the same block.
			Location sichern = s.getTargetBlock(null, 200).getLocation();

			// With no arguments the block is locked for the sender. The material is tested against
			// two lists in turn: the long list routes to plugin.lock, the door list routes to
			// plugin.door, and a block in neither gets the look-at-the-block message.
			if (args.length == 0) {
				// True when the block is not one of the lockable materials; the matching else
				// branch further down is the plugin.lock path. Material values are compared one by
				// one, so each wood variant of a fence gate or trapdoor has to be named on its
				// own, and a variant missing here is treated as unprotectable.
				if (sichern.getBlock().getType() != Material.ANVIL
						&& sichern.getBlock().getType() != Material.CHEST
						&& sichern.getBlock().getType() != Material.FURNACE
						&& sichern.getBlock().getType() != Material.BEACON
						&& sichern.getBlock().getType() != Material.ENCHANTING_TABLE
						&& sichern.getBlock().getType() != Material.SHULKER_BOX
						&& sichern.getBlock().getType() != Material.OAK_FENCE_GATE
						&& sichern.getBlock().getType() != Material.DARK_OAK_FENCE_GATE
						&& sichern.getBlock().getType() != Material.BIRCH_FENCE_GATE
						&& sichern.getBlock().getType() != Material.SPRUCE_FENCE_GATE
						&& sichern.getBlock().getType() != Material.ACACIA_FENCE_GATE
						&& sichern.getBlock().getType() != Material.JUNGLE_FENCE_GATE
						&& sichern.getBlock().getType() != Material.OAK_TRAPDOOR
						&& sichern.getBlock().getType() != Material.DARK_OAK_TRAPDOOR
						&& sichern.getBlock().getType() != Material.BIRCH_TRAPDOOR
						&& sichern.getBlock().getType() != Material.SPRUCE_TRAPDOOR
						&& sichern.getBlock().getType() != Material.ACACIA_TRAPDOOR
						&& sichern.getBlock().getType() != Material.JUNGLE_TRAPDOOR
						&& sichern.getBlock().getType() != Material.IRON_TRAPDOOR
						&& sichern.getBlock().getType() != Material.BARREL
						&& sichern.getBlock().getType() != Material.STONECUTTER
						&& sichern.getBlock().getType() != Material.BLAST_FURNACE
						&& sichern.getBlock().getType() != Material.SMOKER
						&& sichern.getBlock().getType() != Material.LOOM
						&& sichern.getBlock().getType() != Material.CARTOGRAPHY_TABLE
						&& sichern.getBlock().getType() != Material.GRINDSTONE) {

					// Inside the non-lockable branch, a block that is also not a door cannot be
					// protected at all. Example: a stone block fails both lists and only gets this
					// message, with nothing written.
					if (sichern.getBlock().getType() != Material.IRON_DOOR
							&& sichern.getBlock().getType() != Material.OAK_DOOR
							&& sichern.getBlock().getType() != Material.SPRUCE_DOOR
							&& sichern.getBlock().getType() != Material.BIRCH_DOOR
							&& sichern.getBlock().getType() != Material.DARK_OAK_DOOR
							&& sichern.getBlock().getType() != Material.ACACIA_DOOR
							&& sichern.getBlock().getType() != Material.JUNGLE_DOOR) {
						if (this.plugin.lang.equals("de")) {
							s.sendMessage(this.plugin.Prefix + this.plugin.Textcolor
									+ " Du musst den Block, den du sichern moechtest anschauen.");
						} else {
							s.sendMessage(this.plugin.Prefix + this.plugin.Textcolor
									+ " You need to look at the block that you want to secure.");
						}

					} else if (this.plugin.door.getString("Doors."
							+ s.getTargetBlock(null, 200).getLocation() + "."
							+ s.getTargetBlock(null, 200).getType() + ".zugriff") == null) {

						// Reached for a door whose own zugriff path holds no value yet. The halves
						// are told apart by their neighbours: if the block above is not a door the
						// target is treated as the upper half, otherwise as the lower half. For a
						// door standing on grass at y=64 and y=65, targeting y=65 writes entries
						// at 65, 64 and the grass at 63; targeting y=64 writes 64, 65 and 63.
						if (sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.IRON_DOOR
								&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.OAK_DOOR
								&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.SPRUCE_DOOR
								&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.BIRCH_DOOR
								&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.DARK_OAK_DOOR
								&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.ACACIA_DOOR
								&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.JUNGLE_DOOR) {

							// Upper half of a door: also secure the lower half and the block beneath it
							if (sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.IRON_DOOR
									|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.OAK_DOOR
									|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.SPRUCE_DOOR
									|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.BIRCH_DOOR
									|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.DARK_OAK_DOOR
									|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.ACACIA_DOOR
									|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.JUNGLE_DOOR) {
								// The lower half is keyed with the target's material rather than
								// its own. Both halves of one door report the same material, so
								// this key matches what a later lookup on the lower half builds
								// from that block.
								this.plugin.door.set("Doors."
										+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
										+ "." + s.getTargetBlock(null, 200).getType()
										+ ".zugriff." + s.getUniqueId(), s.getName());
								// The block under the lower half keeps its own material in the
								// key, for example GRASS_BLOCK, so its entry is found only by a
								// lookup built from that block's own type and location.
								this.plugin.door.set("Doors."
										+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN)
												.getRelative(BlockFace.DOWN).getLocation()
										+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN)
												.getRelative(BlockFace.DOWN).getType()
										+ ".zugriff." + s.getUniqueId(), s.getName());
							}

						} else {
							// Lower half of a door: also secure the upper half and the block beneath it
							this.plugin.door.set("Doors."
									+ s.getTargetBlock(null, 200).getRelative(BlockFace.UP).getLocation()
									+ "." + s.getTargetBlock(null, 200).getType()
									+ ".zugriff." + s.getUniqueId(), s.getName());
							// Here the supporting block is one below the target instead of two,
							// since the target is already the lower half; it is keyed with its own
							// material as in the other branch.
							this.plugin.door.set("Doors."
									+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
									+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getType()
									+ ".zugriff." + s.getUniqueId(), s.getName());
						}

						// The target's own entry is written after its neighbours in both cases.
						// Its zugriff path is the one the check above reads, and the other half
						// got the same kind of entry, so a later /lock on either half reports the
						// door as already secured.
						this.plugin.door.set("Doors."
								+ s.getTargetBlock(null, 200).getLocation() + "."
								+ s.getTargetBlock(null, 200).getType() + ".zugriff."
								+ s.getUniqueId(), s.getName());
						// All the door entries are set in memory first and then stored with a
						// single saveDoor call.
						this.plugin.saveDoor();
						if (this.plugin.lang.equals("de")) {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor + " Tuer gesichert.");
						} else {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor + " Door locked.");
						}

					} else {
						// Reached when the door's zugriff path already holds a value, whoever owns
						// it; the sender is not added to the list and nothing is written.
						if (this.plugin.lang.equals("de")) {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor
									+ " Diese Tuer wurde schon gesichert.");
						} else {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor
									+ " This door is already secured.");
						}
					}
				} else {

					// Lockable-block path: a null zugriff value means nobody has locked this block
					// yet. The sender then becomes the only listed player, stored as a UUID key
					// with the player name as value.
					if (this.plugin.lock.getString("Locks." + s.getTargetBlock(null, 200).getLocation() + "." + s.getTargetBlock(null, 200).getType() + ".zugriff") == null) {
						this.plugin.lock.set(
								"Locks." + s.getTargetBlock(null, 200).getLocation() + "." + s.getTargetBlock(null, 200).getType() + ".zugriff." + s.getUniqueId(), s.getName());

						// An anvil also locks the block under it, keyed with that block's own
						// material. The unlock, add, remove and override branches repeat this step
						// for anvils, so both entries keep the same player list.
						if (sichern.getBlock().getType() == Material.ANVIL) {
							this.plugin.lock.set(
									"Locks." + s.getTargetBlock(null, 200)
											.getRelative(BlockFace.DOWN)
											.getLocation()
											+ "."
											+ s.getTargetBlock(null, 200)
													.getRelative(BlockFace.DOWN)
													.getType() + ".zugriff."
											+ s.getUniqueId(), s.getName());
						}
						// Called after the anvil step so the single saveLock covers both the
						// anvil's entry and the one for the block beneath it.
						this.plugin.saveLock();
						if (this.plugin.lang.equals("de")) {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor + " Block gesichert.");
						} else {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor + " Block locked.");
						}
					} else {
						if (this.plugin.lang.equals("de")) {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor
									+ " Dieser Block wurde schon gesichert.");
						} else {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor
									+ " This block is already secured.");
						}
					}

				}
			} else if (args.length == 2 && args[0].equalsIgnoreCase("override")) {
				// override needs exactly two arguments, the word override in any letter case and a
				// player name, plus the lcmd.override permission. Unlike add and remove it does
				// not require the sender to be on the list, and it replaces the whole player list
				// with the named player alone.
				if (s.hasPermission("lcmd.override")) {
					// Bukkit.getPlayer finds only online players, so an offline or unknown name
					// ends at the not-online message. The lookup runs twice, once for the test and
					// once for the Player kept in Name.
					if (Bukkit.getPlayer(args[1]) != null) {
						Player Name = Bukkit.getPlayer(args[1]);
						// Same lockable-material test as in /lock. A block in neither list gets no
						// reply here at all, because the door test below has no else branch.
						if (sichern.getBlock().getType() != Material.ANVIL
								&& sichern.getBlock().getType() != Material.CHEST
								&& sichern.getBlock().getType() != Material.FURNACE
								&& sichern.getBlock().getType() != Material.BEACON
								&& sichern.getBlock().getType() != Material.ENCHANTING_TABLE
								&& sichern.getBlock().getType() != Material.SHULKER_BOX
								&& sichern.getBlock().getType() != Material.OAK_FENCE_GATE
								&& sichern.getBlock().getType() != Material.DARK_OAK_FENCE_GATE
								&& sichern.getBlock().getType() != Material.BIRCH_FENCE_GATE
								&& sichern.getBlock().getType() != Material.SPRUCE_FENCE_GATE
								&& sichern.getBlock().getType() != Material.ACACIA_FENCE_GATE
								&& sichern.getBlock().getType() != Material.JUNGLE_FENCE_GATE
								&& sichern.getBlock().getType() != Material.OAK_TRAPDOOR
								&& sichern.getBlock().getType() != Material.DARK_OAK_TRAPDOOR
								&& sichern.getBlock().getType() != Material.BIRCH_TRAPDOOR
								&& sichern.getBlock().getType() != Material.SPRUCE_TRAPDOOR
								&& sichern.getBlock().getType() != Material.ACACIA_TRAPDOOR
								&& sichern.getBlock().getType() != Material.JUNGLE_TRAPDOOR
								&& sichern.getBlock().getType() != Material.IRON_TRAPDOOR
								&& sichern.getBlock().getType() != Material.BARREL
								&& sichern.getBlock().getType() != Material.STONECUTTER
								&& sichern.getBlock().getType() != Material.BLAST_FURNACE
								&& sichern.getBlock().getType() != Material.SMOKER
								&& sichern.getBlock().getType() != Material.LOOM
								&& sichern.getBlock().getType() != Material.CARTOGRAPHY_TABLE
								&& sichern.getBlock().getType() != Material.GRINDSTONE) {

							if (sichern.getBlock().getType() == Material.IRON_DOOR
									|| sichern.getBlock().getType() == Material.OAK_DOOR
									|| sichern.getBlock().getType() == Material.SPRUCE_DOOR
									|| sichern.getBlock().getType() == Material.BIRCH_DOOR
									|| sichern.getBlock().getType() == Material.DARK_OAK_DOOR
									|| sichern.getBlock().getType() == Material.ACACIA_DOOR
									|| sichern.getBlock().getType() == Material.JUNGLE_DOOR) {

								// A missing zugriff section means the door was never locked, so
								// there is no owner to replace and nothing is written.
								if (this.plugin.door.getConfigurationSection("Doors."
										+ s.getTargetBlock(null, 200).getLocation() + "."
										+ s.getTargetBlock(null, 200).getType() + ".zugriff") == null) {
									if (this.plugin.lang.equals("de")) {
										s.sendMessage(this.plugin.Prefix
												+ this.plugin.Textcolor
												+ " Diese Tuer nicht gesichert.");
									} else {
										s.sendMessage(this.plugin.Prefix
												+ this.plugin.Textcolor
												+ " This door isn't secured.");
									}

								} else {
									// Setting the block's material path to null removes its whole
									// entry, old zugriff list included, before the new owner is
									// written; the other half and the supporting block are cleared
									// the same way below. The saveDoor calls in between store the
									// emptied state, and the saveDoor after the final write stores
									// the new owner.
									this.plugin.door.set("Doors."
											+ s.getTargetBlock(null, 200).getLocation() + "."
											+ s.getTargetBlock(null, 200).getType(), null);
									this.plugin.saveDoor();

									// Same half detection as in /lock: when the block above is not
									// a door the target is the upper half and the lower half lies
									// below it.
									if (sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.IRON_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.OAK_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.SPRUCE_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.BIRCH_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.DARK_OAK_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.ACACIA_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.JUNGLE_DOOR) {

										if (sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.IRON_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.OAK_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.SPRUCE_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.BIRCH_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.DARK_OAK_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.ACACIA_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.JUNGLE_DOOR) {
											// The lower half is cleared under the key that uses
											// the target's material, which is the same key /lock
											// wrote for it.
											this.plugin.door.set("Doors."
													+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
													+ "." + s.getTargetBlock(null, 200).getType(), null);
											this.plugin.door.set("Doors."
													+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN)
															.getRelative(BlockFace.DOWN).getLocation()
													+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN)
															.getRelative(BlockFace.DOWN).getType(), null);
											this.plugin.saveDoor();
											// Writes the new owner as the only listed player on
											// the lower half, then on the block under it,
											// reproducing the layout /lock created for this door.
											this.plugin.door.set("Doors."
													+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
													+ "." + s.getTargetBlock(null, 200).getType()
													+ ".zugriff." + Name.getUniqueId(), Name.getName());
											this.plugin.door.set("Doors."
													+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN)
															.getRelative(BlockFace.DOWN).getLocation()
													+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN)
															.getRelative(BlockFace.DOWN).getType()
													+ ".zugriff." + Name.getUniqueId(), Name.getName());
										}

									} else {

										// Target is the lower half here: the upper half and the
										// block beneath are cleared first and then given the new
										// owner.
										this.plugin.door.set("Doors."
												+ s.getTargetBlock(null, 200).getRelative(BlockFace.UP).getLocation()
												+ "." + s.getTargetBlock(null, 200).getType(), null);
										this.plugin.door.set("Doors."
												+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
												+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getType(), null);
										this.plugin.saveDoor();

										this.plugin.door.set("Doors."
												+ s.getTargetBlock(null, 200).getRelative(BlockFace.UP).getLocation()
												+ "." + s.getTargetBlock(null, 200).getType()
												+ ".zugriff." + Name.getUniqueId(), Name.getName());
										this.plugin.door.set("Doors."
												+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
												+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getType()
												+ ".zugriff." + Name.getUniqueId(), Name.getName());

									}

									// The target's own entry gets the new owner after its
									// neighbours; the saveDoor that follows stores all of the
									// writes together.
									this.plugin.door.set("Doors."
											+ s.getTargetBlock(null, 200).getLocation() + "."
											+ s.getTargetBlock(null, 200).getType() + ".zugriff."
											+ Name.getUniqueId(), Name.getName());
									this.plugin.saveDoor();
									if (this.plugin.lang.equals("de")) {
										s.sendMessage(this.plugin.Prefix
												+ this.plugin.Textcolor
												+ " Besitztum auf §a"
												+ Name.getName()
												+ this.plugin.Textcolor
												+ " geandert.");
									} else {
										s.sendMessage(this.plugin.Prefix
												+ this.plugin.Textcolor
												+ " Changed door ownership to §a"
												+ Name.getName());
									}
								}
							}

						} else {

							// Lockable-block path of override: a missing zugriff section means the
							// block is not locked and there is no owner to replace.
							if (this.plugin.lock.getConfigurationSection("Locks."
									+ s.getTargetBlock(null, 200).getLocation() + "."
									+ s.getTargetBlock(null, 200).getType() + ".zugriff") == null) {
								if (this.plugin.lang.equals("de")) {
									s.sendMessage(this.plugin.Prefix
											+ this.plugin.Textcolor
											+ " Dieser Block wurde nicht gesichert.");
								} else {
									s.sendMessage(this.plugin.Prefix
											+ this.plugin.Textcolor
											+ " This block isn't secured.");
								}
							} else {
								// Clears the block's whole entry so every old player is dropped,
								// then writes the named player as the only one. Example: a list of
								// A and B becomes a list holding only the named player C.
								this.plugin.lock.set("Locks."
										+ s.getTargetBlock(null, 200).getLocation() + "."
										+ s.getTargetBlock(null, 200).getType(), null);

								this.plugin.lock.set("Locks."
										+ s.getTargetBlock(null, 200).getLocation() + "."
										+ s.getTargetBlock(null, 200).getType() + ".zugriff."
										+ Name.getUniqueId(), Name.getName());
								// The reply is sent before the anvil step and before saveLock;
								// both still run later in this same call.
								if (this.plugin.lang.equals("de")) {
									s.sendMessage(this.plugin.Prefix
											+ this.plugin.Textcolor
											+ " Block Besitztum auf §a"
											+ Name.getName()
											+ this.plugin.Textcolor
											+ " geandert.");
								} else {
									s.sendMessage(this.plugin.Prefix
											+ this.plugin.Textcolor
											+ " Changed block ownership to §a"
											+ Name.getName());
								}

								// For an anvil, the zugriff list of the block below is removed and
								// then refilled with the new owner alone, matching the anvil step
								// of /lock.
								if (sichern.getBlock().getType() == Material.ANVIL) {
									this.plugin.lock.set("Locks."
											+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
											+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getType()
											+ ".zugriff", null);
									this.plugin.lock.set("Locks."
											+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
											+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getType()
											+ ".zugriff." + Name.getUniqueId(), Name.getName());
								}
								// One saveLock covers the changes to the anvil's entry and to the
								// block below it.
								this.plugin.saveLock();

							}

						}

					} else {
						// Reached when getPlayer finds no online match for args[1]; the name as
						// typed is echoed back in the reply.
						if (this.plugin.lang.equals("de")) {
							s.sendMessage(this.plugin.Prefix + " §a" + args[1]
									+ this.plugin.Textcolor + " ist nicht Online.");
						} else {
							s.sendMessage(this.plugin.Prefix + " §a" + args[1]
									+ this.plugin.Textcolor + " is not online.");
						}
					}
				} else {
					// Shown only for override without lcmd.override; the add and remove branches
					// run no permission check in this method.
					if (this.plugin.lang.equals("de")) {
						s.sendMessage(this.plugin.Prefix
								+ this.plugin.Textcolor
								+ " Dir fehlen die fuer den Befehl noetigen Berechtigungen.");
					} else {
						s.sendMessage(this.plugin.Prefix
								+ this.plugin.Textcolor
								+ " You're missing the correct permission to use this command.");
					}
				}
			} else if (args.length == 2 && args[0].equalsIgnoreCase("add")) {
				// add needs the named player online. Any player already on the list, not only the
				// one who first ran /lock, may add others, and the sender's own entry is left as
				// it is.
				if (Bukkit.getPlayer(args[1]) != null) {
					Player Name = Bukkit.getPlayer(args[1]);
					// Same lockable test; a block in neither list ends without a reply, because
					// the door test below has no else branch.
					if (sichern.getBlock().getType() != Material.ANVIL
							&& sichern.getBlock().getType() != Material.CHEST
							&& sichern.getBlock().getType() != Material.FURNACE
							&& sichern.getBlock().getType() != Material.BEACON
							&& sichern.getBlock().getType() != Material.ENCHANTING_TABLE
							&& sichern.getBlock().getType() != Material.SHULKER_BOX
							&& sichern.getBlock().getType() != Material.OAK_FENCE_GATE
							&& sichern.getBlock().getType() != Material.DARK_OAK_FENCE_GATE
							&& sichern.getBlock().getType() != Material.BIRCH_FENCE_GATE
							&& sichern.getBlock().getType() != Material.SPRUCE_FENCE_GATE
							&& sichern.getBlock().getType() != Material.ACACIA_FENCE_GATE
							&& sichern.getBlock().getType() != Material.JUNGLE_FENCE_GATE
							&& sichern.getBlock().getType() != Material.OAK_TRAPDOOR
							&& sichern.getBlock().getType() != Material.DARK_OAK_TRAPDOOR
							&& sichern.getBlock().getType() != Material.BIRCH_TRAPDOOR
							&& sichern.getBlock().getType() != Material.SPRUCE_TRAPDOOR
							&& sichern.getBlock().getType() != Material.ACACIA_TRAPDOOR
							&& sichern.getBlock().getType() != Material.JUNGLE_TRAPDOOR
							&& sichern.getBlock().getType() != Material.IRON_TRAPDOOR
							&& sichern.getBlock().getType() != Material.BARREL
							&& sichern.getBlock().getType() != Material.STONECUTTER
							&& sichern.getBlock().getType() != Material.BLAST_FURNACE
							&& sichern.getBlock().getType() != Material.SMOKER
							&& sichern.getBlock().getType() != Material.LOOM
							&& sichern.getBlock().getType() != Material.CARTOGRAPHY_TABLE
							&& sichern.getBlock().getType() != Material.GRINDSTONE) {

						if (sichern.getBlock().getType() == Material.IRON_DOOR
								|| sichern.getBlock().getType() == Material.OAK_DOOR
								|| sichern.getBlock().getType() == Material.SPRUCE_DOOR
								|| sichern.getBlock().getType() == Material.BIRCH_DOOR
								|| sichern.getBlock().getType() == Material.DARK_OAK_DOOR
								|| sichern.getBlock().getType() == Material.ACACIA_DOOR
								|| sichern.getBlock().getType() == Material.JUNGLE_DOOR) {

							// A door with no zugriff section was never locked, so there is no list
							// to add to.
							if (this.plugin.door.getConfigurationSection("Doors."
									+ s.getTargetBlock(null, 200).getLocation() + "."
									+ s.getTargetBlock(null, 200).getType() + ".zugriff") == null) {
								if (this.plugin.lang.equals("de")) {
									s.sendMessage(this.plugin.Prefix
											+ this.plugin.Textcolor
											+ " Diese Tuer wurde nicht gesichert.");
								} else {
									s.sendMessage(this.plugin.Prefix
											+ this.plugin.Textcolor
											+ " This door isn't secured.");
								}
							} else if (this.plugin.door.getConfigurationSection("Doors."
									+ s.getTargetBlock(null, 200).getLocation() + "."
									+ s.getTargetBlock(null, 200).getType() + ".zugriff") != null) {

								// The sender may change the list only when their own UUID is a key
								// in it; otherwise they get the not-yours reply and nothing is
								// written.
								if (this.plugin.door.getString("Doors."
										+ s.getTargetBlock(null, 200).getLocation() + "."
										+ s.getTargetBlock(null, 200).getType() + ".zugriff."
										+ s.getUniqueId()) == null) {
									if (this.plugin.lang.equals("de")) {
										s.sendMessage(this.plugin.Prefix
												+ this.plugin.Textcolor
												+ " Diese Tuer gehoert dir nicht.");
									} else {
										s.sendMessage(this.plugin.Prefix
												+ this.plugin.Textcolor
												+ " This door isn't yours.");
									}
								} else if (this.plugin.door.getConfigurationSection("Doors."
										+ s.getTargetBlock(null, 200).getLocation() + "."
										+ s.getTargetBlock(null, 200).getType() + ".zugriff")
										.contains(s.getUniqueId().toString())) {

									// Target is the upper half when the block above is not a door;
									// the named player is then also added to the lower half and to
									// the block under it.
									if (sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.IRON_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.OAK_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.SPRUCE_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.BIRCH_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.DARK_OAK_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.ACACIA_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.JUNGLE_DOOR) {

										if (sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.IRON_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.OAK_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.SPRUCE_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.BIRCH_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.DARK_OAK_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.ACACIA_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.JUNGLE_DOOR) {
											this.plugin.door.set("Doors."
													+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
													+ "." + s.getTargetBlock(null, 200).getType()
													+ ".zugriff." + Name.getUniqueId(), Name.getName());

											this.plugin.door.set("Doors."
													+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN)
															.getRelative(BlockFace.DOWN).getLocation()
													+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN)
															.getRelative(BlockFace.DOWN).getType()
													+ ".zugriff." + Name.getUniqueId(), Name.getName());
										}

									} else {

										// Target is the lower half: the named player is added to
										// the upper half and to the block below it.
										this.plugin.door.set("Doors."
												+ s.getTargetBlock(null, 200).getRelative(BlockFace.UP).getLocation()
												+ "." + s.getTargetBlock(null, 200).getType()
												+ ".zugriff." + Name.getUniqueId(), Name.getName());
										this.plugin.door.set("Doors."
												+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
												+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getType()
												+ ".zugriff." + Name.getUniqueId(), Name.getName());

									}

									// Adding a UUID that is already listed just rewrites its name
									// value, so repeating add for the same player still leaves one
									// key for them.
									this.plugin.door.set("Doors."
											+ s.getTargetBlock(null, 200).getLocation() + "."
											+ s.getTargetBlock(null, 200).getType() + ".zugriff."
											+ Name.getUniqueId(), Name.getName());
									// saveDoor runs once after all the writes for this door.
									this.plugin.saveDoor();
									if (this.plugin.lang.equals("de")) {
										s.sendMessage(this.plugin.Prefix
												+ " §a"
												+ Name.getName()
												+ this.plugin.Textcolor
												+ " hinzugefuegt.");
									} else {
										s.sendMessage(this.plugin.Prefix
												+ this.plugin.Textcolor
												+ " added §a"
												+ Name.getName());
									}
								}
							}
						}

					} else if (this.plugin.lock.getConfigurationSection("Locks."
							+ s.getTargetBlock(null, 200).getLocation() + "."
							+ s.getTargetBlock(null, 200).getType() + ".zugriff") == null) {
						// A lockable block with no zugriff section has never been locked, so there
						// is no list to add to.
						if (this.plugin.lang.equals("de")) {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor
									+ " Dieser Block wurde nicht gesichert.");
						} else {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor
									+ " This block isn't secured.");
						}
					} else if (this.plugin.lock.getConfigurationSection("Locks."
							+ s.getTargetBlock(null, 200).getLocation() + "."
							+ s.getTargetBlock(null, 200).getType() + ".zugriff") != null) {

						// Only a player already keyed in the list may add; the lookup uses the
						// sender's UUID, not their name.
						if (this.plugin.lock.getString("Locks."
								+ s.getTargetBlock(null, 200).getLocation() + "."
								+ s.getTargetBlock(null, 200).getType() + ".zugriff."
								+ s.getUniqueId()) == null) {
							if (this.plugin.lang.equals("de")) {
								s.sendMessage(this.plugin.Prefix
										+ this.plugin.Textcolor
										+ " Dieser Block gehoert dir nicht.");
							} else {
								s.sendMessage(this.plugin.Prefix
										+ this.plugin.Textcolor
										+ " This block isn't yours.");
							}
						} else if (this.plugin.lock.getConfigurationSection("Locks."
								+ s.getTargetBlock(null, 200).getLocation() + "."
								+ s.getTargetBlock(null, 200).getType() + ".zugriff")
								.contains(s.getUniqueId().toString())) {
							// The named player's UUID becomes a new key beside the existing ones;
							// the players already listed stay.
							this.plugin.lock.set("Locks."
									+ s.getTargetBlock(null, 200).getLocation() + "."
									+ s.getTargetBlock(null, 200).getType() + ".zugriff."
									+ Name.getUniqueId(), Name.getName());
							if (this.plugin.lang.equals("de")) {
								s.sendMessage(this.plugin.Prefix
										+ " §a"
										+ Name.getName()
										+ this.plugin.Textcolor
										+ " hinzugefuegt.");
							} else {
								s.sendMessage(this.plugin.Prefix
										+ this.plugin.Textcolor
										+ " added §a"
										+ Name.getName());
							}
							// For an anvil the block below gets the same new key, so both entries
							// keep matching lists.
							if (sichern.getBlock().getType() == Material.ANVIL) {
								this.plugin.lock.set("Locks."
										+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
										+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getType()
										+ ".zugriff." + Name.getUniqueId(), Name.getName());
							}
							this.plugin.saveLock();
						}
					}
				} else {
					if (this.plugin.lang.equals("de")) {
						s.sendMessage(this.plugin.Prefix + " §a" + args[1]
								+ this.plugin.Textcolor + " ist nicht Online.");
					} else {
						s.sendMessage(this.plugin.Prefix + " §a" + args[1]
								+ this.plugin.Textcolor + " is not online.");
					}
				}
			} else if (args.length == 2 && args[0].equalsIgnoreCase("remove")) {
				// remove also needs the named player online, because the UUID to delete is taken
				// from the live Player object; an offline player's entry cannot be removed through
				// this branch.
				if (Bukkit.getPlayer(args[1]) != null) {
					Player Name = Bukkit.getPlayer(args[1]);

					// Self-removal is refused when the named player is the sender. This
					// keeps the sender's own entry in place.
					if (Name.getUniqueId().equals(s.getUniqueId())) {
						if (this.plugin.lang.equals("de")) {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor
									+ " Du kannst dich selber nicht entfernen");
						} else {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor
									+ " You can't remove yourself.");
						}
					} else if (sichern.getBlock().getType() != Material.ANVIL
							&& sichern.getBlock().getType() != Material.CHEST
							&& sichern.getBlock().getType() != Material.FURNACE
							&& sichern.getBlock().getType() != Material.BEACON
							&& sichern.getBlock().getType() != Material.ENCHANTING_TABLE
							&& sichern.getBlock().getType() != Material.SHULKER_BOX
							&& sichern.getBlock().getType() != Material.OAK_FENCE_GATE
							&& sichern.getBlock().getType() != Material.DARK_OAK_FENCE_GATE
							&& sichern.getBlock().getType() != Material.BIRCH_FENCE_GATE
							&& sichern.getBlock().getType() != Material.SPRUCE_FENCE_GATE
							&& sichern.getBlock().getType() != Material.ACACIA_FENCE_GATE
							&& sichern.getBlock().getType() != Material.JUNGLE_FENCE_GATE
							&& sichern.getBlock().getType() != Material.OAK_TRAPDOOR
							&& sichern.getBlock().getType() != Material.DARK_OAK_TRAPDOOR
							&& sichern.getBlock().getType() != Material.BIRCH_TRAPDOOR
							&& sichern.getBlock().getType() != Material.SPRUCE_TRAPDOOR
							&& sichern.getBlock().getType() != Material.ACACIA_TRAPDOOR
							&& sichern.getBlock().getType() != Material.JUNGLE_TRAPDOOR
							&& sichern.getBlock().getType() != Material.IRON_TRAPDOOR
							&& sichern.getBlock().getType() != Material.BARREL
							&& sichern.getBlock().getType() != Material.STONECUTTER
							&& sichern.getBlock().getType() != Material.BLAST_FURNACE
							&& sichern.getBlock().getType() != Material.SMOKER
							&& sichern.getBlock().getType() != Material.LOOM
							&& sichern.getBlock().getType() != Material.CARTOGRAPHY_TABLE
							&& sichern.getBlock().getType() != Material.GRINDSTONE) {

						if (sichern.getBlock().getType() == Material.IRON_DOOR
								|| sichern.getBlock().getType() == Material.OAK_DOOR
								|| sichern.getBlock().getType() == Material.SPRUCE_DOOR
								|| sichern.getBlock().getType() == Material.BIRCH_DOOR
								|| sichern.getBlock().getType() == Material.DARK_OAK_DOOR
								|| sichern.getBlock().getType() == Material.ACACIA_DOOR
								|| sichern.getBlock().getType() == Material.JUNGLE_DOOR) {

							// A door with no zugriff section was never locked, so there is nothing
							// to remove.
							if (this.plugin.door.getConfigurationSection("Doors."
									+ s.getTargetBlock(null, 200).getLocation() + "."
									+ s.getTargetBlock(null, 200).getType() + ".zugriff") == null) {
								if (this.plugin.lang.equals("de")) {
									s.sendMessage(this.plugin.Prefix
											+ this.plugin.Textcolor
											+ " Diese Tuer wurde nicht gesichert.");
								} else {
									s.sendMessage(this.plugin.Prefix
											+ this.plugin.Textcolor
											+ " This door isn't secured.");
								}
							} else if (this.plugin.door.getConfigurationSection("Doors."
									+ s.getTargetBlock(null, 200).getLocation() + "."
									+ s.getTargetBlock(null, 200).getType() + ".zugriff") != null) {

								// Only a listed player may remove others. This includes a player
								// who was added later, who can then remove the player who first
								// locked the door.
								if (this.plugin.door.getString("Doors."
										+ s.getTargetBlock(null, 200).getLocation() + "."
										+ s.getTargetBlock(null, 200).getType() + ".zugriff."
										+ s.getUniqueId()) == null) {
									if (this.plugin.lang.equals("de")) {
										s.sendMessage(this.plugin.Prefix
												+ this.plugin.Textcolor
												+ " Diese Tuer gehoert dir nicht.");
									} else {
										s.sendMessage(this.plugin.Prefix
												+ this.plugin.Textcolor
												+ " This door isn't yours.");
									}
								} else if (this.plugin.door.getConfigurationSection("Doors."
										+ s.getTargetBlock(null, 200).getLocation() + "."
										+ s.getTargetBlock(null, 200).getType() + ".zugriff")
										.contains(s.getUniqueId().toString())) {

									// Same half detection as in /lock. Setting a single UUID path
									// to null deletes just that player's key on each of the three
									// blocks and leaves the rest of each list.
									if (sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.IRON_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.OAK_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.SPRUCE_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.BIRCH_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.DARK_OAK_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.ACACIA_DOOR
											&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.JUNGLE_DOOR) {

										if (sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.IRON_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.OAK_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.SPRUCE_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.BIRCH_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.DARK_OAK_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.ACACIA_DOOR
												|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.JUNGLE_DOOR) {
											this.plugin.door.set("Doors."
													+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
													+ "." + s.getTargetBlock(null, 200).getType()
													+ ".zugriff." + Name.getUniqueId(), null);

											this.plugin.door.set("Doors."
													+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN)
															.getRelative(BlockFace.DOWN).getLocation()
													+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN)
															.getRelative(BlockFace.DOWN).getType()
													+ ".zugriff." + Name.getUniqueId(), null);
										}

									} else {

										// Lower-half target: the named player's key is deleted
										// from the upper half and from the block beneath.
										this.plugin.door.set("Doors."
												+ s.getTargetBlock(null, 200).getRelative(BlockFace.UP).getLocation()
												+ "." + s.getTargetBlock(null, 200).getType()
												+ ".zugriff." + Name.getUniqueId(), null);
										this.plugin.door.set("Doors."
												+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
												+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getType()
												+ ".zugriff." + Name.getUniqueId(), null);

									}

									// If the named player was not on the list, these null writes
									// change nothing, yet the removed reply below is still sent.
									this.plugin.door.set("Doors."
											+ s.getTargetBlock(null, 200).getLocation() + "."
											+ s.getTargetBlock(null, 200).getType() + ".zugriff."
											+ Name.getUniqueId(), null);
									this.plugin.saveDoor();
									if (this.plugin.lang.equals("de")) {
										s.sendMessage(this.plugin.Prefix
												+ " §a"
												+ Name.getName()
												+ this.plugin.Textcolor
												+ " entfernt.");
									} else {
										s.sendMessage(this.plugin.Prefix
												+ this.plugin.Textcolor
												+ " removed §a"
												+ Name.getName());
									}
								}
							}
						}

					} else if (this.plugin.lock.getConfigurationSection("Locks."
							+ s.getTargetBlock(null, 200).getLocation() + "."
							+ s.getTargetBlock(null, 200).getType() + ".zugriff") == null) {
						if (this.plugin.lang.equals("de")) {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor
									+ " Dieser Block wurde nicht gesichert.");
						} else {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor
									+ " This block isn't secured.");
						}
					} else if (this.plugin.lock.getConfigurationSection("Locks."
							+ s.getTargetBlock(null, 200).getLocation() + "."
							+ s.getTargetBlock(null, 200).getType() + ".zugriff") != null) {

						// Lockable path of remove: the sender must be listed before any key is
						// deleted.
						if (this.plugin.lock.getString("Locks."
								+ s.getTargetBlock(null, 200).getLocation() + "."
								+ s.getTargetBlock(null, 200).getType() + ".zugriff."
								+ s.getUniqueId()) == null) {
							if (this.plugin.lang.equals("de")) {
								s.sendMessage(this.plugin.Prefix
										+ this.plugin.Textcolor
										+ " Dieser Block gehoert dir nicht.");
							} else {
								s.sendMessage(this.plugin.Prefix
										+ this.plugin.Textcolor
										+ " This block isn't yours.");
							}
						} else if (this.plugin.lock.getConfigurationSection("Locks."
								+ s.getTargetBlock(null, 200).getLocation() + "."
								+ s.getTargetBlock(null, 200).getType() + ".zugriff")
								.contains(s.getUniqueId().toString())) {
							// Deletes only the named player's key; the rest of the list, including
							// the sender, stays. Removing the last other player leaves the sender
							// as the sole entry.
							this.plugin.lock.set("Locks."
									+ s.getTargetBlock(null, 200).getLocation() + "."
									+ s.getTargetBlock(null, 200).getType() + ".zugriff."
									+ Name.getUniqueId(), null);
							if (this.plugin.lang.equals("de")) {
								s.sendMessage(this.plugin.Prefix
										+ " §a"
										+ Name.getName()
										+ this.plugin.Textcolor
										+ " entfernt.");
							} else {
								s.sendMessage(this.plugin.Prefix
										+ this.plugin.Textcolor
										+ " removed §a"
										+ Name.getName());
							}
							// For an anvil the same key is deleted from the block below as well.
							if (sichern.getBlock().getType() == Material.ANVIL) {
								this.plugin.lock.set("Locks."
										+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
										+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getType()
										+ ".zugriff." + Name.getUniqueId(), null);
							}
							this.plugin.saveLock();
						}
					}
				} else {
					if (this.plugin.lang.equals("de")) {
						s.sendMessage(this.plugin.Prefix + " §a" + args[1]
								+ this.plugin.Textcolor + " ist nicht Online.");
					} else {
						s.sendMessage(this.plugin.Prefix + " §a" + args[1]
								+ this.plugin.Textcolor + " is not online.");
					}
				}
			} else if (args.length == 1) {
				// Exactly one argument, whatever it is, only prints this usage line. Two arguments
				// with an unknown first word, or three or more, match no branch and print nothing.
				if (this.plugin.lang.equals("de")) {
					s.sendMessage(this.plugin.Prefix
							+ this.plugin.Textcolor
							+ " So gehts: /lock |add/remove/override| |Name|");
				} else {
					s.sendMessage(this.plugin.Prefix
							+ this.plugin.Textcolor
							+ " Usage: /lock |add/remove/override| |Name|");
				}
			}
		}

		// unlock reads no arguments and deletes a protection outright. Any listed player, not only
		// the one who locked the block, may run it.
		if (cmd.getName().equalsIgnoreCase("unlock")) {

			// Same target trace as in /lock; the checks below follow the same lockable, door and
			// neither order.
			Location sichern = s.getTargetBlock(null, 200).getLocation();

			// Same lockable test as in /lock; the else branch at the end of this command handles
			// the plugin.lock entries.
			if (sichern.getBlock().getType() != Material.ANVIL
					&& sichern.getBlock().getType() != Material.CHEST
					&& sichern.getBlock().getType() != Material.FURNACE
					&& sichern.getBlock().getType() != Material.BEACON
					&& sichern.getBlock().getType() != Material.ENCHANTING_TABLE
					&& sichern.getBlock().getType() != Material.SHULKER_BOX
					&& sichern.getBlock().getType() != Material.OAK_FENCE_GATE
					&& sichern.getBlock().getType() != Material.DARK_OAK_FENCE_GATE
					&& sichern.getBlock().getType() != Material.BIRCH_FENCE_GATE
					&& sichern.getBlock().getType() != Material.SPRUCE_FENCE_GATE
					&& sichern.getBlock().getType() != Material.ACACIA_FENCE_GATE
					&& sichern.getBlock().getType() != Material.JUNGLE_FENCE_GATE
					&& sichern.getBlock().getType() != Material.OAK_TRAPDOOR
					&& sichern.getBlock().getType() != Material.DARK_OAK_TRAPDOOR
					&& sichern.getBlock().getType() != Material.BIRCH_TRAPDOOR
					&& sichern.getBlock().getType() != Material.SPRUCE_TRAPDOOR
					&& sichern.getBlock().getType() != Material.ACACIA_TRAPDOOR
					&& sichern.getBlock().getType() != Material.JUNGLE_TRAPDOOR
					&& sichern.getBlock().getType() != Material.IRON_TRAPDOOR
					&& sichern.getBlock().getType() != Material.BARREL
					&& sichern.getBlock().getType() != Material.STONECUTTER
					&& sichern.getBlock().getType() != Material.BLAST_FURNACE
					&& sichern.getBlock().getType() != Material.SMOKER
					&& sichern.getBlock().getType() != Material.LOOM
					&& sichern.getBlock().getType() != Material.CARTOGRAPHY_TABLE
					&& sichern.getBlock().getType() != Material.GRINDSTONE) {

				// A block in neither list gets the same look-at-the-block message that /lock uses,
				// even though here it is about unlocking.
				if (sichern.getBlock().getType() != Material.IRON_DOOR
						&& sichern.getBlock().getType() != Material.OAK_DOOR
						&& sichern.getBlock().getType() != Material.SPRUCE_DOOR
						&& sichern.getBlock().getType() != Material.BIRCH_DOOR
						&& sichern.getBlock().getType() != Material.DARK_OAK_DOOR
						&& sichern.getBlock().getType() != Material.ACACIA_DOOR
						&& sichern.getBlock().getType() != Material.JUNGLE_DOOR) {
					if (this.plugin.lang.equals("de")) {
						s.sendMessage(this.plugin.Prefix + this.plugin.Textcolor
								+ " Du musst den Block, den du sichern moechtest anschauen.");
					} else {
						s.sendMessage(this.plugin.Prefix + this.plugin.Textcolor
								+ " You need to look at the block that you want to secure.");
					}

				} else if (this.plugin.door.getString("Doors."
						+ s.getTargetBlock(null, 200).getLocation() + "."
						+ s.getTargetBlock(null, 200).getType()
						+ ".zugriff") == null) {
					// A door without a zugriff value was never locked, so there is nothing to
					// remove.
					if (this.plugin.lang.equals("de")) {
						s.sendMessage(this.plugin.Prefix + this.plugin.Textcolor
								+ " Diese Tuer wurde nicht gesichert.");
					} else {
						s.sendMessage(this.plugin.Prefix + this.plugin.Textcolor
								+ " This door isn't secured.");
					}
				} else if (this.plugin.door.getString("Doors."
						+ s.getTargetBlock(null, 200).getLocation() + "."
						+ s.getTargetBlock(null, 200).getType() + ".zugriff." + s.getUniqueId()) == null) {
					// The door is locked, but the sender's UUID is not a key in its list.
					if (this.plugin.lang.equals("de")) {
						s.sendMessage(this.plugin.Prefix
								+ this.plugin.Textcolor
								+ " Diese Tuer gehoert dir nicht.");
					} else {
						s.sendMessage(this.plugin.Prefix
								+ this.plugin.Textcolor
								+ " This door isn't yours.");
					}

				} else if (this.plugin.door.getConfigurationSection("Doors."
						+ s.getTargetBlock(null, 200).getLocation() + "."
						+ s.getTargetBlock(null, 200).getType() + ".zugriff")
						.contains(s.getUniqueId().toString())) {

					// Same half detection; the whole zugriff section of each half and of the
					// supporting block is removed, not just the sender's key.
					if (sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.IRON_DOOR
							&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.OAK_DOOR
							&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.SPRUCE_DOOR
							&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.BIRCH_DOOR
							&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.DARK_OAK_DOOR
							&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.ACACIA_DOOR
							&& sichern.getBlock().getRelative(BlockFace.UP).getType() != Material.JUNGLE_DOOR) {

						if (sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.IRON_DOOR
								|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.OAK_DOOR
								|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.SPRUCE_DOOR
								|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.BIRCH_DOOR
								|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.DARK_OAK_DOOR
								|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.ACACIA_DOOR
								|| sichern.getBlock().getRelative(BlockFace.DOWN).getType() == Material.JUNGLE_DOOR) {
							// The lower half is cleared under the key with the target's material,
							// the key /lock used for it.
							this.plugin.door.set("Doors."
									+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
									+ "." + s.getTargetBlock(null, 200).getType()
									+ ".zugriff", null);

							this.plugin.door.set("Doors."
									+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN)
											.getRelative(BlockFace.DOWN).getLocation()
									+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN)
											.getRelative(BlockFace.DOWN).getType()
									+ ".zugriff", null);
						}

					} else {

						// Lower-half target: clears the lists of the upper half and of the block
						// under the door.
						this.plugin.door.set("Doors."
								+ s.getTargetBlock(null, 200).getRelative(BlockFace.UP).getLocation()
								+ "." + s.getTargetBlock(null, 200).getType() + ".zugriff", null);
						this.plugin.door.set("Doors."
								+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
								+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getType()
								+ ".zugriff", null);

					}

					// The target's own list goes last, and one saveDoor then stores every removal.
					this.plugin.door.set("Doors."
							+ s.getTargetBlock(null, 200).getLocation() + "."
							+ s.getTargetBlock(null, 200).getType() + ".zugriff", null);
					this.plugin.saveDoor();
					if (this.plugin.lang.equals("de")) {
						s.sendMessage(this.plugin.Prefix
								+ this.plugin.Textcolor
								+ " Sicherung entfernt.");
					} else {
						s.sendMessage(this.plugin.Prefix
								+ this.plugin.Textcolor
								+ " Lock removed.");
					}
				}
			} else {
				// Lockable path: a null zugriff value means the block was never locked.
				if (this.plugin.lock.getString("Locks."
						+ s.getTargetBlock(null, 200).getLocation() + "."
						+ s.getTargetBlock(null, 200).getType()
						+ ".zugriff") == null) {
					if (this.plugin.lang.equals("de")) {
						s.sendMessage(this.plugin.Prefix + this.plugin.Textcolor
								+ " Dieser Block wurde nicht gesichert.");
					} else {
						s.sendMessage(this.plugin.Prefix + this.plugin.Textcolor
								+ " This block isn't secured.");
					}
				} else {

					// The sender's UUID must be a key in the list before the block can be
					// unlocked.
					if (this.plugin.lock.getString("Locks."
							+ s.getTargetBlock(null, 200).getLocation() + "."
							+ s.getTargetBlock(null, 200).getType() + ".zugriff." + s.getUniqueId()) == null) {
						if (this.plugin.lang.equals("de")) {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor
									+ " Dieser Block gehoert dir nicht.");
						} else {
							s.sendMessage(this.plugin.Prefix
									+ this.plugin.Textcolor
									+ " This block isn't yours.");
						}

					} else {
						// Checks the sender's UUID as a key of the zugriff section before the
						// whole list is removed; when it is absent the not-yours reply is sent.
						if (this.plugin.lock.getConfigurationSection("Locks."
								+ s.getTargetBlock(null, 200).getLocation() + "."
								+ s.getTargetBlock(null, 200).getType() + ".zugriff")
								.contains(s.getUniqueId().toString())) {
							// Setting zugriff to null drops every listed player at once, so a
							// later /lock finds no zugriff value and locks the block afresh.
							this.plugin.lock.set("Locks."
									+ s.getTargetBlock(null, 200).getLocation() + "."
									+ s.getTargetBlock(null, 200).getType() + ".zugriff", null);
							if (this.plugin.lang.equals("de")) {
								s.sendMessage(this.plugin.Prefix
										+ this.plugin.Textcolor
										+ " Sicherung entfernt.");
							} else {
								s.sendMessage(this.plugin.Prefix
										+ this.plugin.Textcolor
										+ " Lock removed.");
							}
							// For an anvil the block below loses its whole list too, keeping both
							// entries in step.
							if (sichern.getBlock().getType() == Material.ANVIL) {
								this.plugin.lock.set("Locks."
										+ s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getLocation()
										+ "." + s.getTargetBlock(null, 200).getRelative(BlockFace.DOWN).getType()
										+ ".zugriff", null);
							}
							// saveLock comes after the anvil step so both removals are stored
							// together.
							this.plugin.saveLock();
						} else {
							if (this.plugin.lang.equals("de")) {
								s.sendMessage(this.plugin.Prefix
										+ this.plugin.Textcolor
										+ " Dieser Block gehoert dir nicht.");
							} else {
								s.sendMessage(this.plugin.Prefix
										+ this.plugin.Textcolor
										+ " This block isn't yours.");
							}
						}
					}
				}

			}
		}
		// Every player path ends here with true, including the ones that sent no reply.
		return true;

	}

}
