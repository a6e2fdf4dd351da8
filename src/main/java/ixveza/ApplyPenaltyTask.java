/*
 * Runnable that, when run, calls the engine's addScore with the captured player's name, the
 * engine's threshold value and 1.0.
 */
package ixveza;

import org.bukkit.entity.Player;

class ApplyPenaltyTask implements Runnable {
	
    final CheatEngine owner;
    private final Player player;
	
	ApplyPenaltyTask(CheatEngine owner, Player target) {
		this.owner = owner;
        this.player = target;
	}
	public void run() {
		owner.addScore(player.getName(), owner.threshold, 1.0D);
	}

}
