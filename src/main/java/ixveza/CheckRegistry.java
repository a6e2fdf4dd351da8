package ixveza;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Owner of the location tracking, the pending locations and the speed decay. */
public class CheckRegistry extends Checks {
	/**
	 * Starts as an empty array. It is null only if setCores(null) is called.
	 */
	private static PluginCore[] cores = new PluginCore[0];
	public HashMap<String, Double> decayValues = new HashMap<>();

	public CheckRegistry(String name, String permission) {
		super(name, permission, name);
		enable(this);
	}

	public static PluginCore[] getCores() {
		return cores;
	}

	public static void setCores(PluginCore[] value) {
		cores = value;
	}

	@Override
	public void setup() {
		// Tracking and pending locations run every tick; the decay runs every 20 ticks, once a
		// second at 20 TPS.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new LocationTrackTask(this), 0L, 1L);
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new PendingLocationTask(this), 0L, 1L);
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new SpeedDecayTask(this), 0L, 20L);
	}

	/** Sets the player back to a location queued for him. */
	public void handlePendingLocation(Player player, Location location, PlayerData data) {
		PluginCore.setBack(player, location, "", false);
	}
}
