/*
 * Lets the sending player view a named online player's inventory. The permission node is read from
 * Main.cfg when the executor is constructed. A sender without it gets the shared no-permission
 * text, and a sender who names no player gets a usage line.
 */
package de.velvidor.commands;

import de.velvidor.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Invsee implements CommandExecutor {

    YamlConfiguration cfg = Main.cfg;
    String prefix = Main.prefix;
    String perms = cfg.getString("Config.Commands.Invsee.Permission");
    String NoPerms = Main.NoPerms;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!(sender instanceof Player)) {
            // A console sender gets false, so Bukkit replies with the command's usage text.
            return false;
        }

        Player p = (Player) sender;

        if(cmd.getName().equalsIgnoreCase("Invsee")) {

            if(p.hasPermission(perms)) {
                if(args.length == 0) {
                    p.sendMessage(prefix + "§7/invsee [Name]");
                } else if(args.length == 1) {

                    Player t = Bukkit.getPlayer(args[0]);

                    if(t != null) {
                        // The view shows the inventory object returned by the target's
                        // getInventory.
                        p.openInventory(t.getInventory());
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
