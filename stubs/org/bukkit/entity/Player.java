// Stand-in for Bukkit's API (stubs/): a player online, with the armor they wear.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, Server server) {
		super(name, server, false);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
