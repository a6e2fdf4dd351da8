package ixveza;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.Location;
import org.bukkit.stub.StubPlayer;
import org.bukkit.stub.StubWorld;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The test-bot scan: one pass over the players, as PluginCore schedules it. */
class ProximityScannerTest {
	@BeforeEach
	@AfterEach
	void clear() {
		PluginCore.players.clear();
		PluginCore.skipNames.clear();
		PluginCore.trackedEntities.clear();
	}

	// A player looking at air with no test bot of his own does not end the pass for the players after him.
	@Test
	void playerWithoutTestBotDoesNotEndThePass() {
		StubWorld world = new StubWorld("scan");
		// The player without a test bot comes first, so a pass that stopped at him would leave the
		// skip name in place.
		PluginCore.players.add(new StubPlayer("unwatched", new Location(world, 0, 64, 0)));
		PluginCore.players.add(new StubPlayer("skipped", new Location(world, 8, 64, 0)));
		PluginCore.skipNames.add("skipped");
		// run() is called directly as one pass instead of through the scheduler.
		new ProximityScanner(new PluginCore()).run();
		assertFalse(PluginCore.skipNames.contains("skipped"), "skip name cleared");
	}
}
