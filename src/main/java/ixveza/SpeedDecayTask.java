/*
 * Runs once per call over the registry's player collection and decays the per-name values in
 * decayValues. The decay amount comes from the config under the second key, falling back to 0.25
 * if that read throws. A value at or above the threshold read from the first key loses only a
 * fifth of the decay. Results below zero drop the name from the map; others are stored back.
 */
package ixveza;

import java.util.Iterator;

import org.bukkit.entity.Player;

class SpeedDecayTask implements Runnable {
	
	final CheckRegistry plugin;
	private static final String[] strings;
	
	// Decodes the configuration keys.
	static {
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkLength = 23;
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 76;
					break;
				case 1:
					mask = 83;
					break;
				case 2:
					mask = 10;
					break;
				case 3:
					mask = 35;
					break;
				case 4:
					mask = 77;
					break;
				case 5:
					mask = 100;
					break;
				default:
					mask = 17;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (116 ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(offset);
				continue;
			}
			strings = decoded;
			break;
		}
	}
	
	SpeedDecayTask(CheckRegistry plugin) {
		this.plugin = plugin;
	}
	public void run() {
		
		PluginCore[] cores = CheckRegistry.getCores();
		Iterator<Player> playerIterator = plugin.plugin.players.iterator();
		boolean flag = cores == null;
		while (flag || playerIterator.hasNext()) {
			String name = playerIterator.next().getName();
			flag = plugin.decayValues.containsKey(name);
			if (cores != null) {
				if (flag) {
					double value = plugin.decayValues.get(name);
					double decay = 0.25D;
					try {
						// Only this read has a fallback; any exception from the threshold read
						// below is not caught in this method.
						decay = plugin.config.getDoubleChecked(strings[1], true);
					} catch (Exception ignored) {
					}
					if (cores != null) {
						// If the threshold were 2.0 with decay 0.25: value 3.0 loses 0.05 to 2.95,
						// value 1.0 loses 0.25 to 0.75, and value 0.1 falls to -0.15.
						value -= (value >= plugin.config.getDoubleChecked(strings[0], true) ? decay / 5.0D : decay);
						flag = value < 0.0D;
					}
					// Only values strictly below zero are removed, so an entry that lands exactly
					// on 0.0 is kept for another run.
					if ((cores == null) || (flag)) {
						plugin.decayValues.remove(name);
						flag = false;
						continue;
					}
					if (cores == null) {
						continue;
					}
					plugin.decayValues.put(name, Double.valueOf(value));
					continue;
				}
				// Names with no decay entry are left untouched.
				continue;
			}
			if (flag) {
				continue;
			}
			if (cores != null) {
				return;
			}
		}
	}
	
}
