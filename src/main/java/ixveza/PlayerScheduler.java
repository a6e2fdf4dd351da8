/*
 * On each SkillUseEvent, adds the player's name to PluginCore.exemptPlayers and schedules a
 * PlayerDisconnectTask 40 × tps / 20 ticks later. That comes to 40 ticks when tps is 20.
 */
package ixveza;

import com.herocraftonline.heroes.api.events.SkillUseEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerScheduler implements Listener {
	@EventHandler
	public void onSkillUse(SkillUseEvent event) {

		Player player = event.getPlayer();
		PluginCore.exemptPlayers.add(player.getName());
		new PlayerDisconnectTask(this,player).runTaskLater(PluginCore.plugin, (long) (40*PluginCore.tps/20));
		
	}
}
