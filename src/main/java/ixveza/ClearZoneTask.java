/*
 * Runnable that, when run, removes the captured player's name from the engine's shared cooldowns
 * collection.
 */
package ixveza;

import org.bukkit.entity.Player;

class ClearZoneTask implements Runnable {
	
    final CheatEngine owner;
    private final Player player;
	
	ClearZoneTask(CheatEngine owner, Player target) {
		this.owner = owner;
        this.player = target;
	}
	public void run() {
		owner.cooldowns.remove(player.getName());
	}
	
}
