/*
 * Dispatches command lines through the harness's command map, as an op who holds every permission
 * or as a player with none. Mockito verifies then check the effects on the mocked players, on the
 * shared mocked world and in the sender's chat. Each test builds its own players, while the
 * plug-in stays loaded across tests.
 */
package basictools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

class CommandsIT extends PluginHarness {

	@Test
	void healAndFeedTheSenderOrANamedPlayer() {
		Player op = player("Opa", true);
		Player bob = player("Bob", false);
		run(op, "heal");
		run(op, "heal Bob");
		run(op, "feed");
		run(op, "feed Bob");
		// Both players must see each effect exactly once: the bare command acts on the op and the
		// named form acts on Bob.
		for (Player p : new Player[] { op, bob }) {
			verify(p).setHealth(20);
			verify(p).sendMessage("§aDu wurdest geheilt!");
			verify(p).setFoodLevel(20);
			verify(p).sendMessage("§aDein Hunger wurde gestillt!");
		}
	}

	@Test
	void dayNightAndSunChangeTheSendersWorld() {
		Player op = player("Opa", true);
		run(op, "day");
		// Day sets world time to 200 and night to 16000, both on the world the sender's getWorld
		// returns.
		verify(world).setTime(200L);
		run(op, "night");
		verify(world).setTime(16000L);
		run(op, "sun");
		verify(world).setStorm(false);
		verify(world).setThundering(false);
		verify(op).sendMessage("§6Die Sonne scheint nun!");
	}

	@Test
	void invseeOpensTheTargetsInventory() {
		Player op = player("Opa", true);
		Player bob = player("Bob", false);
		run(op, "invsee Bob");
		verify(op).openInventory(bob.getInventory());
	}

	@Test
	void spawnBeforeSetSpawnThenSetSpawnStoresThePointAndSpawnTeleportsThere() {
		Player op = player("Opa", true);
		run(op, "spawn");
		// The capital §C in this expected text must match the command's output character for
		// character.
		verify(op).sendMessage(PREFIX + "§CDer Spawn wurde noch nicht gesetzt!");

		run(op, "setspawn");
		verify(op).sendMessage("§aDer Spawn wurde erfolgreich gesetzt!");
		YamlConfiguration onDisk = disk();
		// These are the harness's default player location values (10.5, 64, -3.5, yaw 90, pitch
		// 10), now read back from the config file.
		assertEquals(10.5, onDisk.getDouble("Config.Spawn.X"));
		assertEquals(64.0, onDisk.getDouble("Config.Spawn.Y"));
		assertEquals(-3.5, onDisk.getDouble("Config.Spawn.Z"));
		assertEquals(90.0, onDisk.getDouble("Config.Spawn.Yaw"));
		assertEquals(10.0, onDisk.getDouble("Config.Spawn.Pitch"));
		assertEquals("world", onDisk.getString("Config.Spawn.Worldname"));

		// With the op moved to a world-less origin, a correct teleport target can only come from
		// the stored spawn.
		when(op.getLocation()).thenAnswer(i -> new Location(null, 0, 0, 0));
		run(op, "spawn");
		ArgumentCaptor<Location> to = ArgumentCaptor.forClass(Location.class);
		verify(op).teleport(to.capture());
		// The stored Y is 64 but the teleport lands at 65, so spawn lifts the target one block,
		// and the world is found by its stored name.
		assertEquals(new Location(world, 10.5, 65, -3.5, 90f, 10f), to.getValue());
	}

	@Test
	void gamemodeChangesTheSenderAndGmANamedPlayer() {
		Player op = player("Opa", true);
		Player bob = player("Bob", false);
		run(op, "gamemode creative");
		verify(op).setGameMode(GameMode.CREATIVE);
		verify(op).sendMessage(PREFIX + "§7Du bist nun im §cCreative §7Modus!");
		// The gm alias takes the mode first and the target name second, and the target and the
		// sender each get their own message.
		run(op, "gm survival Bob");
		verify(bob).setGameMode(GameMode.SURVIVAL);
		verify(bob).sendMessage(PREFIX + "§7Du bist nun im §cSurvival §7Modus!");
		verify(op).sendMessage(PREFIX + "§7GameMode von Bob wurde geändert!");
	}

	@Test
	void withoutPermissionEveryCommandAnswersNoPermsAndChangesNothing() {
		Player guest = player("Gast", false);
		player("Bob", false);
		for (String line : new String[] { "heal", "feed", "day", "night", "sun", "invsee Bob", "setspawn", "gamemode creative" }) {
			run(guest, line);
		}
		// Each of the eight lines answers the no-permission text once, so the count is 8.
		verify(guest, times(8)).sendMessage(NO_PERMS);
		verify(guest, never()).setHealth(20);
		verify(guest, never()).setFoodLevel(20);
		verify(world, never()).setTime(anyLong());
		verify(world, never()).setStorm(false);
		verify(guest, never()).openInventory(any(Inventory.class));
		verify(guest, never()).setGameMode(any());
	}

	@Test
	void aPlayerNotOnlineIsReported() {
		Player op = player("Opa", true);
		// No player is registered as Niemand, so the server lookup returns null for all four
		// commands.
		for (String line : new String[] { "heal Niemand", "feed Niemand", "invsee Niemand", "gm creative Niemand" }) {
			run(op, line);
		}
		verify(op, times(4)).sendMessage(NOT_ONLINE);
	}

	@Test
	void usageLinesForMissingArgumentsAndTheConsole() {
		Player op = player("Opa", true);
		run(op, "invsee");
		verify(op).sendMessage(PREFIX + "§7/invsee [Name]");
		run(op, "gamemode");
		verify(op).sendMessage(PREFIX + "§7/gamemode <survival | creative | adventure | spectator>");

		run(console, "heal");
		// The console's usage line carries no prefix.
		verify(console).sendMessage("/heal [Name]");
		run(console, "gamemode creative");
		// Gamemode from the console never answers with the no-permission text.
		verify(console, never()).sendMessage(NO_PERMS);
	}
}
