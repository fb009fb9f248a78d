/*
 * Records the sending player's position, facing and world name under Config.Spawn in the shared
 * config and writes it to Main.file. The Spawn command later reads this section back. Only players
 * with the configured permission can do this, and console senders get the usage text.
 */
package de.velvidor.commands;

import de.velvidor.main.Main;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetSpawn implements CommandExecutor {

    YamlConfiguration cfg = Main.cfg;
    String prefix = Main.prefix;
    String NoPerms = Main.NoPerms;
    /**
     * The message and permission are read once, at construction, from Main.cfg.
     */
    String msg = cfg.getString("Config.Commands.SetSpawn.Message");
    String perms = cfg.getString("Config.Commands.SetSpawn.Permission");

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!(sender instanceof Player)) {
            return false;
        }

        Player p = (Player) sender;

        msg = ChatColor.translateAlternateColorCodes('&', msg);

        if(cmd.getName().equalsIgnoreCase("SetSpawn")) {

            if(p.hasPermission(perms)) {

                Location loc = p.getLocation();

                double x = loc.getX();
                double y = loc.getY();
                double z = loc.getZ();

                // Yaw and pitch are floats widened to double here; Spawn casts them back to float
                // when it reads them.
                double Yaw = loc.getYaw();
                double Pitch = loc.getPitch();

                String worldname = loc.getWorld().getName();

                // The shared in-memory config is updated before the save, so Spawn sees the new
                // point even if writing the file fails.
                cfg.set("Config.Spawn.X", x);
                cfg.set("Config.Spawn.Y", y);
                cfg.set("Config.Spawn.Z", z);

                cfg.set("Config.Spawn.Yaw", Yaw);
                cfg.set("Config.Spawn.Pitch", Pitch);

                cfg.set("Config.Spawn.Worldname", worldname);

                // The confirmation is sent only after a successful save; an IOException prints the
                // stack trace and sends an error message instead.
                try {
                    cfg.save(Main.file);
                    p.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    p.sendMessage(prefix + "§cDer Spawn konnte nicht gesetzt werden!");
                }
            } else {
                p.sendMessage(NoPerms);
            }
        }
        return true;
    }
}
