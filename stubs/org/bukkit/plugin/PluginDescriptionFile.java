// Stand-in for Bukkit's API (stubs/): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	/**
	 * Nothing is checked here; Bukkit throws InvalidDescriptionException when name, version or
	 * main is missing.
	 */
	public PluginDescriptionFile(InputStream in) {
		yaml = new Yaml().load(in);
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	// a command's name or one of its aliases
	@SuppressWarnings("unchecked")
	public boolean hasCommand(String label) {
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yaml.get("commands");
		for (String name : commands.keySet()) {
			List<String> aliases = (List<String>) commands.get(name).get("aliases");
			if (name.equalsIgnoreCase(label) || aliases != null && aliases.stream().anyMatch(label::equalsIgnoreCase)) {
				return true;
			}
		}
		return false;
	}
}
