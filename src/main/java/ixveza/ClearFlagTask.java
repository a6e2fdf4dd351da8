package ixveza;

import org.bukkit.entity.Player;

class ClearFlagTask implements Runnable {
	
    final CheatEngine owner;
    private final Player player;
	
	ClearFlagTask(CheatEngine owner, Player target) {
		this.owner = owner;
        this.player = target;
	}
	public void run() {
		owner.penalized.remove(player.getName());
	}

}
