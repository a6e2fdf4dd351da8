package ixveza;

import org.bukkit.entity.Player;

public class PlayerState {
	public static boolean isBlocked(Player player) {
		return player.isInsideVehicle();
	}

	public static boolean isSuppressed(Player player) {
		return PluginCore.isExempt(player);
	}

	/** A new track id: the time it starts at, so that later set-backs end it. */
	public static long nextTrackId() {
		return System.currentTimeMillis();
	}
}
