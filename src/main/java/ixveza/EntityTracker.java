/*
 * A check that decides which tracked entities each player can see. Construction stores the
 * instance in the static tracker and registers it through Checks.enable. setup schedules three
 * tasks every five ticks and one startup task after 20 ticks, and all four receive this object.
 * apply walks every online player's tracked entities and sets their processed and hidden flags.
 * Hidden entities are the ones that are not ignored and that fail the isVisible ray cast from the
 * eye. featureEnabled, set through setActive, turns hiding off for everyone.
 */
package ixveza;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/** Owner of the entity hiding: tracks the entities near each player and hides those out of sight. */
public class EntityTracker extends Checks {
	private static String marker = "";
	/**
	 * Holds the last instance built; a second instance replaces it.
	 */
	public static EntityTracker tracker;
	public static HashMap<ChunkKey, Object> chunkMap = new HashMap<>();
	public int initialDelay;
	public int period;
	public int cacheSize = 4;
	public int viewDistance = 5;
	public boolean featureEnabled;
	public double horizontalRange = 48.0D;
	public double verticalRange = 24.0D;

	public EntityTracker(String name, String permission) {
		super(name, permission, name);
		tracker = this;
		enable(this);
	}

	public static String marker() {
		return marker;
	}

	@Override
	public void setup() {
		// Each task starts on the first tick and repeats every 5 ticks, about four times a second
		// at 20 TPS.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new TrackerUpdateTask(this), 0L, 5L);
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new FlagApplyTask(this), 0L, 5L);
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new VisibilityUpdateTask(this), 0L, 5L);
		// Runs once, 20 ticks (one second at full speed) after setup.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(PluginCore.plugin, new DeferredStartupTask(this), 20L);
	}

	public boolean isIgnored(Entity entity) {
		return PluginCore.ignoredTypes.contains(entity.getType());
	}

	public void setActive(boolean active) {
		featureEnabled = active;
	}

	/** Marks each tracked entity as processed and whether it is out of the player's sight. */
	public void apply(boolean processed) {
		for (Player player : PluginCore.players) {
			for (TrackedEntity tracked : PlayerData.getData(player).entityTrackers.values()) {
				tracked.processed = processed;
				// With featureEnabled false, or for an ignored entity, hidden is always false and
				// no ray is cast. The ray starts at the eye, not the feet.
				tracked.hidden = featureEnabled && !tracked.ignored && !isVisible(player, player.getEyeLocation(), tracked.getLocation(tracked.living));
			}
		}
	}

	/** Whether no solid block stands between the two points. */
	public boolean isVisible(Player player, Location from, Location to) {
		// Points in different worlds are treated as not visible. The worlds are compared by
		// reference.
		if (from.getWorld() != to.getWorld())
			return false;
		Vector step = to.toVector().subtract(from.toVector());
		double length = step.length();
		// Zero length returns early; dividing by it below would make the step NaN.
		if (length == 0.0D)
			return true;
		// Scales the step to 0.25 blocks.
		step.multiply(0.25D / length);
		Location probe = from.clone();
		// Probes every 0.25 blocks and stops about half a block short. For length 2, walked goes
		// 0, 0.25 … 1.25, giving six probes at 0.25 to 1.5 from the start.
		for (double walked = 0.0D; walked < length - 0.5D; walked += 0.25D) {
			probe.add(step);
			// Reaching the target's own block ends the walk, so a solid block the target stands
			// inside does not hide it.
			if (probe.getBlockX() == to.getBlockX() && probe.getBlockY() == to.getBlockY() && probe.getBlockZ() == to.getBlockZ())
				break;
			if (probe.getBlock().getType().isSolid())
				return false;
		}
		return true;
	}
}
