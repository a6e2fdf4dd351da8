/*
 * Runnable that removes the given player from trackedPlayers, reached through the session's plugin
 * field.
 */
package ixveza;

import org.bukkit.entity.Player;

class RemoveTrackedPlayerTask implements Runnable {
	final Session plugin;
	private final Player player;

	RemoveTrackedPlayerTask(Session plugin, Player player) {
		this.plugin = plugin;
		this.player = player;
	}

	public void run() {
		plugin.plugin.trackedPlayers.remove(player);
	}
}
