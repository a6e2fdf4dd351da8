package ixveza;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class PlayerExpiryTask extends BukkitRunnable
{
	final PlayerSessionModule owner;
	private final Player player;

	PlayerExpiryTask(PlayerSessionModule owner, Player player)
	{
		this.owner = owner;
		this.player = player;
	}

	public void run()
	{
		PluginCore.exemptPlayers.remove(this.player.getName());
	}
}
