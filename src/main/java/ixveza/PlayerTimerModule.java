/*
 * Handles three spell events the same way. The caster, cast to Player, has its name added to
 * PluginCore.exemptPlayers, and a follow-up task is scheduled 40 × tps / 20 ticks later. It also
 * holds the static cachedStrings array that the other classes read through getCachedStrings and
 * branch on being null. CustomChargingHandler.shoot can replace that array through
 * setCachedStrings.
 */
package ixveza;

import com.nisovin.magicspells.events.SpellCastEvent;
import com.nisovin.magicspells.events.SpellTargetEvent;
import com.nisovin.magicspells.events.SpellTargetLocationEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerTimerModule implements Listener {
	
	/**
	 * Starts as a two-element array; the getter hands back this same reference.
	 */
	private static String[] cachedStrings;
	static{
		  // The test always passes at class load, since the field has no initializer.
		  if (cachedStrings == null) {
			  cachedStrings=new String[2];  
		  }
	}
	@EventHandler
	public void onSpellTarget(SpellTargetEvent event) {
		
		// The cast throws ClassCastException when the caster is not a Player.
		Player p = (Player) event.getCaster();
		PluginCore.exemptPlayers.add(p.getName());
		new PlayerTimeoutTask(this, p).runTaskLater(PluginCore.plugin, (long) (40*PluginCore.tps/20));
	}
	
	@EventHandler
	public void onSpellTargetLocation(SpellTargetLocationEvent event) {

		Player p = (Player) event.getCaster();
		PluginCore.exemptPlayers.add(p.getName());
		new PlayerSessionEndTask(this, p).runTaskLater(PluginCore.plugin, (long) (40*PluginCore.tps/20));
	}
	@EventHandler
	public void onSpellCast(SpellCastEvent event){
		Player p = (Player) event.getCaster();
		PluginCore.exemptPlayers.add(p.getName());
		new PlayerLogoutTask(this, p).runTaskLater(PluginCore.plugin, (long) (40*PluginCore.tps/20));
	}
	
	public static void setCachedStrings(String[] _cachedStrings) {
		cachedStrings = _cachedStrings;
	}
	
	public static String[] getCachedStrings() {
		return cachedStrings;
	}
}
