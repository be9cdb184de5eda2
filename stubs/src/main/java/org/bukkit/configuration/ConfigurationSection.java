// Stand-in for the Bukkit API (no registry serves it): a tree of values addressed by dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	private final Map<String, Object> values = new LinkedHashMap<>();

	/** Sets the value at the path, creating the sections on the way; null removes that key only. */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.", -1);
		ConfigurationSection section = this;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.values.get(keys[i]);
			if (!(next instanceof ConfigurationSection)) {
				if (value == null) {
					return;
				}
				next = new ConfigurationSection();
				section.values.put(keys[i], next);
			}
			section = (ConfigurationSection) next;
		}
		if (value == null) {
			section.values.remove(keys[keys.length - 1]);
		} else {
			section.values.put(keys[keys.length - 1], value);
		}
	}

	/** The value or section at the path, or null where nothing is set. */
	public Object get(String path) {
		Object value = this;
		for (String key : path.split("\\.", -1)) {
			if (!(value instanceof ConfigurationSection)) {
				return null;
			}
			value = ((ConfigurationSection) value).values.get(key);
		}
		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** The text of whatever is set at the path, a section included; null where nothing is set. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/** This section's own keys in insertion order; the plug-in asks only for those (deep false). */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(values.keySet());
	}

	/** Fills this section from nested maps, as YAML reads them. */
	protected void load(Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map) {
				ConfigurationSection section = new ConfigurationSection();
				section.load((Map<?, ?>) value);
				value = section;
			}
			values.put(String.valueOf(entry.getKey()), value);
		}
	}

	/** This section as nested maps, as YAML writes them. */
	protected Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object value = entry.getValue();
			map.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
		}
		return map;
	}

	@Override
	public String toString() {
		return toMap().toString();
	}
}
