/*
 * Tests PlayerData. getData keeps one record per player name. A join re-attaches the existing
 * record to the new Player object and its location. tick raises tickBuffer by one up to a cap of
 * three, and tryConsumeTickBuffer takes two at a time.
 */
package ixveza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.stub.StubPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerDataTest {
	@BeforeEach
	@AfterEach
	void clear() {
		// The three static collections are emptied around each test, so a record made in one test
		// cannot be found by name in the next.
		PluginCore.playerDataByName.clear();
		PluginCore.players.clear();
		PluginCore.joinedPlayers.clear();
	}

	private static StubPlayer player(String name, double x) {
		return new StubPlayer(name, new Location(null, x, 64, 0));
	}

	@Test
	void oneRecordPerName() {
		StubPlayer steve = player("Steve", 0);
		PlayerData data = PlayerData.getData(steve);
		assertSame(data, PlayerData.getData(steve));
		assertNotSame(data, PlayerData.getData(player("Alex", 0)));
	}

	@Test
	void rejoiningPlayerGetsTheRecordReattached() {
		PlayerData first = PlayerData.getData(player("Steve", 0));
		StubPlayer rejoined = player("Steve", 50);
		// The same name at another x: the join handler must put the new Player and its location
		// into the old record instead of creating a second one.
		new PluginCore().onJoin(new PlayerJoinEvent(rejoined, ""));
		PlayerData again = PlayerData.getData(rejoined);
		assertSame(first, again);
		assertSame(rejoined, again.bukkitPlayer);
		assertEquals(rejoined.getLocation(), again.getLocation(false));
	}

	@Test
	void tickAddsOneUpToThree() {
		PlayerData data = PlayerData.getData(player("Steve", 0));
		data.tick();
		assertEquals(1, data.tickBuffer);
		data.tick();
		data.tick();
		data.tick();
		assertEquals(3, data.tickBuffer);
	}

	@Test
	void consumingSpendsTwoUntilTheBufferRunsDry() {
		PlayerData data = PlayerData.getData(player("Steve", 0));
		data.tickBuffer = 3;
		// Worked values: from 3, taking two leaves 1 and returns false. From 1 the buffer ends at
		// 0, not -1, and the call returns true.
		assertFalse(data.tryConsumeTickBuffer());
		assertEquals(1, data.tickBuffer);
		assertTrue(data.tryConsumeTickBuffer());
		assertEquals(0, data.tickBuffer);
	}
}
