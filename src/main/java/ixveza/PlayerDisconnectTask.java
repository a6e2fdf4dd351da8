package ixveza;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class PlayerDisconnectTask extends BukkitRunnable
{
	final PlayerScheduler owner;
	private final Player player;

	PlayerDisconnectTask(PlayerScheduler owner, Player player)
	{
		this.owner = owner;
		this.player = player;
	}

	public void run()
	{
		PluginCore.exemptPlayers.remove(this.player.getName());
	}
}
