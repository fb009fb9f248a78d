/*
 * Changes game mode through /gamemode or /gm. With one argument it changes the sender's mode; with
 * two it changes the mode of a named online player, mode first. Only players holding the
 * configured permission can use it, and console senders get no reply. Mode names are matched
 * case-insensitively against four fixed words, and an unmatched name changes nothing and sends no
 * message.
 */
package de.velvidor.commands;

import de.velvidor.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class GameMode implements CommandExecutor {

    YamlConfiguration cfg = Main.cfg;
    String prefix = Main.prefix;
    String NoPerms = Main.NoPerms;
    /**
     * The permission is read once when the executor is built, so a later change to this config key
     * needs a new instance to take effect.
     */
    String perms = cfg.getString("Config.Commands.GameMode.Permission");

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // p is null for the console, but every later use of p comes after an instanceof Player
        // check, so it is never dereferenced while null.
        Player p = sender instanceof Player ? (Player) sender : null;

        if(cmd.getName().equalsIgnoreCase("GameMode") || cmd.getName().equalsIgnoreCase("gm")) {
            // Argument counts other than 0, 1 or 2 pass this check but match no branch, so the
            // command silently does nothing.
            if(sender instanceof Player && p.hasPermission(perms)) {
                if(args.length == 1) {
                    if(args[0].equalsIgnoreCase("Survival")) {
                        p.setGameMode(org.bukkit.GameMode.SURVIVAL);
                        p.sendMessage(prefix + "§7Du bist nun im §cSurvival §7Modus!");
                    }
                    if(args[0].equalsIgnoreCase("Creative")) {
                        p.setGameMode(org.bukkit.GameMode.CREATIVE);
                        p.sendMessage(prefix + "§7Du bist nun im §cCreative §7Modus!");
                    }
                    if(args[0].equalsIgnoreCase("Adventure")) {
                        p.setGameMode(org.bukkit.GameMode.ADVENTURE);
                        p.sendMessage(prefix + "§7Du bist nun im §cAdventure §7Modus!");
                    }
                    if(args[0].equalsIgnoreCase("Spectator")) {
                        p.setGameMode(org.bukkit.GameMode.SPECTATOR);
                        p.sendMessage(prefix + "§7Du bist nun im §cSpectator §7Modus!");
                    }
                } else if(args.length == 2) {
                    // The target is looked up from the second argument; e.g. "/gm creative <name>"
                    // puts that player into creative and reports back to the sender.
                    Player t = Bukkit.getPlayer(args[1]);
                    if(t != null ) {
                        if(args[0].equalsIgnoreCase("Survival")) {
                            t.setGameMode(org.bukkit.GameMode.SURVIVAL);
                            t.sendMessage(prefix + "§7Du bist nun im §cSurvival §7Modus!");
                            // The target gets the mode message and the sender gets a confirmation,
                            // so a player who names themselves receives both.
                            p.sendMessage(prefix + "§7GameMode von " + t.getName() + " wurde geändert!");
                        }
                        if(args[0].equalsIgnoreCase("Creative")) {
                            t.setGameMode(org.bukkit.GameMode.CREATIVE);
                            t.sendMessage(prefix + "§7Du bist nun im §cCreative §7Modus!");
                            p.sendMessage(prefix + "§7GameMode von " + t.getName() + " wurde geändert!");
                        }
                        if(args[0].equalsIgnoreCase("Adventure")) {
                            t.setGameMode(org.bukkit.GameMode.ADVENTURE);
                            t.sendMessage(prefix + "§7Du bist nun im §cAdventure §7Modus!");
                            p.sendMessage(prefix + "§7GameMode von " + t.getName() + " wurde geändert!");
                        }
                        if(args[0].equalsIgnoreCase("Spectator")) {
                            t.setGameMode(org.bukkit.GameMode.SPECTATOR);
                            t.sendMessage(prefix + "§7Du bist nun im §cSpectator §7Modus!");
                            p.sendMessage(prefix + "§7GameMode von " + t.getName() + " wurde geändert!");
                        }
                    } else {
                        p.sendMessage(prefix + "§cDer Spieler ist nicht online!");
                    }
                }else if(args.length == 0) {
                    // With no arguments only the usage line is sent and the mode is unchanged.
                    p.sendMessage(prefix + "§7/gamemode <survival | creative | adventure | spectator>");
                }
            } else if(sender instanceof Player) {
                p.sendMessage(NoPerms);
            }
        }
        // Always returning true means Bukkit never prints usage text from this executor.
        return true;
    }
}
