// Stand-in for the Bukkit API (no registry serves it): a command a plug-in declares in its plugin.yml.
package org.bukkit.command;

import java.util.Collections;
import java.util.List;

public class PluginCommand extends Command {

	private final String usage;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	/** Hands the command to its executor; when that does not handle it, the sender gets the usage text. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (executor != null && !executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage);
		}
	}

	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return completer == null ? Collections.emptyList() : completer.onTabComplete(sender, this, alias, args);
	}
}
