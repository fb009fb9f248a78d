/*
 * Rejects a banned player's login, showing the last warning's issuer and reason read from the
 * shared YAML config under the player's name.
 */
package de.velvidor.listeners;

import de.velvidor.main.Main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerLoginListener implements Listener{
	
	File file = Main.file;
	/**
	 * Copied from Main when the listener is constructed, so Main.cfg must be loaded before this
	 * listener is created.
	 */
	YamlConfiguration cfg = Main.cfg;
	
	@EventHandler
	public void onJoin(PlayerLoginEvent e) {
		Player p = e.getPlayer();
		if(p.isBanned()) {
			e.disallow(PlayerLoginEvent.Result.KICK_BANNED, "§cDa du zu viele Verwarnungen hast, wurdest du vom Netzwerk §4§lgebannt!\n\n§7Letzte Verwarnung von: §c"+cfg.getString(p.getName()+".Letzte Verwarnung von")+"\n"
					+ "§7Grund der letzten Verwarnung: §c"+cfg.getString(p.getName()+".Letzter Grund")+"\n"
					+ "§7Dauer: §4PERMANENT");
		}
	}
}
