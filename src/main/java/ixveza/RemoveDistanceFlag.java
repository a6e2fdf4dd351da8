/*
 * A task that, when it runs, removes its player from the plugin's distance-flagged collection,
 * reached through the owning AimAssist.
 */
package ixveza;

import org.bukkit.entity.Player;

class RemoveDistanceFlag implements Runnable {
	final AimAssist owner;
	private final Player player;

	RemoveDistanceFlag(AimAssist owner, Player player) {
		this.owner = owner;
		this.player = player;
	}

	public void run() {
		owner.plugin.distanceFlagged.remove(player);
	}
}
