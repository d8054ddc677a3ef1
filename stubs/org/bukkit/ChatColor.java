// Stand-in for Bukkit's API (stubs/): the colour codes a chat message starts with.
package org.bukkit;

public enum ChatColor {
	RED('c'), YELLOW('e'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
