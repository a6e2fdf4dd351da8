/*
 * Keeps, for each player, the set of entities hidden from him, alongside Bukkit's own hide and
 * show calls, so that isHidden can answer from this map without asking the server.
 */
package ixveza;

import java.util.HashMap;
import java.util.HashSet;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/** Which entities each player has hidden from him. */
public class VisibilityRules {
	private final HashMap<Player, HashSet<Entity>> hidden = new HashMap<>();

	public boolean isHidden(Player player, Entity entity) {
		// The containsKey check keeps get from returning null for a player who never hid anything.
		return hidden.containsKey(player) && hidden.get(player).contains(entity);
	}

	public void hide(Player player, Entity entity) {
		hidden.computeIfAbsent(player, key -> new HashSet<>()).add(entity);
		player.hideEntity(PluginCore.plugin, entity);
	}

	public void show(Player player, Entity entity) {
		// The server call still runs for players with no set, and an emptied set stays in the map.
		if (hidden.containsKey(player))
			hidden.get(player).remove(entity);
		player.showEntity(PluginCore.plugin, entity);
	}
}
