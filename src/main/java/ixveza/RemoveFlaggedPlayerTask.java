/*
 * Runnable that removes the given player from flaggedPlayers, reached through the session's plugin
 * field.
 */
package ixveza;

import org.bukkit.entity.Player;

class RemoveFlaggedPlayerTask implements Runnable {
	final Session plugin;
	private final Player player;

	RemoveFlaggedPlayerTask(Session plugin, Player player) {
		this.plugin = plugin;
		this.player = player;
	}

	public void run() {
		plugin.plugin.flaggedPlayers.remove(player);
	}
}
