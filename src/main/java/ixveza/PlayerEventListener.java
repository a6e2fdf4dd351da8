/*
 * Exempts a player for a configurable time after they fire a weapon or hurt an entity with one,
 * through WeaponShootEvent and WeaponDamageEntityEvent. Each handler adds the player's name to
 * PluginCore.exemptPlayers and schedules a follow-up task. The task's delay is a settings value
 * scaled by PluginCore.tps. The static block fills configKeys at class load with two settings
 * keys: index 0 for the damage delay and index 1 for the shoot delay.
 */
package ixveza;

import com.shampaggon.crackshot.events.WeaponDamageEntityEvent;
import com.shampaggon.crackshot.events.WeaponShootEvent;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerEventListener implements Listener {
	private static final String[] configKeys;

	static {
		String[] keys = new String[2];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		// Only the first segment's length comes from this constant; each later length is read from
		// the data itself.
		int segmentLength = '$';
		int offset = -1;
		while (true) {
			offset++;
			// offset is raised before every read to step over the length character, which is why
			// it starts at -1.
			char[] chars = data.substring(offset, offset + segmentLength).toCharArray();
			int index = 0;
			// each character is XORed with 11 and a key that cycles through seven values
			do {
				int key;
				switch (index % 7) {
					case 0:
						key = 86;
						break;
					case 1:
						key = 91;
						break;
					case 2:
						key = 9;
						break;
					case 3:
						key = 12;
						break;
					case 4:
						key = 46;
						break;
					case 5:
						key = 25;
						break;
					default:
						key = 11;
						break;
				}
				chars[index] = (char) (chars[index] ^ (11 ^ key));
				index++;
			} while (index < chars.length);
			keys[count++] = new String(chars).intern();
			offset += segmentLength;
			if (offset < dataLength) {
				// the next character holds the length of the following segment
				segmentLength = data.charAt(offset);
			} else {
				break;
			}
		}
		configKeys = keys;
	}

	@EventHandler
	public void onWeaponDamageEntity(WeaponDamageEntityEvent event) {
		String[] _cachedStrings=PlayerTimerModule.getCachedStrings();
		Entity damager = event.getDamager();
		// Non-player damagers are skipped only while the cached array is non-null.
		if(_cachedStrings!=null && !(damager instanceof Player)) {
			return;
		}
		Player p = (Player) damager;
		PluginCore.exemptPlayers.add(p.getName());
		// The delay is the setting times tps over 20, truncated to long. A setting of 40 gives 40
		// ticks when tps is 20 and 20 ticks when tps is 10.
		new PlayerUnregisterTask(this,p).runTaskLater(PluginCore.plugin, (long) (PluginCore.settings.getDouble(configKeys[0])*PluginCore.tps/20));
	}
	@EventHandler
	public void onWeaponShoot(WeaponShootEvent event) {
		String[] _cachedStrings=PlayerTimerModule.getCachedStrings();
		Player p = event.getPlayer();
		if(_cachedStrings!=null && !(p instanceof Player)) {
			return;
		}
		PluginCore.exemptPlayers.add(p.getName());
		// Same delay formula as the damage handler, read under configKeys[1].
		new PlayerCleanupTask(this,p).runTaskLater(PluginCore.plugin, (long) (PluginCore.settings.getDouble(configKeys[1])*PluginCore.tps/20));
		
	}
}
