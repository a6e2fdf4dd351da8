/*
 * A task that, when run, removes its player from the plugin's limit-flagged collection, reached
 * through the owning AimAssist.
 */
package ixveza;

import org.bukkit.entity.Player;

class RemoveLimitFlag implements Runnable {
	final AimAssist owner;
	private final Player player;

	RemoveLimitFlag(AimAssist owner, Player player) {
		this.owner = owner;
		this.player = player;
	}

	public void run() {
		owner.plugin.limitFlagged.remove(player);
	}
}
