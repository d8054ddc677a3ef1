// Stand-in for Vault's economy API with an economy plug-in behind it (stubs/): a balance for each player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	public double getBalance(String name) {
		return balances.getOrDefault(name, 0.0);
	}

	public void setBalance(String name, double amount) {
		balances.put(name, amount);
	}

	/**
	 * Vault returns an EconomyResponse here.
	 */
	public void withdrawPlayer(String name, double amount) {
		balances.put(name, getBalance(name) - amount);
	}
}
