/*
 * The elytra check that starts a per-glide follow-up. On each move of a gliding player it marks
 * the player's PlayerData as being checked, records the start location, and starts a
 * GlideCheckTask every tick. That task receives this object and the same PlayerData.
 */
package ixveza;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/** Owner of the elytra glide check: a GlideCheckTask follows each glide. */
public class MainPlugin extends Checks implements Listener {
	/**
	 * 500 ms in nanoseconds.
	 */
	public long checkInterval = 500000000L;

	public MainPlugin(String name, String permission) {
		super(name, permission, name);
		enable(this);
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		PlayerData data = PlayerData.getData(player);
		// glideChecking is the guard: one task per glide, until something clears the flag.
		if (!PluginCore.isGliding(player) || data.glideChecking)
			return;
		data.glideChecking = true;
		data.lastGlideLocation = player.getLocation();
		// Starts one tick later and repeats every tick.
		new GlideCheckTask(this, player, data).runTaskTimer(PluginCore.plugin, 1L, 1L);
	}
}
