/*
 * Restores hunger to full for the sender, or for one named online player, and sends the configured
 * message in colour. The permission node and message text are read from Main.cfg in field
 * initialisers, so the config must be loaded before this executor is constructed. Later config
 * changes do not reach an existing instance.
 */
package de.velvidor.commands;

import de.velvidor.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Feed implements CommandExecutor {

    YamlConfiguration cfg = Main.cfg;
    String prefix = Main.prefix;
    String perms = cfg.getString("Config.Commands.Feed.Permission");
    String msg = cfg.getString("Config.Commands.Feed.Message");
    String NoPerms = Main.NoPerms;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Turns '&' colour codes into section-sign codes and writes the result back into the
        // field.
        msg = ChatColor.translateAlternateColorCodes('&', msg);

        if(!(sender instanceof Player)) {
            // Returning false makes Bukkit send the command's usage text to a sender that is not a
            // player.
            return false;
        }

        Player p = (Player) sender;

        if(cmd.getName().equalsIgnoreCase("Feed")) {

            if(p.hasPermission(perms)) {
                if(args.length == 0) {

                    // 20 is a full hunger bar.
                    p.setFoodLevel(20);
                    p.sendMessage(msg);

                } else if(args.length == 1) {

                    Player t = Bukkit.getPlayer(args[0]);

                    if(t != null) {

                        t.setFoodLevel(20);
                        t.sendMessage(msg);

                    } else {
                        p.sendMessage(prefix + "§cDer Spieler ist nicht online!");
                    }

                }
            } else {
                p.sendMessage(NoPerms);
            }

        }
        return true;
    }
}
