/*
 * Runs each plug-in feature through ServerTest's console server: the commands, tab completion, the
 * place, click, break and entity-change guards, saving, and the reply language. Each test starts a
 * fresh server in its own temporary folder. run returns only what its own lines printed, while
 * players, blocks and locks persist through the rest of the test.
 */
package de.Dordero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** One test for each job of the plug-in. */
class JobsTest extends ServerTest {

	@Test
	void startWritesTheConfig() {
		assertTrue(new File(dir, "plugins/LCMD/config.yml").isFile());
	}

	@Test
	void helpNeedsItsPermission() {
		// Bob lacks lcmd.help, so /lcmd prints nothing; once he has it, the help header appears.
		assertEquals("", run("join Bob", "Bob /lcmd"));
		assertTrue(run("perm Bob lcmd.help", "Bob /lcmd").contains("[Bob] §8-- §6LCMD-Help §8--"));
	}

	@Test
	void lockSecuresTheLookedAtBlock() {
		// CHEST sets a chest at 0 64 0 with Alice and Bob looking at it, then Alice locks it; her
		// reply is the whole output.
		assertEquals("[Alice] §8[§6LCMD§8]§7 Block locked.", run(CHEST).strip());
		// holders reads Locks.yml from disk, so this also shows that the lock was saved at once.
		assertEquals(List.of("Alice"), holders(CHEST_HOLDERS));
		assertTrue(run("Bob /lock").contains("This block is already secured."));
		assertTrue(run("block 1 64 0 STONE", "look Bob 1 64 0", "Bob /lock").contains("You need to look at"));
	}

	@Test
	void lockSecuresADoorAndItsFloor() {
		assertTrue(run(door(0, 64)).contains("Door locked."));
		// doorHolders gives the floor stone at y 63 and both door halves; locking the lower half
		// stores Alice on all three.
		assertEquals(List.of(List.of("Alice"), List.of("Alice"), List.of("Alice")), doorHolders(0));
	}

	@Test
	void addGivesAnOnlinePlayerAccess() {
		run(CHEST);
		assertTrue(run("Alice /lock add Bob").contains("added §aBob"));
		assertEquals(List.of("Alice", "Bob"), holders(CHEST_HOLDERS));
		// Carol holds nothing here, so even adding herself is refused.
		assertTrue(run("join Carol", "look Carol 0 64 0", "Carol /lock add Carol").contains("This block isn't yours."));
		assertTrue(run("Alice /lock add Zed").contains("Zed§7 is not online."));
		assertEquals(List.of("Alice", "Bob"), holders(CHEST_HOLDERS));
	}

	@Test
	void removeTakesAPlayerOff() {
		run(CHEST);
		run("Alice /lock add Bob");
		assertTrue(run("Alice /lock remove Bob").contains("removed §aBob"));
		assertEquals(List.of("Alice"), holders(CHEST_HOLDERS));
		assertTrue(run("Alice /lock remove Alice").contains("You can't remove yourself."));
		assertEquals(List.of("Alice"), holders(CHEST_HOLDERS));
	}

	@Test
	void overrideNeedsItsPermission() {
		run(CHEST);
		// Without lcmd.override Bob is refused; with it, the holders are replaced by Bob alone and
		// Alice is dropped.
		assertTrue(run("Bob /lock override Bob").contains("missing the correct permission"));
		assertTrue(run("perm Bob lcmd.override", "Bob /lock override Bob").contains("Changed block ownership to §aBob"));
		assertEquals(List.of("Bob"), holders(CHEST_HOLDERS));
	}

	@Test
	void oneArgumentGetsTheUsage() {
		assertTrue(run("join Alice", "Alice /lock add").contains("Usage: /lock |add/remove/override| |Name|"));
	}

	@Test
	void unlockRemovesTheProtection() {
		run(CHEST);
		assertTrue(run("Bob /unlock").contains("This block isn't yours."));
		assertTrue(run("Alice /unlock").contains("Lock removed."));
		// Unlocking deletes the holders section, which holders reads as an empty list; a second
		// /unlock then finds no lock.
		assertEquals(List.of(), holders(CHEST_HOLDERS));
		assertTrue(run("Alice /unlock").contains("This block isn't secured."));
	}

	@Test
	void tabCompletesLock() {
		run("join Alice", "join Bob");
		// An empty first argument matches all three sub-commands in Completer's order; "re" leaves
		// only remove, and "b" finds Bob.
		assertEquals("tab: add remove override", run("tab Alice lock ").strip());
		assertEquals("tab: remove", run("tab Alice lock re").strip());
		assertEquals("tab: Bob", run("tab Alice lock add b").strip());
		assertEquals("tab:", run("tab Alice lock add Bob x").strip());
	}

	@Test
	void placingAChestOrFurnaceLocksIt() {
		// Placing a chest or a furnace locks it for the placer without /lock, and each is saved
		// under its own type.
		assertTrue(run("join Alice", "place Alice 0 64 0 CHEST").contains("Chest locked."));
		assertTrue(run("place Alice 1 64 0 FURNACE").contains("Furnace locked."));
		assertEquals(List.of("Alice"), holders(CHEST_HOLDERS));
		assertEquals(List.of("Alice"), holders(zugriff("Locks", 1, 64, 0, "FURNACE")));
	}

	@Test
	void clickingALockedBlockIsGuarded() {
		run(CHEST);
		// A non-holder's right click is cancelled and names the owner; a left click is cancelled
		// without a message.
		assertEquals("[Bob] §8[§6LCMD§8]§7 This block was secured by §aAlice\nPlayerInteractEvent cancelled",
				run("click Bob right").strip());
		assertEquals("PlayerInteractEvent cancelled", run("click Bob left").strip());
		assertEquals("PlayerInteractEvent not cancelled", run("click Alice right").strip());
		assertEquals("[Admin] §8[§6LCMD§8]§7 This block was secured by §aAlice\nPlayerInteractEvent not cancelled",
				run("join Admin", "perm Admin lcmd.bypass", "look Admin 0 64 0", "click Admin right").strip());
	}

	@Test
	void breakingALockedBlockIsGuarded() {
		run(CHEST);
		String bob = run("break Bob");
		// Bob's break is refused and cancelled; Alice's break removes the lock and goes ahead.
		assertTrue(bob.contains("This block isn't yours.") && bob.contains("BlockBreakEvent cancelled"));
		String alice = run("break Alice");
		assertTrue(alice.contains("Lock removed.") && alice.contains("BlockBreakEvent not cancelled"));
		assertEquals(List.of(), holders(CHEST_HOLDERS));
	}

	@Test
	void entityChangesOfALockedBlockAreCancelled() {
		run(CHEST);
		// Only the locked spot is guarded; 1 64 0 holds no lock, so its change goes through.
		assertEquals("EntityChangeBlockEvent cancelled", run("change 0 64 0 AIR").strip());
		assertEquals("EntityChangeBlockEvent not cancelled", run("change 1 64 0 AIR").strip());
	}

	@Test
	void locksAndDoorsSurviveARestart() throws Exception {
		run(CHEST);
		run(door(2, 64));
		restart();
		// After the restart only the data files carry the locks over, so Bob and the blocks are
		// set again before the clicks.
		run("join Bob", "block 0 64 0 CHEST", "look Bob 0 64 0");
		assertTrue(run("click Bob right").contains("This block was secured by §aAlice"));
		run("block 2 64 0 OAK_DOOR", "block 2 65 0 OAK_DOOR", "look Bob 2 65 0");
		assertTrue(run("click Bob right").contains("This door was secured by §aAlice"));
	}

	@Test
	void germanRepliesAfterARestart() throws Exception {
		Path config = dir.toPath().resolve("plugins/LCMD/config.yml");
		// config.yml is edited on disk and the server is restarted; the reply to /lock then comes
		// in German.
		Files.writeString(config, Files.readString(config).replace("Language: en", "Language: de"));
		restart();
		assertTrue(run(CHEST).contains("Block gesichert."));
	}
}
