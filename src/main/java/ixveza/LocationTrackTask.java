/*
 * Once per run, records movement state for each player in the registry's player collection into
 * that player's PlayerData. The state covers location, eye location, whether the feet are in a
 * solid block, whether the player stands on something, sneaking and the client's on-ground flag.
 * It also settles a pending teleport by storing the current position as the last safe spot. A
 * queued safe location is consumed each run: it is applied with setBack unless the player is
 * exempt, then cleared.
 */
package ixveza;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.entity.Player;

class LocationTrackTask implements Runnable {
	
	final CheckRegistry plugin;
	private static final String[] strings;
	
	// Decodes the obfuscated message table.
	static {
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkLength = 13;
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 9;
					break;
				case 1:
					mask = 41;
					break;
				case 2:
					mask = 34;
					break;
				case 3:
					mask = 2;
					break;
				case 4:
					mask = 67;
					break;
				case 5:
					mask = 72;
					break;
				default:
					mask = 126;
					break;
				}
				// Each character is XORed with a key that cycles through seven values by its
				// position within the chunk.
				chars[pos] = (char) (chars[pos] ^ (43 ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			// The character right after each chunk gives the next chunk's length, and decoding
			// stops once the offset passes the end of the input.
			if ((offset += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(offset);
				continue;
			}
			strings = decoded;
			break;
		}
	}
	
	LocationTrackTask(CheckRegistry plugin) {
		this.plugin = plugin;
	}
	public void run() {
		
		PluginCore[] cores = CheckRegistry.getCores();
		// The per-player pass runs only when getCores returns null or the config boolean under the
		// first key is on.
		if (cores == null || this.plugin.config.getBoolean(strings[0])) {
			Iterator<Player> playerIterator = this.plugin.plugin.players.iterator();
			boolean flag = cores == null;
			while (flag || playerIterator.hasNext())
				if (flag) {
					flag = false;
				} else {
					Player player = playerIterator.next();
					PlayerData data = PlayerData.getData(player);
					data.fromLocation = player.getLocation();
					data.previousLocation = player.getEyeLocation();
					data.inSolidBlock = PluginCore.isSolid(PluginCore.blockAt(player.getLocation()));
					// Standing is tested first against the block at the feet; only if that fails
					// is isOn retried with the exact location, and the outcome becomes
					// standingOnBlock.
					flag = PluginCore.isOn(PluginCore.blockAt(player.getLocation()), player);
					if ((cores != null) && (!flag)) {
						flag = PluginCore.isOn(player.getLocation(), player);
						if ((cores == null) || (!flag))
							flag = false;
					}
					data.standingOnBlock = flag;
					data.sneaking = this.plugin.plugin.isSneaking(player);
					data.clientOnGround = player.isOnGround();
					// The current position becomes both the last safe and last teleport location,
					// and the flag is cleared so this is recorded once per teleport.
					if ((cores != null) && (data.teleporting)) {
						data.lastSafeLocation = player.getLocation();
						data.lastTeleportLocation = player.getEyeLocation();
						data.teleporting = false;
					}
					// Exempt players are not moved, but their queued safe location is still
					// discarded below.
					if ((data.safeLocation != null) && (!this.plugin.plugin.isExempt(player)) && (cores != null)) {
						// Working on a clone keeps the stored Location object unchanged by the Y
						// adjustment.
						Location loc = data.safeLocation.clone();
						double y = loc.getY();
						// A Y fraction above 0.7 is raised to the next whole block: Y 64.8 gives
						// (int) 64, and 64.8 > 64.7, so Y becomes 65.0; Y 64.5 stays as it is.
						if (y > (int) y + 0.7D)
							loc.setY((int) y + 1.0D);
						this.plugin.plugin.setBack(player, loc, strings[1], true);
					}
					// Cleared for every processed player, whether or not a setback was sent, so
					// one queued location is used at most once.
					data.safeLocation = null;
					flag = false;
				}
			return;
		}
	}

}
