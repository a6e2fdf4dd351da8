/*
 * A check that keeps its per-player data in name-keyed maps and lists. Construction registers it
 * through Checks.enable, which calls setup. setup schedules IncrementCounterTask and
 * MovementChecker to run every tick, and both receive this object so they read and write the same
 * maps. addScore, setCount and updateCount are the shared helpers for changing those counters. The
 * static listMismatch is shared across every instance.
 */
package ixveza;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;

/** Owner of the vertical fly check (MovementChecker) and its per-player records. */
public class CheatEngine extends Checks {
	public static boolean listMismatch;
	public int elapsed;
	/**
	 * One second in nanoseconds.
	 */
	public long graceNanos = 1000000000L;
	public double tolerance = 0.5D;
	public double threshold = 10.0D;
	public boolean inspecting;
	public ArrayList<String> ignoredNames = new ArrayList<>();
	public ArrayList<String> pendingNames = new ArrayList<>();
	public ArrayList<String> queuedNames = new ArrayList<>();
	public ArrayList<String> flagged = new ArrayList<>();
	public ArrayList<String> penalized = new ArrayList<>();
	public ArrayList<String> pendingNotify = new ArrayList<>();
	public HashMap<String, Long> lastSeenTimes = new HashMap<>();
	public HashMap<String, Double> yBoosts = new HashMap<>();
	public HashMap<String, Object> lastVelocities = new HashMap<>();
	public HashMap<String, Double> cooldowns = new HashMap<>();
	public HashMap<String, Object> trackedLocations = new HashMap<>();
	public HashMap<String, Object> trackedVehicles = new HashMap<>();
	public HashMap<String, Object> trackedTargets = new HashMap<>();
	public HashMap<String, Long> notifyTimes = new HashMap<>();
	public HashMap<String, SampleWindow> notifyTasks = new HashMap<>();
	public HashMap<String, Double> playerCounts = new HashMap<>();

	public CheatEngine(String name, String permission) {
		super(name, permission, name);
		enable(this);
	}

	@Override
	public void setup() {
		// Both tasks start on the first tick and repeat every tick. PluginCore.plugin must already
		// be set, so this check can only be built inside onEnable.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new IncrementCounterTask(this), 0L, 1L);
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new MovementChecker(this), 0L, 1L);
	}

	/**
	 * Adds to a player's score and caps it at limit; a missing score counts as 0. For example, a
	 * score of 9.5 with amount 1 and limit 10 stores 10.
	 */
	public void addScore(String name, double limit, double amount) {
		Double score = playerCounts.get(name);
		playerCounts.put(name, Math.min(limit, (score == null ? 0.0D : score) + amount));
	}

	/**
	 * Takes a raw map, so it accepts any of the maps above. Getting the value type wrong shows up
	 * only when the value is read back.
	 */
	public void setCount(String name, HashMap map, double value) {
		map.put(name, value);
	}

	/**
	 * Increments the player's count by 1, treating a missing entry as 0. The cast to Double throws
	 * ClassCastException if the map holds another value type for that name.
	 */
	public void updateCount(String name, HashMap map) {
		Object count = map.get(name);
		map.put(name, (count == null ? 0.0D : (Double) count) + 1.0D);
	}
}
