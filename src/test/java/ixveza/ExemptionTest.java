/*
 * Tests that actions from other plug-ins exempt players from checks. Spell, target, skill and cast
 * events put the name in PluginCore.exemptPlayers for 40 server ticks, left clicks set the exempt
 * flag on the player's PlayerData, and AbilityChecker reports active mcMMO abilities. The
 * listeners are registered once on a shared server. Every test starts and ends with exemptions,
 * records, the ability setting and the cached strings reset, so the timing tests can advance the
 * scheduler one tick at a time from a known state.
 */
package ixveza;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elmakers.mine.bukkit.api.event.CastEvent;
import com.gmail.nossr50.api.AbilityAPI;
import com.herocraftonline.heroes.api.events.SkillUseEvent;
import com.nisovin.magicspells.events.SpellCastEvent;
import com.nisovin.magicspells.events.SpellTargetEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.stub.StubPlayer;
import org.bukkit.stub.StubPlugin;
import org.bukkit.stub.StubServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Exemptions granted because of other plug-ins: spell casts, skills, glide clicks and mcMMO abilities. */
class ExemptionTest {
	private static StubServer server;
	// PluginCore cannot be enabled without onEnable, so an enabled stand-in owns the listener registrations.
	private static StubPlugin owner;
	/**
	 * Captured once, before any test changes it, so that reset can restore it after tests that set
	 * it to null.
	 */
	private static final String[] CACHED = PlayerTimerModule.getCachedStrings();

	@BeforeAll
	static void startServer() {
		// Bukkit accepts only one server, so a server already set by another test class is reused.
		if (Bukkit.getServer() == null)
			Bukkit.setServer(new StubServer());
		server = (StubServer) Bukkit.getServer();
		// Gives the static PluginCore fields an instance before any listener is registered or any
		// event is fired.
		PluginCore.plugin = PluginCore.instance = new PluginCore();
		owner = new StubPlugin("ExemptionTest");
		server.getPluginManager().enablePlugin(owner);
		// Registering the four listeners under owner lets stopServer remove them all with one
		// unregisterAll call.
		server.getPluginManager().registerEvents(new PlayerTimerModule(), owner);
		server.getPluginManager().registerEvents(new PlayerScheduler(), owner);
		server.getPluginManager().registerEvents(new PlayerSessionModule(), owner);
		server.getPluginManager().registerEvents(new GlideInteractListener(), owner);
	}

	@AfterAll
	static void stopServer() {
		HandlerList.unregisterAll(owner);
	}

	@BeforeEach
	@AfterEach
	void reset() {
		// Runs both before and after each test, so no exemption, player record or setting leaks
		// into the next test, whatever order JUnit runs them in.
		PluginCore.exemptPlayers.clear();
		PluginCore.playerDataByName.clear();
		PluginCore.alwaysExemptAbilities = false;
		PlayerTimerModule.setCachedStrings(CACHED);
	}

	private static StubPlayer player(String name) {
		return new StubPlayer(name, new Location(null, 0, 64, 0));
	}

	// Exempt from the event on, through tick 39, and no longer after tick 40 (40*tps/20 at tps 20).
	private static void assertExemptFor40Ticks(Event event, String name) {
		// Event dispatch is synchronous, so the name must already be exempt when callEvent
		// returns, before any tick.
		server.getPluginManager().callEvent(event);
		assertTrue(PluginCore.exemptPlayers.contains(name), "exempt after the event");
		for (int tick = 1; tick <= 39; tick++)
			server.tick();
		assertTrue(PluginCore.exemptPlayers.contains(name), "still exempt at tick 39");
		// This fortieth tick is the first one on which the removal task runs, so it ends the
		// window.
		server.tick();
		assertFalse(PluginCore.exemptPlayers.contains(name), "exemption over at tick 40");
	}

	@Test
	void magicSpellsCastExemptsForTwoSeconds() {
		assertExemptFor40Ticks(new SpellCastEvent(player("wizard")), "wizard");
	}

	// Each cast keeps its own window: a second cast at tick 30 is not ended by the first one's task at tick 40.
	@Test
	void secondCastKeepsItsOwnWindow() {
		StubPlayer wizard = player("wizard");
		// Worked timeline: the first cast at tick 0 ends at 40, and the second at tick 30 ends at
		// 70. At tick 45 only the first removal has run, so the player must still be exempt. By
		// tick 70 the second removal has run as well.
		server.getPluginManager().callEvent(new SpellCastEvent(wizard));
		for (int tick = 1; tick <= 30; tick++)
			server.tick();
		server.getPluginManager().callEvent(new SpellCastEvent(wizard));
		for (int tick = 31; tick <= 45; tick++)
			server.tick();
		assertTrue(PluginCore.exemptPlayers.contains("wizard"), "still exempt at tick 45");
		for (int tick = 46; tick <= 70; tick++)
			server.tick();
		assertFalse(PluginCore.exemptPlayers.contains("wizard"), "exemption over at tick 70");
	}

	@Test
	void magicSpellsTargetExemptsForTwoSeconds() {
		assertExemptFor40Ticks(new SpellTargetEvent(player("targeter")), "targeter");
	}

	@Test
	void heroesSkillExemptsForTwoSeconds() {
		assertExemptFor40Ticks(new SkillUseEvent(player("hero")), "hero");
	}

	@Test
	void magicCastExemptsForTwoSeconds() {
		StubPlayer mage = player("mage");
		// CastEvent receives a lambda that returns the mage, not the player itself.
		assertExemptFor40Ticks(new CastEvent(() -> mage), "mage");
	}

	@Test
	void leftClickExemptsFromGlideCheck() {
		// Each action uses its own player name, so a record flagged by the first pass cannot make
		// the second pass succeed.
		for (Action action : new Action[] { Action.LEFT_CLICK_AIR, Action.LEFT_CLICK_BLOCK }) {
			StubPlayer p = player("glider-" + action);
			server.getPluginManager().callEvent(new PlayerInteractEvent(p, action));
			// This exemption is a flag on the PlayerData record, not an entry in exemptPlayers.
			assertTrue(PlayerData.getData(p).exempt, action.name());
		}
	}

	@Test
	void rightClickDoesNotExempt() {
		StubPlayer p = player("builder");
		server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK));
		assertFalse(PlayerData.getData(p).exempt);
	}

	@Test
	void activeMcMMOAbilityExemptsMiner() {
		StubPlayer miner = player("miner");
		// Marks the ability as active in the mcMMO API so that AbilityChecker finds it.
		// SUPER_BREAKER counts both as a mining ability and as a tool ability.
		AbilityAPI.setAbility(miner, "SUPER_BREAKER", true);
		assertTrue(new AbilityChecker().isAnyMiningAbilityEnabled(miner));
		assertTrue(new AbilityChecker().isAnyToolAbilityEnabled(miner));
	}

	@Test
	void noAbilityNoExemptionUnlessAlwaysExempt() {
		StubPlayer miner = player("idle-miner");
		AbilityChecker checker = new AbilityChecker();
		assertFalse(checker.isAnyMiningAbilityEnabled(miner));
		assertFalse(checker.isAnyToolAbilityEnabled(miner));
		// The setting alone makes both answers true, even with no ability active.
		PluginCore.alwaysExemptAbilities = true;
		assertTrue(checker.isAnyMiningAbilityEnabled(miner));
		assertTrue(checker.isAnyToolAbilityEnabled(miner));
	}

	@Test
	void withoutCachedStringsOnlyTheSettingCounts() {
		StubPlayer miner = player("unhooked-miner");
		AbilityAPI.setAbility(miner, "SUPER_BREAKER", true);
		// With no cached strings, AbilityChecker does not consult mcMMO, so the ability set above
		// is ignored until alwaysExemptAbilities is turned on.
		PlayerTimerModule.setCachedStrings(null);
		AbilityChecker checker = new AbilityChecker();
		assertFalse(checker.isAnyMiningAbilityEnabled(miner), "mcMMO not asked");
		assertFalse(checker.isAnyToolAbilityEnabled(miner), "mcMMO not asked");
		PluginCore.alwaysExemptAbilities = true;
		assertTrue(checker.isAnyMiningAbilityEnabled(miner));
		assertTrue(checker.isAnyToolAbilityEnabled(miner));
	}

	@Test
	void greenTerraCountsOnlyAsToolAbility() {
		StubPlayer farmer = player("farmer");
		// GREEN_TERRA counts as a tool ability but not as a mining one, so the two checks give
		// different answers here.
		AbilityAPI.setAbility(farmer, "GREEN_TERRA", true);
		assertTrue(new AbilityChecker().isAnyToolAbilityEnabled(farmer));
		assertFalse(new AbilityChecker().isAnyMiningAbilityEnabled(farmer));
	}
}
