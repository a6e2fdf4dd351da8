package ixveza;

import java.util.HashMap;
import java.util.HashSet;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/** Which entities each player has hidden from him. */
public class VisibilityRules {
	private final HashMap<String, HashSet<Entity>> hidden = new HashMap<>();

	public boolean isHidden(Player player, Entity entity) {
		return hidden.containsKey(player.getName()) && hidden.get(player.getName()).contains(entity);
	}

	public void hide(Player player, Entity entity) {
		hidden.computeIfAbsent(player.getName(), name -> new HashSet<>()).add(entity);
		player.hideEntity(PluginCore.plugin, entity);
	}

	public void show(Player player, Entity entity) {
		if (hidden.containsKey(player.getName()))
			hidden.get(player.getName()).remove(entity);
		player.showEntity(PluginCore.plugin, entity);
	}
}
