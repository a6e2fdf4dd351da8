/*
 * A task that, when run, removes its player from the plugin's speed-flagged collection, reached
 * through the owning AimAssist.
 */
package ixveza;

import org.bukkit.entity.Player;

class RemoveSpeedFlag implements Runnable {
	final AimAssist owner;
	private final Player player;

	RemoveSpeedFlag(AimAssist owner, Player player) {
		this.owner = owner;
		this.player = player;
	}

	public void run() {
		owner.plugin.speedFlagged.remove(player);
	}
}
