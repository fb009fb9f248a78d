/*
 * Teleports a player to the point that SetSpawn saved under Config.Spawn and plays a teleport
 * sound. If nothing has been saved, it tells the player so. No permission is checked, and console
 * senders get no reply.
 */
package de.velvidor.commands;

import de.velvidor.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Spawn implements CommandExecutor {

    YamlConfiguration cfg = Main.cfg;
    String prefix = Main.prefix;


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        Player p = sender instanceof Player ? (Player) sender : null;

        if(cmd.getName().equalsIgnoreCase("Spawn") && sender instanceof Player) {
            // Only the section's presence is checked; a missing X, Y, Z, yaw or pitch key would
            // read as 0.0 through getDouble's default.
            if(cfg.contains("Config.Spawn") ){

                Location loc = p.getLocation();

                loc.setX(cfg.getDouble("Config.Spawn.X"));
                // One block is added to the stored Y; e.g. a saved 64.0 teleports the player to
                // 65.0.
                loc.setY(cfg.getDouble("Config.Spawn.Y") + 1);
                loc.setZ(cfg.getDouble("Config.Spawn.Z"));

                loc.setYaw((float) cfg.getDouble("Config.Spawn.Yaw"));
                loc.setPitch((float) cfg.getDouble("Config.Spawn.Pitch"));

                loc.setWorld(Bukkit.getWorld(cfg.getString("Config.Spawn.Worldname")));

                p.teleport(loc);
                // The sound plays at volume 5 and pitch 5 at the player's location after the
                // teleport.
                p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 5, 5);

            } else {
                p.sendMessage(prefix + "§CDer Spawn wurde noch nicht gesetzt!");
            }
        }
        return true;
    }
}
