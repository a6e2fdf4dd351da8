/*
 * A scheduled task that, when run, removes the given player from the plugin's buffer-flagged
 * collection, reached through the owning AimAssist.
 */
package ixveza;

import org.bukkit.entity.Player;

class RemoveBufferFlag implements Runnable {
	final AimAssist owner;
	private final Player player;

	RemoveBufferFlag(AimAssist owner, Player player) {
		this.owner = owner;
		this.player = player;
	}

	public void run() {
		owner.plugin.bufferFlagged.remove(player);
	}
}
