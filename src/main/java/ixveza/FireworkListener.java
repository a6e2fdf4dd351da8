package ixveza;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Where each player launched a firework from. */
public class FireworkListener {
	public static FireworkListener instance;
	/**
	 * Keyed by Player object, so each entry holds its player until removed.
	 */
	public HashMap<Player, Location> launchPositions = new HashMap<>();
}
