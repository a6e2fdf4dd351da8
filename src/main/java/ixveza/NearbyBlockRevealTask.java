/*
 * When its config flag is on, sends each tracked player the real data of nearby blocks whose type
 * is in the plugin's revealTypes, but only for blocks that EntityTracker.isVisible reports as
 * visible from the player's eyes. The flag key is decoded once by the static initializer.
 */
package ixveza;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

class NearbyBlockRevealTask implements Runnable {
	final CacheSender plugin;
	private static final String enabledKey;

	NearbyBlockRevealTask(CacheSender plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {
		if (this.plugin.config.getBooleanOr(NearbyBlockRevealTask.enabledKey, false)) {
			// The scan runs from -5 to 5 on each axis, which is 11 × 11 × 11 = 1331 blocks per
			// player in each run.
			int reveal_distance = 5;
			Iterator<Player> playerIter = this.plugin.plugin.players.iterator();

			while (playerIter.hasNext()) {
				Player player = playerIter.next();
				Location base_loc = player.getLocation();

				for (int dx = -reveal_distance; dx <= reveal_distance; ++dx) {
					for (int dy = -reveal_distance; dy <= reveal_distance; ++dy) {
						for (int dz = -reveal_distance; dz <= reveal_distance; ++dz) {
							// clone is needed because Location.add changes the location in place,
							// which would shift base_loc for every later offset.
							Location loc = base_loc.clone().add(dx, dy, dz);
							Block blk = loc.getBlock();
							if (this.plugin.plugin.revealTypes.contains(blk.getType())) {
								// Only reveal blocks in direct line of sight.
								if (EntityTracker.tracker.isVisible(player, player.getEyeLocation(),
										blk.getLocation().add(0.5, 0.5, 0.5))) {
									// sendBlockChange shows the block to this player only and
									// leaves the world unchanged.
									player.sendBlockChange(blk.getLocation(), blk.getBlockData());
								}
							}
						}
					}
				}
			}
		}
	}

	static {
		// Restores the string from its encoded form.
		char[] chars = "".toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 7) {
			case 0:
				key = 2;
				break;
			case 1:
				key = 106;
				break;
			case 2:
				key = 105;
				break;
			case 3:
				key = 18;
				break;
			case 4:
				key = 44;
				break;
			case 5:
				key = 113;
				break;
			default:
				key = 112;
			}
			// Each char is XORed with 26 and with a key that cycles through seven values by index
			// mod 7.
			chars[i] = (char) (chars[i] ^ 26 ^ key);
			i++;
		} while (i < chars.length);
		enabledKey = new String(chars).intern();
	}
}
