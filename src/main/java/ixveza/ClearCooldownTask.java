/*
 * Runnable that, when run, removes the captured player's name from the engine's shared flagged
 * collection.
 */
package ixveza;

import org.bukkit.entity.Player;

class ClearCooldownTask implements Runnable {
	
    final CheatEngine owner;
    private final Player player;
	
	ClearCooldownTask(CheatEngine owner, Player target) {
		this.owner = owner;
        this.player = target;
	}
	public void run() {
		owner.flagged.remove(player.getName());
	}

}
