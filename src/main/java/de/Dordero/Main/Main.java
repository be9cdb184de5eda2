/*
 * Bukkit plugin entry point that registers a listener and command executors on enable, keeps two
 * YAML stores for doors and locks under the data folder, and writes both back on disable. Prefix,
 * text colour and language are read from the config while the plugin object is built, before
 * onEnable copies defaults and saves the default file.
 */
package de.Dordero.Main;

import de.Dordero.Command.Commands;
import de.Dordero.Events.Completer;
import de.Dordero.Events.Events;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	Main plugin;
	
	/**
	 * '&' codes are turned into colour codes once, so later config changes are not seen by these
	 * fields.
	 */
	public String Prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix"));
	public String Textcolor = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Textcolor"));
	public String lang = getConfig().getString("Language");
	
	@Override
	public void onEnable() {
		
		plugin = this;
		
		registerEvents();
		registerCommands();
		
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
	}
	
	@Override
	public void onDisable() {
		
		saveDoor();
		saveLock();
		
	}
	
	public void registerEvents() {
		
		PluginManager pm = Bukkit.getPluginManager();
		
		pm.registerEvents(new Events(this), this);
		
	}
	
	public void registerCommands() {
		
		// Each command gets its own Commands instance, and only lock has a tab completer.
		getCommand("lcmd").setExecutor(new Commands(this));
		getCommand("lock").setExecutor(new Commands(this));
		getCommand("unlock").setExecutor(new Commands(this));
		getCommand("lock").setTabCompleter(new Completer(this));
		
	}
	
	// !-------YamlFiles-------!
	
	public File SaveDoors = new File(getDataFolder(), "Lock/Doors.yml");
	
	/**
	 * Loaded when the plugin object is built, and a missing file gives an empty configuration.
	 */
	public YamlConfiguration door = YamlConfiguration.loadConfiguration(SaveDoors);
	    
	public File SaveLocks = new File(getDataFolder(), "Lock/Locks.yml");
	
	public YamlConfiguration lock = YamlConfiguration.loadConfiguration(SaveLocks);
	
	public void saveDoor() {
		
		try {
			// Save errors are only printed, so shutdown goes on even if door data is not written.
			door.save(SaveDoors);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public void saveLock() {
			
			try {
				lock.save(SaveLocks);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
	}
		
}
