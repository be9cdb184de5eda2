// Stand-in for the Bukkit API (no registry serves it): a configuration read from and written to YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

	private final Options options = new Options();
	private YamlConfiguration defaults;

	public class Options {

		private boolean copyDefaults;

		/** With true, save also writes the defaults' keys that this configuration lacks. */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	/** The file's configuration; an empty one where the file is missing. */
	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) {
			return new YamlConfiguration();
		}
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			// Here a read failure throws, and bad YAML throws from SnakeYAML; Bukkit's
			// loadConfiguration logs such failures and returns an empty configuration instead.
			throw new UncheckedIOException(e);
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		Object data = new Yaml().load(reader);
		if (data instanceof Map) {
			config.load((Map<?, ?>) data);
		}
		return config;
	}

	public Options options() {
		return options;
	}

	public void setDefaults(YamlConfiguration defaults) {
		this.defaults = defaults;
	}

	@Override
	public String getString(String path) {
		String value = super.getString(path);
		return value == null && defaults != null ? defaults.getString(path) : value;
	}

	/** Writes the configuration as YAML, creating missing parent folders. */
	public void save(File file) throws IOException {
		Map<String, Object> data = toMap();
		if (options.copyDefaults && defaults != null) {
			addMissing(data, defaults.toMap());
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(data, writer);
		}
	}

	@SuppressWarnings("unchecked")
	private static void addMissing(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object have = into.get(entry.getKey());
			if (have == null) {
				into.put(entry.getKey(), entry.getValue());
			} else if (have instanceof Map && entry.getValue() instanceof Map) {
				addMissing((Map<String, Object>) have, (Map<String, Object>) entry.getValue());
			}
		}
	}
}
