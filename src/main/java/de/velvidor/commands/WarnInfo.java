/*
 * Answers the warninfo command by printing a player's warning count, last warner and last reason
 * from the shared YAML config, keyed by player name. Only online targets are looked up. A target
 * with no section in the config is shown with 0 warnings and no other fields.
 */
package de.velvidor.commands;

import de.velvidor.main.Main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class WarnInfo implements CommandExecutor {

	/**
	 * Copied from Main once, when the executor is built.
	 */
	File file = Main.file;
	YamlConfiguration cfg = Main.cfg;
	String prefix = Main.prefix;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		Player p = sender instanceof Player ? (Player) sender : null;

		if (cmd.getName().equalsIgnoreCase("WarnInfo")) {
			if (sender instanceof Player) {
				if (p.hasPermission("WarnSystem.WarnInfo")) {
					if (args.length == 0) {
						p.sendMessage(prefix + "§7/warninfo [Name]");
					} else if (args.length == 1) {
						// getPlayer finds only online players, so any offline name, banned or not,
						// gets the not-online reply.
						Player t = Bukkit.getPlayer(args[0]);
						if (t == null) {
							p.sendMessage(prefix + "§cDer Spieler ist nicht online!");
						} else if (cfg.contains(t.getName())) {
							p.sendMessage("§7=======§eInfo§7=============");
							p.sendMessage("§7Name: §c" + t.getName());
							p.sendMessage("§7Verwarnungen: §c" + cfg.getInt(t.getName() + ".Warns"));
							p.sendMessage("§7Letzte Verwarnung von: §c" + cfg.getString(t.getName() + ".Letzte Verwarnung von"));
							p.sendMessage("§7Letzter Grund: §c" + cfg.getString(t.getName() + ".Letzter Grund"));
							p.sendMessage("§7=======================");
						} else {
							// With no entry yet, the count is printed as a fixed 0 and the config
							// is left untouched.
							p.sendMessage("§7=======§eInfo§7=============");
							p.sendMessage("§7Name: §c" + t.getName());
							p.sendMessage("§7Verwarnungen: §a0");
							p.sendMessage("§7=======================");
						}
					}
				} else {
					p.sendMessage("§cKeine Rechte!");
				}
			}
		}
		return true;
	}
}
