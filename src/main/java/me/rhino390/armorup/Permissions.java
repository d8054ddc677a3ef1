/*
 * Holds the nine permission nodes the plugin uses as public fields; ArmorUp builds a new holder
 * whenever it needs one, to register nodes on enable, check them in commands and remove them on
 * disable.
 */
package me.rhino390.armorup;

import org.bukkit.permissions.Permission;

public class Permissions{
	public Permission ArmorUpReload = new Permission("ArmorUp.reload");
	public Permission ArmorUpUse = new Permission("ArmorUp.use.*");
	public Permission ArmorUpDiamond = new Permission("ArmorUp.use.Diamond");
	public Permission ArmorUpIron = new Permission("ArmorUp.use.Iron");
	public Permission ArmorUpGold = new Permission("ArmorUp.use.Gold");
	public Permission ArmorUpChain = new Permission("ArmorUp.use.Chain");
	public Permission ArmorUpLeather = new Permission("ArmorUp.use.leather");
	public Permission ArmorUpEnchant = new Permission("ArmorUp.enchant");
	public Permission ArmorUpNotify = new Permission("ArmorUp.notify");
	}
