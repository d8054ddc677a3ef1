// Stand-in for Bukkit's API (stubs/): the server's plug-ins and the permissions they add.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new HashMap<String, JavaPlugin>();
	private final Set<String> permissions = new LinkedHashSet<String>();

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void addPlugin(String name, JavaPlugin plugin) {
		plugins.put(name, plugin);
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(false);
	}

	/**
	 * A duplicate node is silently kept once here; Bukkit throws IllegalArgumentException for it.
	 */
	public void addPermission(Permission perm) {
		permissions.add(perm.getName());
	}

	public void removePermission(Permission perm) {
		permissions.remove(perm.getName());
	}

	public Set<String> getPermissions() {
		return permissions;
	}
}
