/*
 * Exercises the warning commands and the login check. Each warning is counted in the config on
 * disk under the player's name, and the third warning bans. Delwarn steps the count down, warninfo
 * reads it back, and a banned player's login is refused with the stored warner and reason. Players
 * are Mockito mocks, so a ban set by the plug-in shows through isBanned only when stubbed.
 */
package basictools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.mockito.ArgumentMatchers.startsWith;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.net.InetAddress;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.junit.jupiter.api.Test;

class WarnSystemIT extends PluginHarness {

	/**
	 * The current warning count is appended to this kick text.
	 */
	private static final String KICK = "§cDu wurdest auf dem Netzwerk verwarnt! \n§7Grund: §4Spam\n§7Verwarnungen: §4";

	@Test
	void warnKicksCountsAndBroadcastsAndTheThirdWarningBans() {
		Player op = player("Opa", true);
		Player guest = player("Gast", false);
		Player wanda = player("Wanda", false);
		// The disk is re-read after every warning, so counts 1, 2 and 3 are each checked as
		// stored.
		for (int count = 1; count <= 3; count++) {
			run(op, "warn Wanda Spam");
			YamlConfiguration onDisk = disk();
			assertEquals(count, onDisk.getInt("Wanda.Warns"));
			assertEquals("Opa", onDisk.getString("Wanda.Letzte Verwarnung von"));
			assertEquals("Spam", onDisk.getString("Wanda.Letzter Grund"));
			// Only warnings one and two kick with the warning text; the third kicks with the ban
			// text checked below.
			if (count < 3) {
				verify(wanda).kickPlayer(KICK + count);
				verify(wanda, never()).setBanned(true);
			}
		}
		verify(wanda).kickPlayer(PREFIX + "§cDu wurdest gebannt! \n§7Grund: §4Zu viele Verwarnungen \n§7Verwarnungen: §43");
		verify(wanda).setBanned(true);
		// The two plain warnings broadcast one format, and the third uses a separate BAN format.
		verify(op, times(2)).sendMessage("§cWARN §7| §cName: §4Wanda §cVon: §eOpa §cGrund: §4Spam");
		verify(op).sendMessage("§cWARN §7| §cName: §4Wanda §7| §cVon: §eOpa §7| §cGrund: §4Spam §7| §4BAN");
		// A player without the permission receives none of the broadcasts.
		verify(guest, never()).sendMessage(startsWith("§cWARN"));
	}

	@Test
	void delwarnStepsDownAndOnlyTheStepFromThreeUnbansTheOfflinePlayer() {
		Player op = player("Opa", true);
		player("Dora", false);
		for (int i = 0; i < 3; i++) {
			run(op, "warn Dora Spam");
		}
		// With Dora offline, the unban can only reach the offline player the harness makes for
		// that name.
		players.remove("Dora");
		run(op, "delwarn Dora");
		assertEquals(2, disk().getInt("Dora.Warns"));
		// The harness keeps one offline mock per name, so this is the same object that delwarn
		// used.
		OfflinePlayer dora = server.getOfflinePlayer("Dora");
		verify(dora).setBanned(false);
		run(op, "delwarn Dora");
		run(op, "delwarn Dora");
		YamlConfiguration onDisk = disk();
		assertEquals(0, onDisk.getInt("Dora.Warns"));
		assertEquals("Letzte Verwarnung gelöscht", onDisk.getString("Dora.Letzter Grund"));
		// The steps from two to one and from one to zero do not unban again; only the step down
		// from three did.
		verify(dora, times(1)).setBanned(false);
		verify(op, times(3)).sendMessage(PREFIX + "§aDie letzte Verwarnung von §eDora §awurde aufgehoben!");
		run(op, "delwarn Dora");
		// At zero warnings, a further delwarn reports that there are none.
		verify(op).sendMessage(PREFIX + "§cDieser Spieler hat keine Verwarnungen!");
	}

	@Test
	void warninfoShowsStoredDataOrNoWarnings() {
		Player op = player("Opa", true);
		player("Wilma", false);
		run(op, "warninfo Wilma");
		// The count is shown green at zero and red once a warning exists.
		verify(op).sendMessage("§7Verwarnungen: §a0");
		run(op, "warn Wilma Spam");
		run(op, "warninfo Wilma");
		verify(op).sendMessage("§7Verwarnungen: §c1");
		verify(op).sendMessage("§7Letzte Verwarnung von: §cOpa");
		verify(op).sendMessage("§7Letzter Grund: §cSpam");
	}

	@Test
	void aBannedPlayerIsTurnedAwayWithTheLastWarnerAndReason() {
		Player op = player("Opa", true);
		Player lea = player("Lea", false);
		run(op, "warn Lea Spam");
		// Stubbed by hand because the mock's setBanned has no effect on isBanned.
		when(lea.isBanned()).thenReturn(true);
		PlayerLoginEvent banned = new PlayerLoginEvent(lea, "localhost", InetAddress.getLoopbackAddress());
		pluginManager.callEvent(banned);
		assertNotEquals(PlayerLoginEvent.Result.ALLOWED, banned.getResult());
		assertEquals("§cDa du zu viele Verwarnungen hast, wurdest du vom Netzwerk §4§lgebannt!\n\n"
				+ "§7Letzte Verwarnung von: §cOpa\n§7Grund der letzten Verwarnung: §cSpam\n§7Dauer: §4PERMANENT", banned.getKickMessage());

		// Uli was never warned and a mock's isBanned defaults to false, so the login stays
		// allowed.
		PlayerLoginEvent allowed = new PlayerLoginEvent(player("Uli", false), "localhost", InetAddress.getLoopbackAddress());
		pluginManager.callEvent(allowed);
		assertEquals(PlayerLoginEvent.Result.ALLOWED, allowed.getResult());
	}

	@Test
	void errorPathsUsageNotOnlineAndNoPermission() {
		Player op = player("Opa", true);
		Player guest = player("Gast", false);
		run(op, "warn Gast");
		verify(op).sendMessage(PREFIX + "§7/warn [Name] [Grund]");
		run(op, "delwarn");
		verify(op).sendMessage(PREFIX + "§7/delwarn [Name]");
		run(op, "warninfo");
		verify(op).sendMessage(PREFIX + "§7/warninfo [Name]");

		// An unknown name makes warn and warninfo report the player as not online, while delwarn
		// only reports that there are no warnings.
		run(op, "warn Niemand Spam");
		run(op, "warninfo Niemand");
		verify(op, times(2)).sendMessage(NOT_ONLINE);
		run(op, "delwarn Niemand");
		verify(op).sendMessage(PREFIX + "§cDieser Spieler hat keine Verwarnungen!");

		run(guest, "warn Opa Spam");
		run(guest, "delwarn Opa");
		run(guest, "warninfo Opa");
		// The warning commands use their own shorter no-permission text, not the shared one.
		verify(guest, times(3)).sendMessage("§cKeine Rechte!");
	}
}
