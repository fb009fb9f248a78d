/*
 * Checks the state after the harness enables the plug-in: every default config value on disk, a
 * separate executor for each declared command, the gm alias and the console banner.
 */
package basictools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class EnableIT extends PluginHarness {

	@Test
	void enableWritesEveryDefaultRegistersEveryCommandAndPrintsTheBanner() {
		// Insertion order keeps assertion failures in key order, and each key doubles as the
		// failure message.
		Map<String, String> defaults = new LinkedHashMap<>();
		defaults.put("Heal.Message", "&aDu wurdest geheilt!");
		defaults.put("Heal.Permission", "BasicTools.Heal");
		defaults.put("Feed.Message", "&aDein Hunger wurde gestillt!");
		defaults.put("Feed.Permission", "BasicTools.Feed");
		defaults.put("Day.Message", "&aEs ist nun wieder Tag!");
		defaults.put("Day.Permission", "BasicTools.Day");
		defaults.put("Night.Message", "&aEs ist nun Nacht!");
		defaults.put("Night.Permission", "BasicTools.Night");
		defaults.put("Sun.Message", "&6Die Sonne scheint nun!");
		defaults.put("Sun.Permission", "BasicTools.Sun");
		defaults.put("Rain.Message", "&7Es regnet nun!");
		defaults.put("Rain.Permission", "BasicTools.Rain");
		defaults.put("Invsee.Permission", "BasicTools.Invsee");
		defaults.put("SetSpawn.Message", "&aDer Spawn wurde erfolgreich gesetzt!");
		defaults.put("SetSpawn.Permission", "BasicTools.SetSpawn");
		defaults.put("GameMode.Permission", "BasicTools.GameMode");
		YamlConfiguration onDisk = disk();
		// Keys are relative to Config.Commands, so Heal.Message is read from
		// Config.Commands.Heal.Message.
		defaults.forEach((key, value) -> assertEquals(value, onDisk.getString("Config.Commands." + key), key));

		assertEquals(12, plugin.getDescription().getCommands().size());
		for (String name : plugin.getDescription().getCommands().keySet()) {
			PluginCommand command = server.getPluginCommand(name);
			assertSame(plugin, command.getPlugin(), name);
			// A PluginCommand uses its owning plug-in as executor until setExecutor is called, so
			// this proves each command was given an executor of its own.
			assertNotSame(plugin, command.getExecutor(), name + " has no executor of its own");
		}
		// Looking up gm must return the same command object as gamemode, which makes it an alias.
		assertSame(server.getPluginCommand("gamemode"), server.getPluginCommand("gm"));

		// Enabling prints the author banner to the console sender.
		verify(console).sendMessage("§6BasicTools §7| §4§lEntwickelt von ExampleDev");
		assertTrue(plugin.isEnabled());
	}
}
