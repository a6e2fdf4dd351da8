/*
 * Runnable that, when run, removes the captured player's name from all three tracking collections
 * of the engine: locations, vehicles and targets.
 */
package ixveza;

import org.bukkit.entity.Player;

class ClearTrackingTask implements Runnable {
	
    final CheatEngine owner;
    private final Player player;
	
	ClearTrackingTask(CheatEngine owner, Player target) {
		this.owner = owner;
        this.player = target;
	}
	public void run() {
		owner.trackedLocations.remove(player.getName());
		owner.trackedVehicles.remove(player.getName());
		owner.trackedTargets.remove(player.getName());
	}

}
