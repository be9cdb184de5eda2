// Stand-in for a Bukkit server (no registry serves one): loads plug-in jars and plays player actions
// read one a line from standard input in a single world, printing what players are told.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer {

	private final File folder;
	private final PrintStream out;
	private final World world = new World("world");
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public ConsoleServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws IOException {
		ConsoleServer server = new ConsoleServer(new File("."), System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				try {
					server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, ConsoleServer.class.getClassLoader()));
				} catch (IOException | ReflectiveOperationException | RuntimeException e) {
					System.out.println("could not load " + jar + ": " + e);
				}
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				server.handle(line);
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		server.stop();
	}

	/**
	 * Loads the plug-in whose plugin.yml the class loader holds: builds its main class with the data
	 * folder plugins/NAME and the commands it declares, then enables it.
	 */
	public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
		YamlConfiguration description;
		try (InputStream stream = loader.getResourceAsStream("plugin.yml")) {
			if (stream == null) {
				throw new IOException("no plugin.yml");
			}
			try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
				description = YamlConfiguration.loadConfiguration(reader);
			}
		}
		Map<String, PluginCommand> declared = new HashMap<>();
		ConfigurationSection section = description.getConfigurationSection("commands");
		if (section != null) {
			for (String name : section.getKeys(false)) {
				String usage = description.getString("commands." + name + ".usage");
				declared.put(name, new PluginCommand(name, usage != null ? usage : "/" + name));
			}
		}
		// Only each command's usage key is read, so aliases declared in plugin.yml are ignored in
		// this stub, unlike Bukkit, which registers them too; a name that an earlier plug-in also
		// declared is simply overwritten here, whereas Bukkit keeps both and reaches the later one
		// through a prefix with the plug-in's name.
		commands.putAll(declared);
		String name = description.getString("name");
		Class<? extends JavaPlugin> main = Class.forName(description.getString("main"), true, loader)
				.asSubclass(JavaPlugin.class);
		JavaPlugin plugin = JavaPlugin.create(main, new File(folder, "plugins/" + name), declared);
		plugins.add(plugin);
		// The plug-in is enabled straight after construction, with no load step first, unlike
		// Bukkit, which calls onLoad before onEnable.
		plugin.onEnable();
		out.println(name + " enabled");
		return plugin;
	}

	/** Plays one action line; see the README for the actions. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "":
			break;
		case "join":
			players.put(words[1].toLowerCase(Locale.ROOT), new Player(words[1], out));
			break;
		case "perm":
			player(words[1]).addPermission(words[2]);
			break;
		case "block":
			block(words, 1).setType(Material.valueOf(words[4]));
			break;
		case "look":
			player(words[1]).lookAt(block(words, 2));
			break;
		case "place": {
			Block block = block(words, 2);
			Material before = block.getType();
			block.setType(Material.valueOf(words[5]));
			if (!fire(new BlockPlaceEvent(block, player(words[1])))) {
				block.setType(before);
			}
			break;
		}
		case "click": {
			Player player = player(words[1]);
			Action action = words[2].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
			fire(new PlayerInteractEvent(player, action, player.getTargetBlock(null, 200)));
			break;
		}
		case "break": {
			Player player = player(words[1]);
			Block block = player.getTargetBlock(null, 200);
			if (fire(new BlockBreakEvent(block, player))) {
				block.setType(Material.AIR);
			}
			break;
		}
		case "change": {
			Block block = block(words, 1);
			if (fire(new EntityChangeBlockEvent(block))) {
				block.setType(Material.valueOf(words[4]));
			}
			break;
		}
		case "tab": {
			// What follows "tab NAME COMMAND " is split on single spaces, so a trailing space asks
			// for the next, still empty argument.
			String[] args = line.replaceFirst("^\\s*tab\\s+\\S+\\s+\\S+\\s?", "").split(" ", -1);
			PluginCommand command = commands.get(words[2].toLowerCase(Locale.ROOT));
			List<String> offers = command == null ? Collections.emptyList()
					: command.tabComplete(player(words[1]), words[2], args);
			out.println("tab: " + String.join(" ", offers));
			break;
		}
		default:
			command(player(words[0]), words);
		}
	}

	/** Disables every plug-in. */
	public void stop() {
		// Plug-ins are disabled here in the order they were loaded, unlike Bukkit, which disables
		// them in reverse order.
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase(Locale.ROOT));
	}

	public Collection<Player> getOnlinePlayers() {
		return Collections.unmodifiableCollection(players.values());
	}

	private Player player(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private Block block(String[] words, int from) {
		return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
				Integer.parseInt(words[from + 2]));
	}

	private void command(Player player, String[] words) {
		String label = words[1].startsWith("/") ? words[1].substring(1) : words[1];
		PluginCommand command = commands.get(label.toLowerCase(Locale.ROOT));
		if (command == null) {
			out.println("unknown command: " + label);
			return;
		}
		command.execute(player, label, Arrays.copyOfRange(words, 2, words.length));
	}

	/** Hands the event to the listeners and prints whether it was cancelled; true when it was not. */
	private boolean fire(Event event) {
		pluginManager.callEvent(event);
		out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " not cancelled"));
		return !event.isCancelled();
	}
}
