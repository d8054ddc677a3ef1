// Stand-in for Bukkit's API (stubs/): an item with the enchantments put on it; protections fit armor alone.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();
	private final Material type;

	public ItemStack(Material type, int amount) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	/**
	 * Only pumpkins are refused here; Bukkit also refuses other unfit items and out-of-range
	 * levels.
	 */
	public void addEnchantment(Enchantment enchantment, int level) {
		if (type == Material.PUMPKIN) {
			throw new IllegalArgumentException(enchantment + " does not fit " + type);
		}
		enchantments.put(enchantment, level);
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return enchantments;
	}

	public String toString() {
		return type + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
