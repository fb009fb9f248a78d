/*
 * Clears rain and thunder in the sending player's current world when the player has the permission
 * from config, then sends the configured message with '&' colors converted. Otherwise the shared
 * no-permission text is sent, and console senders make Bukkit show usage.
 */
package de.velvidor.commands;

import de.velvidor.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Sun implements CommandExecutor {

    YamlConfiguration cfg = Main.cfg;
    String prefix = Main.prefix;
    String NoPerms = Main.NoPerms;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!(sender instanceof Player)) {
            return false;
        }

        Player p = (Player) sender;

        if(cmd.getName().equalsIgnoreCase("Sun")) {

            // Both values are read on every call, so edits to the loaded config apply without a
            // new executor.
            String perms = cfg.getString("Config.Commands.Sun.Permission");
            String msg = cfg.getString("Config.Commands.Sun.Message");

            msg = ChatColor.translateAlternateColorCodes('&', msg);

            if(p.hasPermission(perms)) {
                // Only the player's own world is affected.
                p.getWorld().setThundering(false);
                p.getWorld().setStorm(false);
                p.sendMessage(msg);
            } else {
                p.sendMessage(NoPerms);
            }
        }

        return true;
    }
}
