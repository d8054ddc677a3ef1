// Stand-in for the Minecraft server (stubs/): loads the plug-in that plugin.yml names, beside Vault with an economy,
// and takes the lines that README.md lists, from standard input when it is started on its own.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final CommandSender console = new CommandSender("CONSOLE", this, true);
	private final Economy economy = new Economy();
	private final File folder;
	private JavaPlugin plugin;

	public Server(File folder, boolean vault) {
		this.folder = folder;
		// Each new Server replaces the static one here, while Bukkit's own setServer throws once a
		// server is set.
		Bukkit.setServer(this);
		if (vault) {
			pluginManager.addPlugin("Vault", new JavaPlugin());
			servicesManager.register(Economy.class, economy);
		}
	}

	public JavaPlugin load() throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		pluginManager.addPlugin(description.getName(), plugin);
		plugin.setEnabled(true);
		return plugin;
	}

	/**
	 * Only an exact name, in any case, finds a player here, while Bukkit's getPlayer also matches
	 * a name's prefix.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	// helmet, chestplate, leggings and boots
	public List<ItemStack> armor(String name) {
		PlayerInventory inventory = getPlayer(name).getInventory();
		return Arrays.asList(inventory.getHelmet(), inventory.getChestplate(), inventory.getLeggings(), inventory.getBoots());
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	// one line of input; false once the server stops
	public boolean line(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "join":
			players.put(words[1].toLowerCase(), new Player(words[1], this));
			break;
		case "op":
			getPlayer(words[1]).setOp(true);
			break;
		case "perm":
			getPlayer(words[1]).grant(words[2]);
			break;
		case "money":
			economy.setBalance(words[1], Double.parseDouble(words[2]));
			break;
		case "as":
			command(getPlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
			break;
		case "show":
			System.out.println(words[1] + ": " + armor(words[1]) + ", balance " + economy.getBalance(words[1]));
			break;
		case "stop":
			pluginManager.disablePlugin(plugin);
			return false;
		default:
			command(console, words);
		}
		return true;
	}

	private void command(CommandSender sender, String[] words) {
		if (plugin.isEnabled() && plugin.getDescription().hasCommand(words[0])) {
			plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command.");
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("target/server"), true);
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); server.line(line == null ? "stop" : line); line = in.readLine()) {
		}
	}
}
