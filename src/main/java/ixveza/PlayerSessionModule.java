/*
 * On each CastEvent, takes the player from the event's mage and adds their name to
 * PluginCore.exemptPlayers. It then schedules a PlayerExpiryTask 40 × tps / 20 ticks later, which
 * is 20 ticks when tps is 10.
 */
package ixveza;

import com.elmakers.mine.bukkit.api.event.CastEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerSessionModule implements Listener {

	@EventHandler
	public void onCast(CastEvent event) {
		Player player = event.getMage().getPlayer();
		PluginCore.exemptPlayers.add(player.getName());
		new PlayerExpiryTask(this,player).runTaskLater(PluginCore.plugin, (long) (40*PluginCore.tps/20));
	}
}
