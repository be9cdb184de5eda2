/*
 * Completes /lock arguments: the first from add, remove and override, the second from online
 * players' names, keeping those that start with the typed text; any other argument count gets an
 * empty list.
 */
package de.Dordero.Events;

import de.Dordero.Main.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Tab completion for /lock: the sub-commands first, then the names of online players.
 */
public class Completer implements TabCompleter 
{

	Main plugin;
	
	public Completer(Main instance)
	{
		plugin = instance;
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args)
	{
		List<String> vorschlaege = new ArrayList<>();
		if(args.length == 1)
		{
			for(String unterbefehl : new String[] {"add", "remove", "override"})
			{
				// Only the typed text is lowercased, so "RE" still finds remove.
				if(unterbefehl.startsWith(args[0].toLowerCase()))
				{
					vorschlaege.add(unterbefehl);
				}
			}
		}else if(args.length == 2)
		{
			for(Player spieler : Bukkit.getOnlinePlayers())
			{
				// Both sides are lowercased, but the name is offered as spelled: "b" gives Bob.
				if(spieler.getName().toLowerCase().startsWith(args[1].toLowerCase()))
				{
					vorschlaege.add(spieler.getName());
				}
			}
		}
		return vorschlaege;
	}
	
}
