/*
 * Runnable that, when run, removes the captured player's name from the engine's shared penalized
 * collection.
 */
package ixveza;

import org.bukkit.entity.Player;

class ClearFlagTask implements Runnable {
	
    final CheatEngine owner;
    private final Player player;
	
	ClearFlagTask(CheatEngine owner, Player player) {
		this.owner = owner;
        this.player = player;
	}
	public void run() {
		owner.penalized.remove(player.getName());
	}

}
