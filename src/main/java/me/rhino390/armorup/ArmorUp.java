/*
 * Gives players full armor sets or enchants the armor they wear through one command, and can
 * charge the command's sender through a Vault economy. On enable it gets the economy provider into
 * the static econ field, loads the default config, registers the permission nodes and logs any
 * newer release the update checker reports; disable removes those nodes. onCommand routes by
 * argument count and first word to the enchant, reload or armor branch, and each checks
 * permission, target, cost and balance before calling enchantArmor or setArmor. Costs and the
 * economy switch are read from config on every command, so a reload takes effect at once.
 */
package me.rhino390.armorup;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class ArmorUp extends JavaPlugin{
	/**
	 * Vault economy provider, set by setupEconomy; static and null until a provider is found, so
	 * every balance and withdraw call in onCommand relies on enable having got this far.
	 */
	public static Economy econ = null;
	public UpdateChecker update;
	/**
	 * Set in onEnable only after the economy check passes; nothing in this class reads it.
	 */
	public static ArmorUp instance;

	public void onEnable()
	{
		// Vault is checked first: on failure the plugin disables itself and returns before
		// instance, config and permissions are set up.
		if (!setupEconomy() )	
		{
			this.getLogger().severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		instance = this;
		PluginDescriptionFile pdf = this.getDescription();
		update = new UpdateChecker(this, "http://dev.bukkit.org/bukkit-mods/armorup/files.rss");
		getLogger().info("ArmorUp v" + this.getDescription().getVersion() + " has been enabled!");
		PluginManager pm = this.getServer().getPluginManager();
		// copyDefaults plus saveDefaultConfig write the bundled config to the data folder when it
		// is absent, so keys such as EnableEconomySupport and the per-type costs resolve.
		this.getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
		
		// Each line builds a new Permissions holder just to take one node from it; all nine nodes
		// registered here are removed again in onDisable.
		pm.addPermission(new Permissions().ArmorUpReload);
		pm.addPermission(new Permissions().ArmorUpUse);
		pm.addPermission(new Permissions().ArmorUpEnchant);
		pm.addPermission(new Permissions().ArmorUpDiamond);
		pm.addPermission(new Permissions().ArmorUpIron);
		pm.addPermission(new Permissions().ArmorUpGold);
		pm.addPermission(new Permissions().ArmorUpChain);
		pm.addPermission(new Permissions().ArmorUpLeather);
		pm.addPermission(new Permissions().ArmorUpNotify);
		// The update result is only logged; enabling goes on either way.
		if(update.updateNeeded()){
			this.getLogger().info("[" + pdf.getName() + "] New Version available: v" + update.getVersion());
			this.getLogger().info("[" + pdf.getName() + "] Get it at " + update.getLink());
			}
		}
		
		public void onDisable() {
	        PluginManager pm = this.getServer().getPluginManager();
	        this.getLogger().info("ArmorUp v" + this.getDescription().getVersion() + " has been disabled!");
	        // saveDefaultConfig leaves an existing file alone, so runtime changes made through
	        // getConfig are not written out here.
	        this.saveDefaultConfig();
	        pm.removePermission(new Permissions().ArmorUpReload);
	        pm.removePermission(new Permissions().ArmorUpUse);
	        pm.removePermission(new Permissions().ArmorUpEnchant);
	        pm.removePermission(new Permissions().ArmorUpDiamond);
	        pm.removePermission(new Permissions().ArmorUpIron);
	        pm.removePermission(new Permissions().ArmorUpGold);
	        pm.removePermission(new Permissions().ArmorUpChain);
	        pm.removePermission(new Permissions().ArmorUpLeather);
	        pm.removePermission(new Permissions().ArmorUpNotify);
	    }

	 /**
	  * Returns true only when the Vault plugin is loaded and some plugin has registered an Economy
	  * service with it. Example: Vault installed with no economy plugin gives a null registration
	  * and false.
	  */
	 private boolean setupEconomy() {
		 if (getServer().getPluginManager().getPlugin("Vault") == null) {
		 return false;
	 }
	 RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
	  if (rsp == null) {
	  return false;
	 }
	 econ = rsp.getProvider();
	 return econ != null;
	 }
	 
	 public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		 String economySupport = getConfig().getString("EnableEconomySupport");
		 // Returning false makes Bukkit also print the usage text declared for the command.
		 if(args.length == 0){
			 sender.sendMessage(ChatColor.RED + "/ArmorUp <target> <armor type>");
			 sender.sendMessage(ChatColor.RED + "/ArmorUp Enchant");
			 return false;
			 }
		// Matches "/armorup enchant prot"; tested before the armor branch, so "enchant" is never
		// taken as a player name.
		if(args.length == 2 && args[0].equalsIgnoreCase("enchant")){
			if(!(sender.hasPermission(new Permissions().ArmorUpEnchant))){
				sender.sendMessage(ChatColor.RED + "You do not have permission to do that!");
				return true;
			}
			 if(!(sender instanceof Player)){
					sender.sendMessage(ChatColor.RED + "You must be a player to run that command!");
					return false;
				}
			 // The balance is read once by sender name and compared with the cost below.
			 double bal = econ.getBalance(sender.getName());
			Player s = (Player) sender;
			String name = s.getName();
			// One flat cost covers every enchant type.
			double amount = getConfig().getDouble("EnchantCommandCost");
		 	// Each enchant branch works the same: with economy on, the cost is allowed when bal >=
		 	// amount, so with a cost of 100 a balance of exactly 100 passes and 99.5 is refused
		 	// with nothing changed; with economy off the enchant is free.
		 	if(args[1].equalsIgnoreCase("protection") || args[1].equalsIgnoreCase("prot")){
		 		if(getConfig().getString("EnableEconomySupport").equalsIgnoreCase("true")){
		 		    if(bal >= amount){
		 				// Level 4 is applied to every worn piece; the money is taken after the
		 				// enchant.
		 				enchantArmor(s, Enchantment.PROTECTION_ENVIRONMENTAL, 4);
		 		        econ.withdrawPlayer(name, amount);
		 		        sender.sendMessage(ChatColor.YELLOW + "Your armor has been enchanted with Protection IV!");
		 				return true;
		 		    }else{
		 		        sender.sendMessage(ChatColor.RED + "You need $" + amount + " to run that command!");
		 		        return false;
		 		    }
		 		}else{
		 			enchantArmor(s, Enchantment.PROTECTION_ENVIRONMENTAL, 4);
		 			sender.sendMessage(ChatColor.YELLOW + "Your armor has been enchanted with Protection IV!");
		 			return true;
		 		}
		 	}else if(args[1].equalsIgnoreCase("fireprot") || args[1].equalsIgnoreCase("fireprotection")){
		 		if(getConfig().getString("EnableEconomySupport").equalsIgnoreCase("true")){
		 		    if(bal >= amount){
		 				enchantArmor(s, Enchantment.PROTECTION_FIRE, 4);
		 		        econ.withdrawPlayer(name, amount);
		 		        sender.sendMessage(ChatColor.YELLOW + "Your armor has been enchanted with Fire Protection IV!");
		 				return true;
		 		    }else{
		 		        sender.sendMessage(ChatColor.RED + "You need $" + amount + " to run that command!");
		 		        return false;
		 		    }
		 		}else{
		 			enchantArmor(s, Enchantment.PROTECTION_FIRE, 4);
		 			sender.sendMessage(ChatColor.YELLOW + "Your armor has been enchanted with Fire Protection IV!");
		 			return true;
		 		}
		 	}else if(args[1].equalsIgnoreCase("projprot") || args[1].equalsIgnoreCase("projectileprotect")){
		 		if(getConfig().getString("EnableEconomySupport").equalsIgnoreCase("true")){
		 		    if(bal >= amount){
		 				enchantArmor(s, Enchantment.PROTECTION_PROJECTILE, 4);
		 				econ.withdrawPlayer(name, amount);
		 		        sender.sendMessage(ChatColor.YELLOW + "Your armor has been enchanted with Projectile Protection IV!");
		 				return true;
		 		    }else{
		 		        sender.sendMessage(ChatColor.RED + "You need $" + amount + " to run that command!");
		 		        return false;
		 		    }
		 		}else{
		 			enchantArmor(s, Enchantment.PROTECTION_PROJECTILE, 4);
		 			sender.sendMessage(ChatColor.YELLOW + "Your armor has been enchanted with Projectile Protection IV!");
		 			return true;
		 		}
		 	}
		 	else{
		 		// An unrecognised enchant name only gets usage help.
		 		sender.sendMessage(ChatColor.RED + "/ArmorUp Enchant <enchant type>");
		 		return false;
		 	}
		}else if(args.length == 1 && args[0].equalsIgnoreCase("reload")){
			if(sender.hasPermission(new Permissions().ArmorUpReload)){
				this.reloadConfig();
				sender.sendMessage(ChatColor.GREEN + "Config reloaded!");
				return true;
			}else{
				sender.sendMessage(ChatColor.RED + "You do not have permission to do that!");
				return false;
			}
		}else if(args.length == 1){
			sender.sendMessage(ChatColor.RED + "/ArmorUp <target> <armor type>");
			sender.sendMessage(ChatColor.RED + "/ArmorUp Enchant <enchant type>");
			return false;
		}else if(args.length > 2){
			sender.sendMessage(ChatColor.RED + "/ArmorUp <target> <armor type>");
			return false;
		}else if (label.equalsIgnoreCase("ArmorUp") || label.equalsIgnoreCase("aup")){
		 	// The balance is the sender's, so the sender pays while the target receives the armor.
		 	double bal = econ.getBalance(sender.getName());
		 	if(args[1].equalsIgnoreCase("diamond")){
		 		// Either the per-type node or ArmorUp.use.* grants access; the command is refused
		 		// only when both are missing.
		 		if(!(sender.hasPermission(new Permissions().ArmorUpDiamond)) && !(sender.hasPermission(new Permissions().ArmorUpUse))){
		 			sender.sendMessage(ChatColor.RED + "You dont have permission to do that!");
		 			return false;
		 		}
		 		// getPlayer resolves an online player by name; null means "Player not found!" with
		 		// no charge made.
		 		if(Bukkit.getServer().getPlayer(args[0]) != null){
		 			Player target = sender.getServer().getPlayer(args[0]);
		 			if(getConfig().getString("EnableEconomySupport").equalsIgnoreCase("true")){
		 			    double amount = getConfig().getDouble("DiamondArmorCost");
		 			    if(bal >= amount){
		 			        String name = sender.getName();
		 			        // Here the money is withdrawn before the armor is set.
		 			        econ.withdrawPlayer(name, amount);
		 			        this.setArmor(target, "diamond");
		 			        // The message goes to the target, echoing the type exactly as typed,
		 			        // not to the sender.
		 			        target.sendMessage(ChatColor.YELLOW + "You have been protected with " + args[1] + " armor!");
		 			        return true;
		 			    }else{
		 			        sender.sendMessage(ChatColor.RED + "You need $" + amount + " to run that command!");
		 			        return false;
		 			    }
		 			}else{
		 				this.setArmor(target, "diamond");
		 				target.sendMessage(ChatColor.YELLOW + "You have been protected with " + args[1] + " armor!");
		 				return true;
		 			}
		 		}
		 		else{
				sender.sendMessage(ChatColor.RED + "Player not found!");
				return false;
		 		}
		 	}else if(args[1].equalsIgnoreCase("Iron")){
		 		if(!(sender.hasPermission(new Permissions().ArmorUpIron)) && !(sender.hasPermission(new Permissions().ArmorUpUse))){
		 			sender.sendMessage(ChatColor.RED + "You do not have permission to do that!");
		 			return false;
		 		}
		 		if(Bukkit.getServer().getPlayer(args[0]) != null){
		 			if(getConfig().getString("EnableEconomySupport").equalsIgnoreCase("true")){
		 			    double amount = getConfig().getDouble("IronArmorCost");
		 			    if(bal >= amount){
		 			        String name = sender.getName();
		 			        econ.withdrawPlayer(name, amount);
		 			       Player target = sender.getServer().getPlayer(args[0]);
		 			       this.setArmor(target, "iron");
		 			       target.sendMessage(ChatColor.YELLOW + "You have been protected with " + args[1] + " armor!");
		 			       return true;
		 			    }else{
		 			        sender.sendMessage(ChatColor.RED + "You need $" + amount + " to run that command!");
		 			        return false;
		 			    }
		 			}else{
		 				Player target = sender.getServer().getPlayer(args[0]);
		 				this.setArmor(target, "iron");
		 				target.sendMessage(ChatColor.YELLOW + "You have been protected with " + args[1] + " armor!");
		 				return true;
		 			}
		 		}
		 		else{
				sender.sendMessage(ChatColor.RED + "Player not found!");
				return false;
		 		}
		 	}else if(args[1].equalsIgnoreCase("gold")){
		 		if(!(sender.hasPermission(new Permissions().ArmorUpGold)) && !(sender.hasPermission(new Permissions().ArmorUpUse))){
		 			sender.sendMessage(ChatColor.RED + "You do not have permission to do that!");
		 			return false;
		 		}
		 		if(Bukkit.getServer().getPlayer(args[0]) != null){
		 			// Gold, chain and leather test the economySupport value read at the start of
		 			// the command; nothing reloads config in between, so it matches a fresh read.
		 			if(economySupport.equalsIgnoreCase("true")){
		 			    double amount = getConfig().getDouble("GoldArmorCost");
		 			    if(bal >= amount){
		 			        String name = sender.getName();
		 			        econ.withdrawPlayer(name, amount);
		 			        Player target = sender.getServer().getPlayer(args[0]);
		 			        this.setArmor(target, "gold");
		 			        target.sendMessage(ChatColor.YELLOW + "You have been protected with " + args[1] + " armor!");
		 			        return true;
		 			    }else{
		 			        sender.sendMessage(ChatColor.RED + "You need $" + amount + " to run that command!");
		 			        return false;
		 			    }
		 			}else{
		 				Player target = sender.getServer().getPlayer(args[0]);
		 				this.setArmor(target, "gold");
		 				target.sendMessage(ChatColor.YELLOW + "You have been protected with " + args[1] + " armor!");
		 				return true;
		 			}
		 		}
		 		else{
				sender.sendMessage(ChatColor.RED + "Player not found!");
				return false;
		 		}
		 	}else if(args[1].equalsIgnoreCase("chain")){
		 		if(!(sender.hasPermission(new Permissions().ArmorUpChain)) && !(sender.hasPermission(new Permissions().ArmorUpUse))){
		 			sender.sendMessage(ChatColor.RED + "You do not have permission to do that!");
		 			return false;
		 		}
		 		if(Bukkit.getServer().getPlayer(args[0]) != null){
		 			if(economySupport.equalsIgnoreCase("true")){
		 			    double amount = getConfig().getDouble("ChainArmorCost");
		 			    if (bal >= amount) {
		 			    	String name = sender.getName();
		 			    	econ.withdrawPlayer(name, amount);
		 			    	Player target = sender.getServer().getPlayer(args[0]);
		 			        // The user types "chain" but setArmor expects "chainmail"; any other
		 			        // string there would leave the armor unchanged.
		 			        this.setArmor(target, "chainmail");
		 			        target.sendMessage(ChatColor.YELLOW + "You have been protected with " + args[1] + " armor!");
		 			        return true;
		 			    }else{
		 			        sender.sendMessage(ChatColor.RED + "You need $" + amount + " to run that command!");
		 			        return false;
		 			    }
		 			}else{
		 				Player target = sender.getServer().getPlayer(args[0]);
		 				this.setArmor(target, "chainmail");
		 				target.sendMessage(ChatColor.YELLOW + "You have been protected with " + args[1] + " armor!");
		 				return true;
		 			}
		 		}
		 		else{
				sender.sendMessage(ChatColor.RED + "Player not found!");
				return false;
		 		}
		 	}else if(args[1].equalsIgnoreCase("leather")){
		 		if(!(sender.hasPermission(new Permissions().ArmorUpLeather)) && !(sender.hasPermission(new Permissions().ArmorUpUse))){
		 			sender.sendMessage(ChatColor.RED + "You do not have permission to do that!");
		 			return false;
		 		}
		 		if(Bukkit.getServer().getPlayer(args[0]) != null){
		 			if(economySupport.equalsIgnoreCase("true")){
		 			    double amount = getConfig().getDouble("LeatherArmorCost");
		 			    if(bal >= amount){
		 			        String name = sender.getName();
		 			        econ.withdrawPlayer(name, amount);
		 			        Player target = sender.getServer().getPlayer(args[0]);
		 			        this.setArmor(target, "leather");
		 			        target.sendMessage(ChatColor.YELLOW + "You have been protected with " + args[1] + " armor!");
		 			        return true;
		 			    }else{
		 			        sender.sendMessage(ChatColor.RED + "You need $" + amount + " to run that command!");
		 			        return false;
		 			    }
		 			}else{
		 				Player target = sender.getServer().getPlayer(args[0]);
		 				this.setArmor(target, "leather");
		 				target.sendMessage(ChatColor.YELLOW + "You have been protected with " + args[1] + " armor!");
		 				return true;
		 			}
		 		}
		 		else{
				sender.sendMessage(ChatColor.RED + "Player not found!");
				return false;
		 		}
		 	}
		 	else{
		 		// An unknown armor type falls through to the final return false, so Bukkit's usage
		 		// text is shown as well.
		 		sender.sendMessage(ChatColor.RED + "/ArmorUp <target> <armor type>");
		 	}
		 }
		 // Reached after an unknown armor type or an unrecognised command label.
		 return false;
		 }
	 
	 /**
	  * Adds the enchantment at the given level to each armor slot that holds an item and skips
	  * empty slots. ItemStack.addEnchantment rejects an enchantment that cannot go on that item or
	  * a level above its maximum, which for the protection kinds passed here is 4.
	  */
	 public void enchantArmor(Player p, Enchantment e, int level){
			if(p.getInventory().getHelmet() != null){
			p.getInventory().getHelmet().addEnchantment(e, level);
			}
			if(p.getInventory().getChestplate() != null){
			p.getInventory().getChestplate().addEnchantment(e, level);
			}
			if(p.getInventory().getLeggings() != null){
			p.getInventory().getLeggings().addEnchantment(e, level);
			}
			if(p.getInventory().getBoots() != null){
			p.getInventory().getBoots().addEnchantment(e, level);
			}
		}

		 /**
		  * Puts new single pieces of the chosen material in all four armor slots, overwriting
		  * whatever was there. The type is matched case-insensitively; a string matching none of
		  * the five cases leaves the player's armor untouched.
		  */
		 public void setArmor(Player p, String type) {
		 		if(type.equalsIgnoreCase("leather"))
		 		{
		 			p.getInventory().setHelmet(new ItemStack(Material.LEATHER_HELMET, 1));
		 			p.getInventory().setChestplate(new ItemStack(Material.LEATHER_CHESTPLATE, 1));
		 			p.getInventory().setLeggings(new ItemStack(Material.LEATHER_LEGGINGS, 1));
		 			p.getInventory().setBoots(new ItemStack(Material.LEATHER_BOOTS, 1));
		 		}else if(type.equalsIgnoreCase("gold"))
		 		{
		 			p.getInventory().setHelmet(new ItemStack(Material.GOLD_HELMET, 1));
		 			p.getInventory().setChestplate(new ItemStack(Material.GOLD_CHESTPLATE, 1));
		 			p.getInventory().setLeggings(new ItemStack(Material.GOLD_LEGGINGS, 1));
		 			p.getInventory().setBoots(new ItemStack(Material.GOLD_BOOTS, 1));
		 		}else if(type.equalsIgnoreCase("iron"))
		 		{
		 			p.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET, 1));
		 			p.getInventory().setChestplate(new ItemStack(Material.IRON_CHESTPLATE, 1));
		 			p.getInventory().setLeggings(new ItemStack(Material.IRON_LEGGINGS, 1));
		 			p.getInventory().setBoots(new ItemStack(Material.IRON_BOOTS, 1));
		 		}else if(type.equalsIgnoreCase("diamond"))
		 		{
		 			p.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET, 1));
		 			p.getInventory().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE, 1));
		 			p.getInventory().setLeggings(new ItemStack(Material.DIAMOND_LEGGINGS, 1));
		 			p.getInventory().setBoots(new ItemStack(Material.DIAMOND_BOOTS, 1));
		 		}else if(type.equalsIgnoreCase("chainmail"))
		 		{
		 			p.getInventory().setHelmet(new ItemStack(Material.CHAINMAIL_HELMET, 1));
		 			p.getInventory().setChestplate(new ItemStack(Material.CHAINMAIL_CHESTPLATE, 1));
		 			p.getInventory().setLeggings(new ItemStack(Material.CHAINMAIL_LEGGINGS, 1));
		 			p.getInventory().setBoots(new ItemStack(Material.CHAINMAIL_BOOTS, 1));
		 		}
		 		}

}
