/*
 * Drives the plugin end to end through the stub Server. Each test starts a server in a fresh
 * temporary folder and feeds it the same text lines the server reads from standard input. It then
 * checks armor slots, each sender's messages, balances read through ArmorUp.econ and the config
 * file on disk. Config edits take effect only after an aup reload line, so tests write the file
 * first and reload second.
 */
package me.rhino390.armorup;

import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.RED;
import static org.bukkit.ChatColor.YELLOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArmorUpTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// a server with Vault and ArmorUp enabled, given these lines
	private Server start(String... lines) throws Exception {
		// With Vault present, the economy is registered before load enables the plugin; passing
		// false, as the no-Vault test does, makes the plugin disable itself.
		Server server = new Server(folder.getRoot(), true);
		server.load();
		for (String line : lines) {
			// A line is join, op, perm, money, stop, or as followed by a player and a command; any
			// other line runs as the console, which the stub treats as an operator.
			server.line(line);
		}
		return server;
	}

	private Path config() {
		return new File(folder.getRoot(), "plugins/ArmorUp/config.yml").toPath();
	}

	private List<String> types(Server server, String name) {
		// String.valueOf prints an empty slot as null and an item as its type plus any
		// enchantments, for example GOLD_BOOTS {PROTECTION_FIRE=4}.
		return server.armor(name).stream().map(String::valueOf).toList();
	}

	@Test
	public void enableRegistersPermissionsAndWritesConfig() throws Exception {
		Server server = start();
		assertEquals(9, server.getPluginManager().getPermissions().size());
		assertTrue(Files.readString(config()).contains("DiamondArmorCost: 500.0"));
	}

	@Test
	public void enableWithoutVaultDisablesItself() throws Exception {
		assertFalse(new Server(folder.getRoot(), false).load().isEnabled());
	}

	@Test
	public void givesArmorForItsCost() throws Exception {
		Server server = start("join Steve", "money Steve 1000", "op Steve", "as Steve aup Steve diamond");
		assertEquals(List.of("DIAMOND_HELMET", "DIAMOND_CHESTPLATE", "DIAMOND_LEGGINGS", "DIAMOND_BOOTS"), types(server, "Steve"));
		// As an operator Steve passes every permission check, so only money counts: 1000 minus the
		// default diamond cost of 500 leaves 500.
		assertEquals(500, ArmorUp.econ.getBalance("Steve"), 0);
	}

	@Test
	public void enchantsWornArmorForItsCost() throws Exception {
		Server server = start("join Steve", "money Steve 1000", "op Steve", "as Steve aup Steve iron", "as Steve aup enchant projprot");
		for (ItemStack piece : server.armor("Steve")) {
			assertEquals(Map.of(Enchantment.PROTECTION_PROJECTILE, 4), piece.getEnchantments());
		}
		// 1000 less 250 for iron armor and 50 for the enchant.
		assertEquals(1000 - 250 - 50, ArmorUp.econ.getBalance("Steve"), 0);
		// A pumpkin helmet makes the stub's addEnchantment throw, and the exception escapes the
		// command both with the economy on and after reload turns it off.
		server.getPlayer("Steve").getInventory().setHelmet(new ItemStack(Material.PUMPKIN, 1));
		server.getPlayer("Steve").messages.clear();
		assertThrows(IllegalArgumentException.class, () -> server.line("as Steve aup enchant prot"));
		Files.writeString(config(), "EnableEconomySupport: false\n");
		server.line("aup reload");
		assertThrows(IllegalArgumentException.class, () -> server.line("as Steve aup enchant prot"));
		// Neither failed enchant sent a message or took money, so the balance stays 700.
		assertEquals(List.of(), server.getPlayer("Steve").messages);
		assertEquals(1000 - 250 - 50, ArmorUp.econ.getBalance("Steve"), 0);
	}

	@Test
	public void wrongArgumentCountsGetUsageLines() throws Exception {
		Server server = start("aup", "aup Steve", "aup Steve diamond now");
		// Three console commands yield five usage lines in the order sent; the console is an
		// operator, so none fails on permission.
		assertEquals(List.of(RED + "/ArmorUp <target> <armor type>", RED + "/ArmorUp Enchant", RED + "/ArmorUp <target> <armor type>", RED + "/ArmorUp Enchant <enchant type>", RED + "/ArmorUp <target> <armor type>"), server.getConsoleSender().messages);
	}

	@Test
	public void reloadReadsEditedConfigOnlyWithPermission() throws Exception {
		// ArmorUp.use.* does not cover ArmorUp.reload, so both reloads before the grant are
		// refused and the edited price of 10 is not yet read.
		Server server = start("join Alex", "money Alex 1000", "perm Alex ArmorUp.use.*", "as Alex aup reload");
		Files.writeString(config(), Files.readString(config()).replace("DiamondArmorCost: 500.0", "DiamondArmorCost: 10.0"));
		server.line("as Alex aup reload");
		server.line("perm Alex ArmorUp.reload");
		server.line("as Alex aup reload");
		server.line("as Alex aup Alex diamond");
		assertEquals(List.of(RED + "You do not have permission to do that!", RED + "You do not have permission to do that!", GREEN + "Config reloaded!", YELLOW + "You have been protected with diamond armor!"), server.getPlayer("Alex").messages);
		// Once reload is granted the edited file applies: 1000 minus 10 leaves 990.
		assertEquals(990, ArmorUp.econ.getBalance("Alex"), 0);
	}

	@Test
	public void disableRemovesPermissions() throws Exception {
		assertTrue(start("stop").getPluginManager().getPermissions().isEmpty());
	}

	@Test
	public void economyChargesOnlyWhenOnAndAffordable() throws Exception {
		Server server = start("join Steve", "op Steve", "money Steve 40", "as Steve aup Steve gold", "as Steve aup enchant prot");
		// With 40 against a gold cost of 150 and an enchant cost of 50, both commands are refused,
		// nothing is charged and every slot stays empty.
		assertEquals(Arrays.asList(null, null, null, null), server.armor("Steve"));
		assertEquals(List.of(RED + "You need $150.0 to run that command!", RED + "You need $50.0 to run that command!"), server.getPlayer("Steve").messages);
		// The file now holds one key, and the stub config falls back on the jar defaults for every
		// price.
		Files.writeString(config(), "EnableEconomySupport: false\n");
		server.line("aup reload");
		server.line("as Steve aup Steve gold");
		server.line("as Steve aup enchant fireprot");
		assertEquals(List.of("GOLD_HELMET {PROTECTION_FIRE=4}", "GOLD_CHESTPLATE {PROTECTION_FIRE=4}", "GOLD_LEGGINGS {PROTECTION_FIRE=4}", "GOLD_BOOTS {PROTECTION_FIRE=4}"), types(server, "Steve"));
		assertEquals(40, ArmorUp.econ.getBalance("Steve"), 0);
	}

	@Test
	public void nonOperatorNeedsTypeNodeOrWildcard() throws Exception {
		Server server = start("join Alex", "money Alex 1000", "as Alex aup Alex iron", "as Alex aup enchant prot");
		assertEquals(Arrays.asList(null, null, null, null), server.armor("Alex"));
		// The stub lowercases granted nodes and checked names alike, so this node covers the chain
		// command.
		server.line("perm Alex ArmorUp.use.Chain");
		server.line("as Alex aup Alex chain");
		assertEquals(Material.CHAINMAIL_BOOTS, server.armor("Alex").get(3).getType());
		server.line("perm Alex ArmorUp.use.*");
		server.line("as Alex aup Alex leather");
		assertEquals(Material.LEATHER_BOOTS, server.armor("Alex").get(3).getType());
		// Only the two armor purchases were charged, 150 together.
		assertEquals(1000 - 100 - 50, ArmorUp.econ.getBalance("Alex"), 0);
	}

	@Test
	public void refusesMissingPlayerConsoleEnchantAndUnknownTypes() throws Exception {
		Server server = start("join Steve", "money Steve 1000", "op Steve", "as Steve aup Nobody diamond", "as Steve aup Steve ruby", "as Steve aup enchant sharpness", "aup enchant prot");
		// An unknown player, armor type or enchant each give one red line and charge nothing.
		assertEquals(List.of(RED + "Player not found!", RED + "/ArmorUp <target> <armor type>", RED + "/ArmorUp Enchant <enchant type>"), server.getPlayer("Steve").messages);
		assertEquals(List.of(RED + "You must be a player to run that command!"), server.getConsoleSender().messages);
		assertEquals(1000, ArmorUp.econ.getBalance("Steve"), 0);
	}

	@Test
	public void updateCheckReadsFirstItemOfFeed() throws Exception {
		ArmorUp plugin = (ArmorUp) start().getPluginManager().getPlugin("ArmorUp");
		UpdateChecker update = new UpdateChecker(plugin, getClass().getResource("/newer.rss").toString());
		assertTrue(update.updateNeeded());
		assertEquals("1.1", update.getVersion());
		assertEquals("http://dev.bukkit.org/bukkit-mods/armorup/files/3-armor-up-v1-1/", update.getLink());
		assertFalse(new UpdateChecker(plugin, getClass().getResource("/current.rss").toString()).updateNeeded());
		// A missing file makes openStream throw, which updateNeeded turns into false.
		assertFalse(new UpdateChecker(plugin, new File(folder.getRoot(), "none.rss").toURI().toString()).updateNeeded());
	}
}
