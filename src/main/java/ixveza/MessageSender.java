/*
 * A check that holds per-player counters in name-keyed maps, a general cache, and player lists.
 * Construction registers it through Checks.enable. setup schedules CacheClearTask and
 * PlayerCountdownTask once a second, and both receive this object so they share its maps. flush
 * drops offline players from activePlayers.
 */
package ixveza;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** Owner of the per-player countdowns and the message cache. */
public class MessageSender extends Checks {
	/**
	 * One second in nanoseconds.
	 */
	public long cacheIntervalNanos = 1000000000L;
	public HashMap<Object, Object> cache = new HashMap<>();
	public HashMap<String, Double> countdowns = new HashMap<>();
	public HashMap<String, Double> counters = new HashMap<>();
	public HashMap<String, Double> sprintCounts = new HashMap<>();
	public HashMap<String, Double> cooldowns = new HashMap<>();
	public ArrayList<String> pendingNames = new ArrayList<>();
	public ArrayList<String> trackedNames = new ArrayList<>();
	public ArrayList<Player> knownPlayers = new ArrayList<>();
	public ArrayList<Player> activePlayers = new ArrayList<>();

	public MessageSender(String name, String permission) {
		super(name, permission, name);
		enable(this);
	}

	@Override
	public void setup() {
		// Both tasks start on the first tick and repeat every 20 ticks.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new CacheClearTask(this), 0L, 20L);
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new PlayerCountdownTask(this), 0L, 20L);
	}

	/** Drops the players that have gone offline. */
	public void flush() {
		// Only activePlayers is pruned. The other lists and maps keep offline players.
		activePlayers.removeIf(player -> !player.isOnline());
	}
}
