// Stand-in for the Bukkit API (no registry serves it): the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

	private static File nextDataFolder;
	private static Map<String, PluginCommand> nextCommands;

	// Set before the subclass's own fields, which may already read the config or the data folder.
	private final File dataFolder = nextDataFolder;
	private final Map<String, PluginCommand> commands = nextCommands;
	private YamlConfiguration config;

	/** Builds the plug-in's main class with its data folder and its declared commands. */
	public static JavaPlugin create(Class<? extends JavaPlugin> main, File dataFolder,
			Map<String, PluginCommand> commands) throws ReflectiveOperationException {
		nextDataFolder = dataFolder;
		nextCommands = commands;
		return main.getDeclaredConstructor().newInstance();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	/** The data folder's config.yml; a key it lacks is taken from the config.yml bundled with the plug-in. */
	public YamlConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				if (bundled != null) {
					config.setDefaults(YamlConfiguration.loadConfiguration(
							new InputStreamReader(bundled, StandardCharsets.UTF_8)));
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	/** Copies the bundled config.yml into the data folder unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			if (bundled != null) {
				file.getParentFile().mkdirs();
				Files.copy(bundled, file.toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
