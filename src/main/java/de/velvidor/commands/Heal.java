/*
 * Heals the sending player, or an online player named in the first argument, by setting health to
 * 20 and sending the configured heal message. The sender must hold the configured permission, and
 * console senders are refused.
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

public class Heal implements CommandExecutor {

    YamlConfiguration cfg = Main.cfg;
    String prefix = Main.prefix;
    String perms = cfg.getString("Config.Commands.Heal.Permission");
    String msg = cfg.getString("Config.Commands.Heal.Message");
    String NoPerms = Main.NoPerms;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Color codes are translated into the field itself on every call, even before the sender
        // check.
        msg = ChatColor.translateAlternateColorCodes('&', msg);

        if(!(sender instanceof Player)) {
            return false;
        }

        Player p = (Player) sender;

        if(cmd.getName().equalsIgnoreCase("Heal")) {

            if(p.hasPermission(perms)) {
                // Two or more arguments match neither branch, so nothing is healed and no message
                // is sent.
                if(args.length == 0) {

                    // A fixed value of 20 is set, independent of the player's maximum health.
                    p.setHealth(20);
                    p.sendMessage(msg);

                } else if(args.length == 1) {

                    Player t = Bukkit.getPlayer(args[0]);

                    if(t != null) {

                        t.setHealth(20);
                        // The message goes only to the healed target; the sender gets no
                        // confirmation.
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
