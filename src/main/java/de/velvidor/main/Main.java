/*
 * Sets up the plugin when it is enabled. It makes sure a YAML config file exists under
 * plugins/BasicTools, adds default messages and permission nodes for the commands, and writes the
 * file back. It then registers the login listener and binds each command name to its executor. The
 * folder, file, loaded configuration and message strings are public static fields, so other
 * classes can read and change the shared cfg and save it through saveCfg.
 */
package de.velvidor.main;

import de.velvidor.commands.DayNight;
import de.velvidor.commands.DelWarn;
import de.velvidor.commands.Feed;
import de.velvidor.commands.GameMode;
import de.velvidor.commands.Heal;
import de.velvidor.commands.Invsee;
import de.velvidor.commands.SetSpawn;
import de.velvidor.commands.Spawn;
import de.velvidor.commands.Sun;
import de.velvidor.commands.Warn;
import de.velvidor.commands.WarnInfo;
import de.velvidor.listeners.PlayerLoginListener;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	/**
	 * Relative path, resolved against the server process's working directory.
	 */
	public static File ordner = new File("plugins//BasicTools");
	public static File file = new File("plugins//BasicTools//Config.yml");
	/**
	 * Loaded once when the class is initialized, which happens before onEnable calls loadConfig,
	 * so it holds whatever was on disk at that moment.
	 */
	public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	public static String prefix = "§7[§6BasicTools§7] ";
	public static String NoPerms = "§cDu hast keine Rechte für diesen Befehl!";
	
	@Override
	public void onEnable() {
		// The config is prepared first, so its values are in place before the listener and
		// commands registered below can run.
		loadConfig();
		getEvents();
		getCommands();
		
		Bukkit.getConsoleSender().sendMessage("§7===================");
		Bukkit.getConsoleSender().sendMessage("§6BasicTools §7| §4§lEntwickelt von ExampleDev");
		Bukkit.getConsoleSender().sendMessage("§7===================");
	}
	
	public void loadConfig() {
		// mkdir creates only the BasicTools folder itself, not any missing parent folders.
		if(!(ordner.exists())) {
			ordner.mkdir();
		}
		if(!(file.exists())) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// With copyDefaults enabled, save writes every default key the file lacks and keeps values
		// already set. For example, an edited Heal message survives, while a deleted Feed key is
		// written back.
		cfg.options().copyDefaults(true);
		cfg.addDefault("Config.Commands.Heal.Message", "&aDu wurdest geheilt!");
		cfg.addDefault("Config.Commands.Heal.Permission", "BasicTools.Heal");
		cfg.addDefault("Config.Commands.Feed.Message", "&aDein Hunger wurde gestillt!");
		cfg.addDefault("Config.Commands.Feed.Permission", "BasicTools.Feed");
		cfg.addDefault("Config.Commands.Day.Message", "&aEs ist nun wieder Tag!");
		cfg.addDefault("Config.Commands.Day.Permission", "BasicTools.Day");
		cfg.addDefault("Config.Commands.Night.Message", "&aEs ist nun Nacht!");
		cfg.addDefault("Config.Commands.Night.Permission", "BasicTools.Night");
		cfg.addDefault("Config.Commands.Sun.Message", "&6Die Sonne scheint nun!");
		cfg.addDefault("Config.Commands.Sun.Permission", "BasicTools.Sun");
		cfg.addDefault("Config.Commands.Rain.Message", "&7Es regnet nun!");
		cfg.addDefault("Config.Commands.Rain.Permission", "BasicTools.Rain");
		cfg.addDefault("Config.Commands.Invsee.Permission", "BasicTools.Invsee");
		cfg.addDefault("Config.Commands.SetSpawn.Message", "&aDer Spawn wurde erfolgreich gesetzt!");
		cfg.addDefault("Config.Commands.SetSpawn.Permission", "BasicTools.SetSpawn");
		cfg.addDefault("Config.Commands.GameMode.Permission", "BasicTools.GameMode");
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Static so command classes can persist changes to the shared cfg without a plugin instance;
	 * an IOException is only printed.
	 */
	public static void saveCfg() {
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void getEvents() {
		Bukkit.getPluginManager().registerEvents(new PlayerLoginListener(), this);
	}
	
	public void getCommands() {
		// Each name must be declared in the plugin description, because getCommand returns null
		// for an unknown name and setExecutor would then throw.
		getCommand("Heal").setExecutor(new Heal());
		getCommand("Feed").setExecutor(new Feed());
		// Day and Night each get their own separate DayNight instance.
		getCommand("Day").setExecutor(new DayNight());
		getCommand("Night").setExecutor(new DayNight());
		getCommand("Sun").setExecutor(new Sun());
		getCommand("Invsee").setExecutor(new Invsee());
		getCommand("SetSpawn").setExecutor(new SetSpawn());
		getCommand("Spawn").setExecutor(new Spawn());
		getCommand("GameMode").setExecutor(new GameMode());
		getCommand("Warn").setExecutor(new Warn());
		getCommand("DelWarn").setExecutor(new DelWarn());
		getCommand("WarnInfo").setExecutor(new WarnInfo());
	}

}
