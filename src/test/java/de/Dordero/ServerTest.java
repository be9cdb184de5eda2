package de.Dordero;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/** Loads the plug-in from the test class path into a server in a temporary folder, as the console does. */
abstract class ServerTest {

	static final String[] CHEST = { "join Alice", "join Bob", "block 0 64 0 CHEST", "look Alice 0 64 0",
			"look Bob 0 64 0", "Alice /lock" };
	static final String CHEST_HOLDERS = zugriff("Locks", 0, 64, 0, "CHEST");

	@TempDir
	File dir;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	ConsoleServer server;

	@BeforeEach
	void start() throws Exception {
		server = new ConsoleServer(dir, new PrintStream(output, true, StandardCharsets.UTF_8));
		server.load(getClass().getClassLoader());
	}

	void restart() throws Exception {
		server.stop();
		start();
	}

	/** Plays the action lines and gives what they printed. */
	String run(String... lines) {
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString(StandardCharsets.UTF_8);
	}

	/** A door of OAK_DOOR at x, y 64 and 65, standing on STONE, which Alice locks looking at the half at y. */
	static String[] door(int x, int y) {
		return new String[] { "join Alice", "join Bob", "block " + x + " 63 0 STONE", "block " + x + " 64 0 OAK_DOOR",
				"block " + x + " 65 0 OAK_DOOR", "look Alice " + x + " " + y + " 0", "look Bob " + x + " " + y + " 0",
				"Alice /lock" };
	}

	/** The path of a block's holders, built as the plug-in builds it. */
	static String zugriff(String section, int x, int y, int z, String type) {
		return section + ".Location{world=world,x=" + x + ".0,y=" + y + ".0,z=" + z + ".0}." + type + ".zugriff";
	}

	/** The names stored under a holders path, read from the data file on disk. */
	List<String> holders(String path) {
		File file = new File(dir, "plugins/LCMD/Lock/" + (path.startsWith("Doors") ? "Doors.yml" : "Locks.yml"));
		ConfigurationSection section = YamlConfiguration.loadConfiguration(file).getConfigurationSection(path);
		List<String> names = new ArrayList<>();
		if (section != null) {
			for (String uuid : section.getKeys(false)) {
				names.add(section.getString(uuid));
			}
		}
		return names;
	}

	/** The holders of the door at x: floor, lower half, upper half. */
	List<List<String>> doorHolders(int x) {
		return List.of(holders(zugriff("Doors", x, 63, 0, "STONE")), holders(zugriff("Doors", x, 64, 0, "OAK_DOOR")),
				holders(zugriff("Doors", x, 65, 0, "OAK_DOOR")));
	}
}
