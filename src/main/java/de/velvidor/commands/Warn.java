/*
 * Handles the warn command. A permitted player names an online target and gives a reason, and the
 * target's count in the shared YAML config rises by one, capped at 3. The warner's name and the
 * reason are stored beside the count, the target is kicked, and each online player holding
 * WarnSystem.Warn gets a notice. The config is then saved through Main.saveCfg. The step that sets
 * 3 also bans the target.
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

public class Warn implements CommandExecutor {

	/**
	 * Copied from Main once, when the executor is built.
	 */
	File file = Main.file;
	YamlConfiguration cfg = Main.cfg;
	String prefix = Main.prefix;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		Player p = sender instanceof Player ? (Player) sender : null;
		
		if(cmd.getName().equalsIgnoreCase("Warn")) {
			if(sender instanceof Player) {
				if(p.hasPermission("WarnSystem.Warn")) {
					// Fewer than two arguments show the usage line, and more than two match no
					// branch, so the reason is a single word and longer input gets no reply.
					if(args.length == 0 || args.length == 1) {
						p.sendMessage(prefix + "§7/warn [Name] [Grund]");
					} else if(args.length == 2) {
						Player t = Bukkit.getPlayer(args[0]);
						String reason = args[1];
						if(t != null) {
							// getInt returns 0 for a player with no entry, so a first warning
							// takes this branch.
							if(cfg.getInt(t.getName() + ".Warns") == 0) {
								cfg.set(t.getName() + ".Warns", 1);
								
								cfg.set(t.getName() + ".Letzte Verwarnung von", p.getName());
								cfg.set(t.getName() + ".Letzter Grund", reason);
								
								// The kick text reads the count back after the set above, so a
								// first warning shows 1.
								t.kickPlayer("§cDu wurdest auf dem Netzwerk verwarnt! \n§7Grund: §4" + reason + "\n" + "§7Verwarnungen: §4" + cfg.getInt(t.getName() + ".Warns"));
								for(Player all : Bukkit.getOnlinePlayers()) {
									if(all.hasPermission("WarnSystem.Warn")) {
										all.sendMessage("§cWARN §7| §cName: §4" + t.getName() + " §cVon: §e" + p.getName() + " §cGrund: §4" + reason);
									}
								}
								Main.saveCfg();
							} else if(cfg.getInt(t.getName() + ".Warns") == 1) {
								cfg.set(t.getName() + ".Warns", 2);
								
								cfg.set(t.getName() + ".Letzte Verwarnung von", p.getName());
								cfg.set(t.getName() + ".Letzter Grund", reason);
								
								t.kickPlayer("§cDu wurdest auf dem Netzwerk verwarnt! \n§7Grund: §4" + reason + "\n" + "§7Verwarnungen: §4" + cfg.getInt(t.getName() + ".Warns"));
								for(Player all : Bukkit.getOnlinePlayers()) {
									if(all.hasPermission("WarnSystem.Warn")) {
										all.sendMessage("§cWARN §7| §cName: §4" + t.getName() + " §cVon: §e" + p.getName() + " §cGrund: §4" + reason);
									}
								}
								Main.saveCfg();
							} else if(cfg.getInt(t.getName() + ".Warns") >= 2) {
								cfg.set(t.getName() + ".Warns", 3);
								
								cfg.set(t.getName() + ".Letzte Verwarnung von", p.getName());
								cfg.set(t.getName() + ".Letzter Grund", reason);
								
								// This kick shows fixed ban text instead of the given reason, but
								// the reason is still stored above and sent to staff below.
								t.kickPlayer(prefix + "§cDu wurdest gebannt! \n" + "§7Grund: §4Zu viele Verwarnungen \n" + "§7Verwarnungen: §4" + cfg.getInt(t.getName() + ".Warns"));
								t.setBanned(true);
								for(Player all : Bukkit.getOnlinePlayers()) {
									if(all.hasPermission("WarnSystem.Warn")) {
										all.sendMessage("§cWARN §7| §cName: §4" + t.getName() + " §7| §cVon: §e" + p.getName() + " §7| §cGrund: §4" + reason + " §7| §4BAN");
									}
								}
								Main.saveCfg();
							}
						} else {
							p.sendMessage(prefix + "§cDer Spieler ist nicht online!");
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
