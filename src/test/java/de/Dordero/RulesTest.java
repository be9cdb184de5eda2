/*
 * Checks the rules the jobs rest on: a lock with several holders, anvils locked together with the
 * block beneath them, doors stored as a floor plus two halves, and the refusals non-holders get.
 * Each check goes through ServerTest's run and reads the saved data files with holders or
 * doorHolders.
 */
package de.Dordero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: several holders, anvils, doors and refusals. */
class RulesTest extends ServerTest {

	/**
	 * An anvil lock is stored under Locks twice, once for the anvil and once for the stone under
	 * it.
	 */
	static final String ANVIL = zugriff("Locks", 0, 64, 0, "ANVIL");
	static final String UNDER_ANVIL = zugriff("Locks", 0, 63, 0, "STONE");

	@Test
	void theFirstOfTwoHoldersBreaksTheBlock() {
		// Alice's break frees the lock even while Bob also holds it.
		run(CHEST);
		run("Alice /lock add Bob");
		String alice = run("break Alice");
		assertTrue(alice.contains("Lock removed.") && alice.contains("BlockBreakEvent not cancelled"), alice);
		assertEquals(List.of(), holders(CHEST_HOLDERS));
	}

	@Test
	void offlineNamesAreRefused() {
		run(CHEST);
		assertTrue(run("Alice /lock remove Zed").contains("Zed§7 is not online."));
		// remove and override refuse an offline name just as add does, so Alice stays the only
		// holder.
		assertTrue(run("perm Alice lcmd.override", "Alice /lock override Zed").contains("Zed§7 is not online."));
		assertEquals(List.of("Alice"), holders(CHEST_HOLDERS));
	}

	@Test
	void anAnvilAndTheBlockUnderItKeepTheSameHolders() {
		// Locking the anvil also locks the stone beneath it; add, remove, override and unlock each
		// change both entries alike.
		run("join Alice", "join Bob", "block 0 63 0 STONE", "block 0 64 0 ANVIL", "look Alice 0 64 0",
				"look Bob 0 64 0", "Alice /lock", "Alice /lock add Bob");
		assertEquals(List.of(List.of("Alice", "Bob"), List.of("Alice", "Bob")), List.of(holders(ANVIL), holders(UNDER_ANVIL)));
		run("Alice /lock remove Bob");
		assertEquals(List.of(List.of("Alice"), List.of("Alice")), List.of(holders(ANVIL), holders(UNDER_ANVIL)));
		run("perm Bob lcmd.override", "Bob /lock override Bob");
		assertEquals(List.of(List.of("Bob"), List.of("Bob")), List.of(holders(ANVIL), holders(UNDER_ANVIL)));
		assertTrue(run("Bob /unlock").contains("Lock removed."));
		assertEquals(List.of(List.of(), List.of()), List.of(holders(ANVIL), holders(UNDER_ANVIL)));
	}

	@Test
	void breakingAnAnvilOrTheBlockUnderItFreesBoth() {
		run("join Alice", "block 0 63 0 STONE", "block 0 64 0 ANVIL", "look Alice 0 64 0", "Alice /lock",
				"block 2 63 0 STONE", "block 2 64 0 ANVIL", "look Alice 2 64 0", "Alice /lock");
		// Breaking the anvil at x 0, or the stone under the anvil at x 2, frees both entries of
		// that lock.
		assertTrue(run("look Alice 0 64 0", "break Alice").contains("Lock removed."));
		assertTrue(run("look Alice 2 63 0", "break Alice").contains("Lock removed."));
		for (int x : new int[] { 0, 2 }) {
			assertEquals(List.of(), holders(zugriff("Locks", x, 64, 0, "ANVIL")));
			assertEquals(List.of(), holders(zugriff("Locks", x, 63, 0, "STONE")));
		}
	}

	@Test
	void doorCommandsFromTheUpperHalfReachAllThreeBlocks() {
		// Locking while looking at the upper half at y 65 covers the floor and the lower half as
		// well.
		assertTrue(run(door(0, 65)).contains("Door locked."));
		run("Alice /lock add Bob");
		assertEquals(List.of(List.of("Alice", "Bob"), List.of("Alice", "Bob"), List.of("Alice", "Bob")), doorHolders(0));
		run("Alice /lock remove Bob");
		assertEquals(List.of(List.of("Alice"), List.of("Alice"), List.of("Alice")), doorHolders(0));
		run("perm Alice lcmd.override", "Alice /lock override Bob");
		assertEquals(List.of(List.of("Bob"), List.of("Bob"), List.of("Bob")), doorHolders(0));
		assertTrue(run("Bob /unlock").contains("Lock removed."));
		assertEquals(List.of(List.of(), List.of(), List.of()), doorHolders(0));
	}

	@Test
	void doorCommandsFromTheLowerHalfReachAllThreeBlocks() {
		run(door(0, 64));
		run("Alice /lock add Bob");
		assertEquals(List.of(List.of("Alice", "Bob"), List.of("Alice", "Bob"), List.of("Alice", "Bob")), doorHolders(0));
		run("Alice /lock remove Bob");
		run("perm Alice lcmd.override", "Alice /lock override Bob");
		assertEquals(List.of(List.of("Bob"), List.of("Bob"), List.of("Bob")), doorHolders(0));
		assertTrue(run("Bob /unlock").contains("Lock removed."));
		assertEquals(List.of(List.of(), List.of(), List.of()), doorHolders(0));
		// Once the lock is removed, a second /unlock says the door isn't secured.
		assertTrue(run("Bob /unlock").contains("This door isn't secured."));
	}

	@Test
	void breakingAnyBlockOfADoorFreesTheWholeDoor() {
		run(door(0, 64));
		run(door(2, 65));
		// Bob's door stands on a floor right above Alice's door at x 2.
		run("block 2 66 0 STONE", "block 2 67 0 OAK_DOOR", "block 2 68 0 OAK_DOOR", "look Bob 2 67 0", "Bob /lock");
		// The door at x 4 is locked from its lower half and later broken at its floor.
		run("block 4 63 0 STONE", "block 4 64 0 OAK_DOOR", "block 4 65 0 OAK_DOOR", "look Alice 4 64 0", "Alice /lock");
		// The three doors are broken at the lower half, the upper half and the floor in turn, and
		// each break frees all three entries of its door.
		assertTrue(run("look Alice 0 64 0", "break Alice").contains("Lock removed."));
		assertTrue(run("look Alice 2 65 0", "break Alice").contains("Lock removed."));
		assertTrue(run("look Alice 4 63 0", "break Alice").contains("Lock removed."));
		for (int x : new int[] { 0, 2, 4 }) {
			assertEquals(List.of(List.of(), List.of(), List.of()), doorHolders(x));
		}
		// Bob's floor at y 66 sits right above Alice's upper half, yet Bob keeps his holder: only
		// the broken door is freed.
		assertEquals(List.of("Bob"), holders(zugriff("Doors", 2, 66, 0, "STONE")));
		assertEquals(List.of("Bob"), holders(zugriff("Doors", 2, 67, 0, "OAK_DOOR")));
	}

	@Test
	void aNonHolderIsRefusedAtADoor() {
		run(door(0, 64));
		// Bob may not lock the door again, add, remove or unlock; each reply speaks of a door, not
		// a block.
		assertTrue(run("Bob /lock").contains("This door is already secured."));
		assertTrue(run("Bob /lock add Bob").contains("This door isn't yours."));
		assertTrue(run("Bob /lock remove Alice").contains("This door isn't yours."));
		assertTrue(run("Bob /unlock").contains("This door isn't yours."));
		assertEquals("[Bob] §8[§6LCMD§8]§7 This door was secured by §aAlice\nPlayerInteractEvent cancelled",
				run("click Bob right").strip());
		// His break is refused and cancelled, and Alice stays on all three entries.
		String bob = run("break Bob");
		assertTrue(bob.contains("This door isn't yours.") && bob.contains("BlockBreakEvent cancelled"));
		assertEquals(List.of(List.of("Alice"), List.of("Alice"), List.of("Alice")), doorHolders(0));
	}

	@Test
	void aBypassHolderIsToldWhoSecuredADoor() {
		run(door(0, 64));
		// lcmd.bypass lets Admin use the door without the click being cancelled, but the owner is
		// still named.
		assertEquals("[Admin] §8[§6LCMD§8]§7 This door was secured by §aAlice\nPlayerInteractEvent not cancelled",
				run("join Admin", "perm Admin lcmd.bypass", "look Admin 0 64 0", "click Admin right").strip());
	}
}
