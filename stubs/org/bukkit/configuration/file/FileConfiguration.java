// Stand-in for Bukkit's API (stubs/): a plug-in's config.yml, falling back on the defaults in its jar.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;

	public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
		this.values = values == null ? Map.of() : values;
		this.defaults = defaults;
	}

	// the options are this configuration's own
	public FileConfiguration options() {
		return this;
	}

	// defaults are copied only into a saved config, and ArmorUp saves none
	public FileConfiguration copyDefaults(boolean value) {
		return this;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public double getDouble(String path) {
		Object value = get(path);
		// Non-numbers give 0; Bukkit gives the default's value.
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}
}
