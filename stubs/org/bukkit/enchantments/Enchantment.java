// Stand-in for Bukkit's API (stubs/): the protections ArmorUp enchants with.
package org.bukkit.enchantments;

public enum Enchantment {
	PROTECTION_ENVIRONMENTAL, PROTECTION_FIRE, PROTECTION_PROJECTILE
}
