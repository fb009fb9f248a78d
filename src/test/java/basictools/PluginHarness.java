package basictools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the packaged plug-in jar once per JVM through Bukkit's own plug-in manager, with a mocked
 * server whose players and world are made anew for each test.
 */
abstract class PluginHarness {

	/** The 1.8.8 API declares these twice (old and new return type); redeclared so mocks stub the new ones. */
	interface TestServer extends Server {
		@Override
		Collection<? extends Player> getOnlinePlayers();
	}

	/**
	 * Redeclared for the same reason as TestServer.
	 */
	interface TestPlayer extends Player {
		@Override
		double getHealth();
	}

	static final String PREFIX = "§7[§6BasicTools§7] ";
	static final String NO_PERMS = "§cDu hast keine Rechte für diesen Befehl!";
	static final String NOT_ONLINE = PREFIX + "§cDer Spieler ist nicht online!";
	static final File CONFIG = new File("plugins/BasicTools/Config.yml");

	/**
	 * Filled by the logger's handler; noSevereRecord requires it to be empty after each test.
	 */
	static final List<LogRecord> severe = new ArrayList<>();
	static final Map<String, Player> players = new HashMap<>();
	static final Map<String, OfflinePlayer> offlinePlayers = new HashMap<>();
	static TestServer server;
	static SimpleCommandMap commandMap;
	static SimplePluginManager pluginManager;
	static Plugin plugin;
	static World world;
	static ConsoleCommandSender console = mock(ConsoleCommandSender.class);
	/** Bukkit.setServer works once per JVM, so a failed load is kept and reported to every later test. */
	static Exception loadFailure;

	@BeforeEach
	void setUpHarness() throws Exception {
		// Players are per test, while the plugin and its executors stay loaded across tests in one
		// JVM.
		players.clear();
		offlinePlayers.clear();
		// A new world mock each test, so verify(world) sees only this test's calls; getWorld reads
		// the field and returns the current one.
		world = mock(World.class);
		when(world.getName()).thenReturn("world");
		if (loadFailure != null) {
			throw loadFailure;
		}
		// Loads only once; later tests reuse the enabled plugin and its config file.
		if (plugin == null) {
			try {
				load();
			} catch (Exception e) {
				loadFailure = e;
				throw e;
			}
		}
	}

	@AfterEach
	void noSevereRecord() {
		assertEquals(List.of(), severe, "SEVERE records were logged");
	}

	private static void load() throws Exception {
		Logger logger = Logger.getLogger("BasicToolsTest");
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				if (record.getLevel() == Level.SEVERE) {
					severe.add(record);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		server = mock(TestServer.class);
		// Plugin loggers pass records up to the server's logger, so load and enable errors reach
		// the severe list.
		when(server.getLogger()).thenReturn(logger);
		Bukkit.setServer(server);
		commandMap = new SimpleCommandMap(server);
		pluginManager = new SimplePluginManager(server, commandMap);
		pluginManager.registerInterface(JavaPluginLoader.class);
		when(server.getPluginManager()).thenReturn(pluginManager);
		when(server.getConsoleSender()).thenReturn(console);
		when(server.getPluginCommand(anyString())).thenAnswer(i -> commandMap.getCommand(i.getArgument(0)));
		// HashMap lookup is by exact name, so a name in other letter case is not found.
		when(server.getPlayer(anyString())).thenAnswer(i -> players.get(i.getArgument(0)));
		// Like the server: the online player of that name, else one made for the name.
		when(server.getOfflinePlayer(anyString())).thenAnswer(i -> players.containsKey(i.getArgument(0))
				? players.get(i.getArgument(0)) : offlinePlayers.computeIfAbsent(i.getArgument(0), name -> {
					OfflinePlayer offline = mock(OfflinePlayer.class);
					when(offline.getName()).thenReturn(name);
					return offline;
				}));
		when(server.getOnlinePlayers()).thenAnswer(i -> players.values());
		when(server.getWorld(anyString())).thenAnswer(i -> world.getName().equals(i.getArgument(0)) ? world : null);

		// The server's own plugins folder exists; the plug-in's folder and config must not yet.
		Path plugins = Path.of("plugins");
		if (Files.exists(plugins)) {
			try (Stream<Path> old = Files.walk(plugins)) {
				old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		Files.createDirectories(plugins);
		// The jar path comes from the pluginJar system property.
		plugin = pluginManager.loadPlugin(new File(System.getProperty("pluginJar")));
		pluginManager.enablePlugin(plugin);
	}

	/** An online player in the test's world; an op holds every permission, others none. */
	static Player player(String name, boolean op) {
		Player p = mock(TestPlayer.class);
		when(p.getName()).thenReturn(name);
		// An op is granted every node, any other player none.
		when(p.hasPermission(anyString())).thenReturn(op);
		when(p.getWorld()).thenReturn(world);
		// A new Location on each call, so code that changes the returned one cannot affect later
		// calls.
		when(p.getLocation()).thenAnswer(i -> new Location(world, 10.5, 64, -3.5, 90f, 10f));
		when(p.getInventory()).thenReturn(mock(PlayerInventory.class));
		players.put(name, p);
		return p;
	}

	static boolean run(CommandSender sender, String commandLine) {
		// dispatch returns false only when no command matches; an executor's false still counts as
		// handled.
		return commandMap.dispatch(sender, commandLine);
	}

	static YamlConfiguration disk() {
		// Reads the file anew, showing what was saved rather than the plugin's memory.
		return YamlConfiguration.loadConfiguration(CONFIG);
	}
}
