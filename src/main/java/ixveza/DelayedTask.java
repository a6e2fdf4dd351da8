/*
 * A Runnable that sets one player back to a stored target. It is built with the DelayedSyncTask
 * that created it and runs through PluginCore.setBack.
 */
package ixveza;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Sets the player back to the target that DelayedSyncTask handed on. */
class DelayedTask implements Runnable {
	final DelayedSyncTask owner;
	private final Player player;
	private final Location target;
	private final boolean notify;

	DelayedTask(DelayedSyncTask owner, boolean silent, PlayerRecord source, PlayerData data, long startTime, double amount,
			long duration, Player player, long delay, boolean relative, Location target, boolean notify) {
		this.owner = owner;
		this.player = player;
		this.target = target;
		this.notify = notify;
	}

	public void run() {
		// The reason is empty, so even a notifying set-back sends debug players a blank message.
		PluginCore.setBack(player, target, "", notify);
	}
}
