package ixveza;

import com.herocraftonline.heroes.api.events.SkillUseEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerScheduler implements Listener {
	@EventHandler
	public void onSkillUse(SkillUseEvent event) {

		Player p = (Player) event.getPlayer();
		PluginCore.exemptPlayers.add(p.getName());
		new PlayerDisconnectTask(this,p).runTaskLater(PluginCore.plugin, (long) (40*PluginCore.tps/20));
		
	}
}
