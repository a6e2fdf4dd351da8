/*
 * A Runnable that removes one player's entry from the playerMobs map of its CleanupPlayerTask's
 * manager.
 */
package ixveza;

import org.bukkit.entity.Player;

class EntityCleanupTask implements Runnable {
	final CleanupPlayerTask owner;
	private final Player player;

	EntityCleanupTask(CleanupPlayerTask owner, Player player) {
		this.owner = owner;
		this.player = player;
	}

	public void run() {
		// Keyed by name, so the removal works even after the player object goes offline.
		CleanupPlayerTask.getManager(owner).playerMobs.remove(player.getName());
	}
}
