/*
 * Handles the Day and Night commands for players. Each one reads its permission node and message
 * from the shared config and converts '&' color codes. It then either sets the time of the
 * player's current world or sends the no-permission text. Console senders are rejected before any
 * config is read.
 */
package de.velvidor.commands;

import de.velvidor.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DayNight implements CommandExecutor {

    /**
     * These values are copied from Main's static fields when the executor is constructed, so Main
     * must have loaded them first.
     */
    YamlConfiguration cfg = Main.cfg;
    String prefix = Main.prefix;
    String NoPerms = Main.NoPerms;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Returning false makes Bukkit show the command's usage text to the non-player sender.
        if(!(sender instanceof Player)) {
            return false;
        }

        Player p = (Player) sender;

        if(cmd.getName().equalsIgnoreCase("Day")) {

            // Day and Night read their config on every call, so edits to the loaded config take
            // effect without a new executor.
            String perms = cfg.getString("Config.Commands.Day.Permission");
            String msg = cfg.getString("Config.Commands.Day.Message");

            msg = ChatColor.translateAlternateColorCodes('&', msg);

            if(p.hasPermission(perms)) {
                // Only the world the player stands in is changed; other worlds keep their time.
                p.getWorld().setTime(200L);
                p.sendMessage(msg);
            } else {
                p.sendMessage(NoPerms);
            }
        }

        if(cmd.getName().equalsIgnoreCase("Night")) {

            String perms = cfg.getString("Config.Commands.Night.Permission");
            String msg = cfg.getString("Config.Commands.Night.Message");

            msg = ChatColor.translateAlternateColorCodes('&', msg);

            if(p.hasPermission(perms)) {
                p.getWorld().setTime(16000L);
                p.sendMessage(msg);
            } else {
                p.sendMessage(NoPerms);
            }
        }

        return true;
    }
}
