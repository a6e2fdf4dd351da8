/*
 * Registers itself with ChargingManager as a charging handler that counts shots. Each shoot call
 * raises the player's PlayerData.pendingShots and schedules a ShotCountReset to lower it again
 * after a configured number of ticks. The static block builds labels once at class load, and
 * labels supplies the handler's name, the settings key for that delay and the line printed when
 * registration fails. isCharging always reports true and shoot always returns false.
 */
package ixveza;

import me.zombie_striker.qg.guns.Gun;
import me.zombie_striker.qg.guns.chargers.ChargingHandler;
import me.zombie_striker.qg.guns.chargers.ChargingManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CustomChargingHandler implements ChargingHandler {
	/**
	 * Set to true when ChargingManager.add throws in the constructor.
	 */
	boolean failed=false;
	/**
	 * Three entries: index 0 is printed when registration fails, 1 is returned by getName, 2 is
	 * the settings key for the reset delay.
	 */
	private static final String[] labels;

	static {
		String[] values = new String[3];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		// Only the first segment's length comes from this constant; each later length is read from
		// the data itself.
		int segmentLength = '_';
		int offset = -1;
		while (true) {
			offset++;
			// offset is raised before every read to step over the length character, which is why
			// it starts at -1.
			char[] chars = data.substring(offset, offset + segmentLength).toCharArray();
			int index = 0;
			// each character is XORed with 47 and a key that cycles through seven values
			do {
				int key;
				switch (index % 7) {
					case 0:
						key = 9;
						break;
					case 1:
						key = 90;
						break;
					case 2:
						key = 30;
						break;
					case 3:
						key = 121;
						break;
					case 4:
						key = 2;
						break;
					case 5:
						key = 118;
						break;
					default:
						key = 48;
						break;
				}
				chars[index] = (char) (chars[index] ^ (47 ^ key));
				index++;
			} while (index < chars.length);
			// intern makes each entry the JVM's canonical instance of that string.
			values[count++] = new String(chars).intern();
			offset += segmentLength;
			if (offset < dataLength) {
				// the next character holds the length of the following segment
				segmentLength = data.charAt(offset);
			} else {
				break;
			}
		}
		labels = values;
	}

	public CustomChargingHandler() {
		String[] _cachedStrings=PlayerTimerModule.getCachedStrings();
		try{
			ChargingManager.add(this);
		}catch(Exception e){
			if (_cachedStrings != null && failed) {
				return;
			}
			failed=true;
			e.printStackTrace();
			System.out.println(labels[0]);
		}
	}

	@Override
	public boolean isCharging(Player player) {
		// Always true, so every player counts as charging.
		return true;
	}

	@Override
	public boolean shoot(Gun gun, Player player, ItemStack item) {
		String[] _cachedStrings=PlayerTimerModule.getCachedStrings();
		PlayerData data=PlayerData.getData(player);
		
		// undone by ShotCountReset after the configured delay
		data.pendingShots++;
		// The delay is read from settings under labels[2] and falls back to 5 ticks when absent.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(PluginCore.plugin, new ShotCountReset(
				this, data), 
		PluginCore.settings.getIntOr(labels[2],5));
		if (PluginCore.getFlag() != 0)
		{
			PlayerTimerModule.setCachedStrings(new String[1]);
		}
		return false;
	}

	@Override
	public String getName() {
		return labels[1];
	}

	@Override
	public String getDefaultChargingSound() {
		return null;
	}
}
