package ixveza;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/** Owner of the world environment levels of the players. */
public class WorldTracker extends Checks {
	public static boolean enabled;
	public static WorldTracker instance;
	public int limit = 1;
	public int normalSetting = 0;
	public int netherSetting = 1;
	public int endSetting = 2;

	public WorldTracker(String name, String permission) {
		super(name, permission, name);
		instance = this;
		enable(this);
	}

	@Override
	public void setup() {
		// Both tasks start at once and repeat every 20 ticks, which is once a second at 20 TPS.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new PlayerEnvironmentTask(this), 0L, 20L);
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new EnvironmentSyncTask(this), 0L, 20L);
	}

	public int getLight(Location location) {
		return location.getBlock().getLightLevel();
	}

	/** Takes a chunk move of the player off the queue. */
	public void handleMove(PlayerData data, boolean done, ChunkKey key, Object extra) {
		// Only a finished move leaves the queue. Extra is not read.
		if (done)
			data.moveEvents.remove(key);
	}
}
