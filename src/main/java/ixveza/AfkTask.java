/*
 * Each call to run updates a tick-rate estimate, keeps per-player movement state current and,
 * about once a second, decays violation levels and cooldowns. The tick rate goes into
 * PluginCore.tps and tpsRatio. For every joined, online player it refreshes the PlayerData fields
 * other code reads: buffered speed, head blocking, and liquid, swim, slow-block and climb levels
 * that ramp between 0 and 1. Players found offline are gathered during the loop and removed after
 * it, so joinedPlayers is not changed while it is being iterated. State is shared with PluginCore
 * statics and the plugin's maps.
 */
package ixveza;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

class AfkTask implements Runnable {

	long currentSecond;
	long previousSecond;
	/**
	 * Counts run calls seen within the wall-clock second held in previousSecond.
	 */
	int ticksThisSecond;
	/**
	 * Minimum gap between cleanup passes: one second in nanoseconds.
	 */
	Long intervalNanos;
	long lastCleanupNanos;
	/**
	 * Shared by all players, not kept per player, so the nearby-entity refresh happens on every
	 * sixth player iteration overall.
	 */
	int nearbyRefreshCounter;
	/**
	 * Cycles 0 to 20, advancing once per online player.
	 */
	int batchCounter;
	final PluginCore plugin;
	private static final String[] STRINGS;

	// Decode the packed message table
	static {
		String[] decoded = new String[7];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int chunkLength = 37;
		int pos = -1;
		// The first pass skips nothing because pos starts at -1. Each later pass skips the length
		// character read at the end of the previous pass. Each pass then unmasks one chunk and
		// reads the next chunk's length from the character after it.
		while (true) {
			pos++;
			decoded[count++] = unmask(packed.substring(pos, pos + chunkLength), 53);
			pos += chunkLength;
			if (pos >= packedLength) {
				break;
			}
			chunkLength = packed.charAt(pos);
		}
		packed = "";
		packedLength = packed.length();
		// The second table uses key 44 and fills the slots after the first table's entries.
		chunkLength = 8;
		pos = -1;
		while (true) {
			pos++;
			decoded[count++] = unmask(packed.substring(pos, pos + chunkLength), 44);
			pos += chunkLength;
			if (pos >= packedLength) {
				break;
			}
			chunkLength = packed.charAt(pos);
		}
		STRINGS = decoded;
	}

	// XOR each character with the key and a seven-step pattern
	private static String unmask(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 100;
					break;
				case 1:
					mask = 84;
					break;
				case 2:
					mask = 3;
					break;
				case 3:
					mask = 108;
					break;
				case 4:
					mask = 93;
					break;
				case 5:
					mask = 94;
					break;
				default:
					mask = 69;
					break;
			}
			// The effective XOR is key ^ mask; for key 53 at index 0 that is 53 ^ 100 = 81.
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	AfkTask(PluginCore plugin) {
		this.plugin = plugin;
		this.intervalNanos = Long.valueOf(1000000000);
		this.lastCleanupNanos = 0;
		this.nearbyRefreshCounter = 0;
		// Starting at 20 makes the first increment wrap it to 0.
		this.batchCounter = 20;
	}

	@Override
	public void run() {
		CheckFlags.isActive();

		// TPS calculation
		currentSecond = System.currentTimeMillis() / 1000;
		if (previousSecond == currentSecond) {
			ticksThisSecond++;
		} else {
			previousSecond = currentSecond;
			PluginCore.tps = (PluginCore.tps == 0.0D) ? ticksThisSecond : (PluginCore.tps + ticksThisSecond) / 2.0D;
			PluginCore.tps += 0.5D;
			if (PluginCore.tps > 20.0) {
				PluginCore.tps = 20.0;
			}
			// The tick that crosses into a new second is not counted in the new total.
			ticksThisSecond = 0;
			PluginCore.tpsRatio = PluginCore.tps / 20;
		}
		PluginCore.tickCounter += 1;
		// Resets well before the integer limit so the counter never overflows.
		if (PluginCore.tickCounter >= Integer.MAX_VALUE - 1000) {
			PluginCore.tickCounter = 0;
		}

		Iterator<PlayerData> it = plugin.playerDataByName.values().iterator();
		while (it.hasNext()) {
			PlayerData pd = it.next();
			boolean online = pd.bukkitPlayer.isOnline();
			if (!online) {
				// Data is dropped on the 51st tick a player is seen offline; this loop never
				// resets offlineTicks.
				if ((++pd.offlineTicks) > 50) {
					plugin.playerDataByName.remove(pd.playerName);
					PluginCore.forget(pd.bukkitPlayer);
				}
			}
		}

		// Collected here and removed after the loop so joinedPlayers is not modified
		// mid-iteration.
		ArrayList<Player> offlineList = new ArrayList<>();
		Iterator<Player> pit = plugin.joinedPlayers.iterator();
		while (pit.hasNext()) {
			Player p = pit.next();
			if (!p.isOnline()) {
				offlineList.add(p);
				continue;
			}

			batchCounter++;
			if (batchCounter > 20) {
				batchCounter = 0;
			}

			PlayerData data = PlayerData.getData(p);
			// Decays by a fifth of the configured value each tick (default 0.06 gives 0.012) and
			// is floored at 0.
			data.bufferedSpeed -= PluginCore.settings.getDoubleOrChecked(STRINGS[4], 0.06, true) / 5.0D;
			if (data.bufferedSpeed < 0.0D) {
				data.bufferedSpeed = 0.0D;
			}

			data.placing = PluginCore.isSolidAt(p.getLocation(), false);
			plugin.advance(1);
			plugin.advance(1);
			plugin.advance(2);
			plugin.advance(2);
			plugin.advance(4);

			// AimAssist tracking
			try {
				if (AimAssist.instance != null) {
					AimAssist.instance.trackAim(p);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			plugin.advance(4);

			// Base per-tick step for the levels below.
			double step = 0.05D;
			data.debug = PluginCore.isDebugPlayer(p);

			// Checks the block 1.8 above the feet first, then 2.2 above if that one is not solid.
			Block blockAtHead = p.getLocation().add(0.0D, 1.8D, 0.0D).getBlock();
			boolean hitHead = blockAtHead.getType().isSolid();

			if (!hitHead) {
				blockAtHead = p.getLocation().add(0.0D, 2.2D, 0.0D).getBlock();
				hitHead = blockAtHead.getType().isSolid();
			}

			data.headBlocked = hitHead;
			data.wasFlying = PluginCore.isFlying(p);

			if (PluginCore.isLiquid(PluginCore.blockAt(p.getLocation())) && !PluginCore.isExempt(p)) {
				if (data.liquidLevel != 1.0D) {
					// Rises about 0.0052 per tick, or about 0.0172 when the offset block is also
					// liquid (around 58 ticks to reach 1). Falls 0.055 per tick.
					data.liquidLevel += step / 2.9D * 0.3D;
					if (PluginCore.isLiquid(PluginCore.offsetBlock(p.getLocation(), 1))) {
						data.liquidLevel += step / 2.9D * 0.7D;
					}
					if (data.liquidLevel > 1.0D) {
						data.liquidLevel = 1.0D;
					}
				}
			} else if (data.liquidLevel != 0.0D) {
				data.liquidLevel -= step * 1.1D;
				if (data.liquidLevel < 0.0D) {
					data.liquidLevel = 0.0D;
				}
			}

			try {
				boolean notSwimming = true;
				if (PluginCore.isInWater(p.getLocation()) && p.isSwimming()) {
					notSwimming = false;
					if (data.swimLevel != 1.0D) {
						// Rises 0.05 per tick (20 ticks to 1) and falls about 0.033 per tick (30
						// ticks to 0).
						data.swimLevel += step;
						if (data.swimLevel > 1.0D) {
							data.swimLevel = 1.0D;
						}
					}
				}
				if (notSwimming && data.swimLevel != 0.0D) {
					data.swimLevel -= step / 1.5D;
					if (data.swimLevel < 0.0D) {
						data.swimLevel = 0.0D;
					}
				}
			} catch (Exception | Error e) {
				// swimming checks are skipped when they fail
			}

			if (!PluginCore.isExempt(p) && PluginCore.isNearSlowBlock(p.getLocation())) {
				data.inSlowBlock = true;
				if (data.slowLevel != 1.0D) {
					// Gain is about 0.0086, doubled when actually inside a slow block.
					double gain = step / 2.9D * 0.5D;
					data.slowLevel += gain;
					if (PluginCore.isInSlowBlock(p.getLocation())) {
						data.slowLevel += gain;
					}
					if (data.slowLevel > 1.0D) {
						data.slowLevel = 1.0D;
					}
				}
			} else {
				data.inSlowBlock = false;
				if (data.slowLevel != 0.0D) {
					data.slowLevel -= step / 1.5D;
					if (data.slowLevel < 0.0D) {
						data.slowLevel = 0.0D;
					}
				}
			}

			if (PluginCore.isClimbing(p)) {
				if (data.climbLevel != 1.0D) {
					data.climbLevel += step;
					if (data.climbLevel > 1.0D) {
						data.climbLevel = 1.0D;
					}
				}
			} else if (data.climbLevel != 0.0D) {
				// Falls at a quarter of the rise rate, so 80 ticks from 1 to 0.
				data.climbLevel -= step / 4.0D;
				if (data.climbLevel < 0.0D) {
					data.climbLevel = 0.0D;
				}
			}

			nearbyRefreshCounter++;
			if (nearbyRefreshCounter > 5) {
				List<Entity> nearby;
				// A mounted player uses a radius of 2 around the mount; otherwise a radius of 5
				// around the player.
				if (data.mount != null) {
					nearby = data.mount.getNearbyEntities(2.0D, 2.0D, 2.0D);
				} else {
					nearby = p.getNearbyEntities(5.0D, 5.0D, 5.0D);
				}
				// New entities are added without duplicates, then any not in this scan are
				// dropped, so the list matches the scan and keeps existing order.
				for (Entity entity : nearby) {
					if (!data.nearbyEntities.contains(entity)) {
						data.nearbyEntities.add(entity);
					}
				}
				Iterator<Entity> tracked = data.nearbyEntities.iterator();
				while (tracked.hasNext()) {
					Entity entity = tracked.next();
					if (!nearby.contains(entity)) {
						data.nearbyEntities.remove(entity);
					}
				}
				nearbyRefreshCounter = 0;
			}
		}

		plugin.advance(6);
		for (Player p : offlineList) {
			PluginCore.forget(p);
			PlayerData data = PlayerData.getData(p);
			plugin.playerDataByName.remove(data.playerName);
			plugin.joinedPlayers.remove(p);
		}
		// Cleared every tick, after all players are processed.
		plugin.pendingActions.clear();

		long now = System.nanoTime();
		// lastCleanupNanos starts at 0 and is set only after both passes.
		if (now > lastCleanupNanos + intervalNanos) {
			try {
				Iterator<String> names = plugin.violationLevels.keySet().iterator();
				while (names.hasNext()) {
					String name = names.next();
					double level = plugin.violationLevels.get(name);
					double decay = PluginCore.settings.getDoubleOrChecked(STRINGS[3], 0.05, true);
					double threshold = PluginCore.settings.getDoubleChecked(STRINGS[2], true);
					// A player at or above the threshold is flagged and removed. A player that is
					// not found stays and keeps decaying. Map.replace does nothing on a removed
					// key.
					if (level >= threshold) {
						try {
							Player player = Bukkit.getPlayer(name);
							if (player != null) {
								PluginCore.flag(player, STRINGS[1], STRINGS[5], "", STRINGS[6], Double.NaN);
								plugin.violationLevels.remove(name);
							}
						} catch (NullPointerException e) {
							plugin.violationLevels.remove(name);
							continue;
						}
					}
					// Example: 0.12 with decay 0.05 goes 0.07, 0.02, -0.03, and is removed on the
					// third pass.
					level -= decay;
					plugin.violationLevels.replace(name, level);
					if (level < 0.0D) {
						plugin.violationLevels.remove(name);
					}
				}
			} catch (Exception e) {
				// a failed pass is skipped
			}

			try {
				Iterator<Player> players = plugin.playerCooldowns.keySet().iterator();
				while (players.hasNext()) {
					Player player = players.next();
					double value = plugin.playerCooldowns.get(player);
					// Example: 1.2 with the default 0.5 goes 0.7, 0.2, -0.3, and is then removed.
					double remaining = value - PluginCore.settings.getDoubleOrChecked(STRINGS[0], 0.5, true);
					plugin.playerCooldowns.put(player, remaining);
					if (remaining < 0.0D) {
						plugin.playerCooldowns.remove(player);
					}
				}
			} catch (Exception e) {
				// a failed pass is skipped
			}
			lastCleanupNanos = now;
		}
		plugin.advance(6);
	}
}
