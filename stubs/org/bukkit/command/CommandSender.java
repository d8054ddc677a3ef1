// Stand-in for Bukkit's API (stubs/): the console or a player who types a command.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;

public class CommandSender {
	public final List<String> messages = new ArrayList<String>();
	private final Set<String> granted = new HashSet<String>();
	private final String name;
	private final Server server;
	private boolean op;

	public CommandSender(String name, Server server, boolean op) {
		this.name = name;
		this.server = server;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	// as a permissions plug-in grants a node
	public void grant(String node) {
		granted.add(node.toLowerCase());
	}

	// a permission's default is ops; the console is an operator
	public boolean hasPermission(Permission perm) {
		// Granted nodes match exactly here; Bukkit also grants a node's children.
		return op || granted.contains(perm.getName().toLowerCase());
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println((this instanceof Player ? "[" + name + "] " : "") + message.replaceAll("\u00a7.", ""));
	}
}
