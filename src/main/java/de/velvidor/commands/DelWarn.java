/*
 * Handles the delwarn command for players holding WarnSystem.DelWarn. It resolves the named player
 * and reads their warning count from the shared YAML config, where entries are keyed by player
 * name. It then writes the lowered count, sets both text fields to a fixed deleted-note and saves
 * through Main.saveCfg. Because the keys are the player's name, this edits the same entries that
 * Warn writes and WarnInfo reads.
 */
package de.velvidor.commands;

import de.velvidor.main.Main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Removes one warning from a player, online or not, stepping the stored count down by one; a count
 * of 3 also lifts the ban.
 */
public class DelWarn implements CommandExecutor {

	/**
	 * These fields copy Main's static references once, when the executor is built, so a later
	 * reassignment in Main is not seen here.
	 */
	File file = Main.file;
	YamlConfiguration cfg = Main.cfg;
	String prefix = Main.prefix;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Console senders get null here and fail the sender check below, so they get no reply
		// while the command still returns true.
		Player p = sender instanceof Player ? (Player) sender : null;

		if (cmd.getName().equalsIgnoreCase("Delwarn")) {
			if (sender instanceof Player) {
				if (p.hasPermission("WarnSystem.DelWarn")) {
					if (args.length == 0) {
						p.sendMessage(prefix + "§7/delwarn [Name]");
					} else if (args.length == 1) {
						// Bukkit.getPlayer only finds players who are online.
						OfflinePlayer t = Bukkit.getPlayer(args[0]);
						// A player banned by the third warning is offline, so a name not found online
						// is looked up among offline players.
						if (t == null) {
							t = Bukkit.getOfflinePlayer(args[0]);
						}
						if (t != null) {
							// getInt yields 0 for a missing path, so a name that was never warned
							// ends in the last branch with the no-warnings reply. A stored count
							// above 3 or below 0 matches no branch, and nothing is sent or saved.
							if (cfg.getInt(t.getName() + ".Warns") == 3) {
								cfg.set(t.getName() + ".Warns", 2);
								p.sendMessage(prefix + "§aDie letzte Verwarnung von §e" + t.getName() + " §awurde aufgehoben!");
								t.setBanned(false);
								cfg.set(t.getName() + ".Letzte Verwarnung von", "Letzte Verwarnung gelöscht");
								cfg.set(t.getName() + ".Letzter Grund", "Letzte Verwarnung gelöscht");
								Main.saveCfg();
							} else if (cfg.getInt(t.getName() + ".Warns") == 2) {
								cfg.set(t.getName() + ".Warns", 1);
								p.sendMessage(prefix + "§aDie letzte Verwarnung von §e" + t.getName() + " §awurde aufgehoben!");
								cfg.set(t.getName() + ".Letzte Verwarnung von", "Letzte Verwarnung gelöscht");
								cfg.set(t.getName() + ".Letzter Grund", "Letzte Verwarnung gelöscht");
								Main.saveCfg();
							} else if (cfg.getInt(t.getName() + ".Warns") == 1) {
								cfg.set(t.getName() + ".Warns", 0);
								p.sendMessage(prefix + "§aDie letzte Verwarnung von §e" + t.getName() + " §awurde aufgehoben!");
								cfg.set(t.getName() + ".Letzte Verwarnung von", "Letzte Verwarnung gelöscht");
								cfg.set(t.getName() + ".Letzter Grund", "Letzte Verwarnung gelöscht");
								Main.saveCfg();
							} else if(cfg.getInt(t.getName() + ".Warns") == 0){
								p.sendMessage(prefix + "§cDieser Spieler hat keine Verwarnungen!");
							}
						} else {
							p.sendMessage("§cDer Spieler ist nicht online!");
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
