package ixveza;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

/** Ray casts through the blocks; the last hit is kept in blockType and hitInfo. */
public class CollisionUtils {
	/**
	 * Shared by all callers and not reset on a miss, so after a false result they still hold the
	 * previous hit.
	 */
	public static Material blockType;
	public static Block hitInfo;

	/** Whether a solid block lies on the segment from start to end. */
	public static boolean hitsBlock(Location start, Location end, boolean liquids) {
		Vector step = end.toVector().subtract(start.toVector());
		double length = step.length();
		Location probe = start.clone();
		// A zero-length segment keeps a zero step: only the start block is probed.
		if (length > 0.0D)
			step.multiply(0.1D / length);
		// Steps of 0.1 blocks, start included: a length of 1.0 probes 11 points.
		for (double walked = 0.0D; walked <= length; walked += 0.1D) {
			Block block = probe.getBlock();
			if (block.getType().isSolid() || (liquids && PluginCore.isLiquid(block))) {
				blockType = block.getType();
				hitInfo = block;
				return true;
			}
			probe.add(step);
		}
		return false;
	}
}
