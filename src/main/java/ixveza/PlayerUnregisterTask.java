package ixveza;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class PlayerUnregisterTask extends BukkitRunnable
{
	final PlayerEventListener owner;
	private final Player player;

	PlayerUnregisterTask(PlayerEventListener owner, Player player)
	{
		this.owner = owner;
		this.player = player;
	}

	public void run()
	{
		PluginCore.exemptPlayers.remove(this.player.getName());
	}
}
