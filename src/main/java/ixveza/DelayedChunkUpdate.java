/*
 * Re-sends one chunk snapshot to one player through the refresh task's plugin, using the player,
 * snapshot, material and world captured when the task was scheduled.
 */
package ixveza;

import org.bukkit.ChunkSnapshot;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

class DelayedChunkUpdate implements Runnable {
	private final Player player;
	private final ChunkSnapshot snapshot;
	private final Material material;
	private final World world;
	/**
	 * Gives access to the plugin whose sendChunkBlocks does the sending.
	 */
	final ChunkRefreshTask sender;

	DelayedChunkUpdate(ChunkRefreshTask sender, Player player, ChunkSnapshot snapshot,
			Material material, World world) {
		this.sender = sender;
		this.player = player;
		this.snapshot = snapshot;
		this.material = material;
		this.world = world;
	}

	@Override
	public void run() {
		this.sender.plugin.sendChunkBlocks(this.player, this.snapshot,
				this.material, this.world);
	}
}
