// Stand-in for Bukkit's FileConfiguration: the values of a YAML file.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
	private final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	public boolean getBoolean(String path) {
		// Reads one flat key, whereas Bukkit follows dotted paths and defaults.
		return Boolean.TRUE.equals(values.get(path));
	}
}
