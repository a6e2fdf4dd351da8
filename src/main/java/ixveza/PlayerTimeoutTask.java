package ixveza;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class PlayerTimeoutTask extends BukkitRunnable
{
	final PlayerTimerModule owner;
	private final Player player;

	PlayerTimeoutTask(PlayerTimerModule owner, Player player)
	{
		this.owner = owner;
		this.player = player;
	}

	public void run()
	{
		PluginCore.exemptPlayers.remove(this.player.getName());
	}
}
