// Stand-in for Bukkit's API (stubs/): the command handed to onCommand; ArmorUp reads only its label.
package org.bukkit.command;

/**
 * Holds no name or aliases, unlike Bukkit's.
 */
public class Command {
}
