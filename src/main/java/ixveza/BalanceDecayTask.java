/*
 * Runs as a repeating job that lowers the stored balance of each listed player who has one, by a
 * configured amount, and drops balances that fall below zero. A static initializer builds the
 * settings key once; each run reads the deduction through it, walks the plugin's player collection
 * and updates the shared name-keyed balances map.
 */
package ixveza;

import java.util.Iterator;

import org.bukkit.entity.Player;

class BalanceDecayTask implements Runnable {
	final PluginCore plugin;
	/**
	 * Settings key for the per-run deduction, built once when the class loads.
	 */
	private static final String statKey;
	static {
		// decode the obfuscated setting key
		char[] chars = "".toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 122;
					break;
				case 1:
					mask = 119;
					break;
				case 2:
					mask = 4;
					break;
				case 3:
					mask = 117;
					break;
				case 4:
					mask = 76;
					break;
				case 5:
					mask = 86;
					break;
				default:
					mask = 109;
					break;
			}
			// Each character is XORed with 46 ^ mask, where mask cycles through the seven values
			// above by index.
			chars[index] = (char)(chars[index] ^ (46 ^ mask));
			index++;
		} while (index < chars.length);

		statKey = new String(chars).intern();
	}

	BalanceDecayTask(PluginCore plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {
		boolean bitB = Checks.enabled();
		// Fallback deduction: if the settings lookup throws, each balance still drops by 1.0.
		double amount = 1.0D;

		try {
			amount = PluginCore.settings.getDouble(statKey);
		} catch (Exception ignored) {
			;
		}

		Iterator itr = this.plugin.players.iterator();

		boolean bitA = bitB;
		while (true) {
			boolean resA;
			if (bitA) {
				resA = itr.hasNext();
			} else {
				Player player = (Player)itr.next();
				resA = this.plugin.balances.containsKey(player.getName());
				if (bitB) {
					if (resA) {
						// Example: a balance of 0.5 with amount 1.0 becomes -0.5, is written, then
						// removed; a balance that lands on exactly 0.0 is kept.
						double remaining = this.plugin.balances.get(player.getName()) - amount;
						this.plugin.balances.put(player.getName(), Double.valueOf(remaining));
						// balances that drop below zero are removed
						if (remaining < 0.0D) {
							this.plugin.balances.remove(player.getName());
						}
					}

					bitA = true;
					continue;
				}
			}

			if (!resA) {
				if (bitB) {
					return;
				}

				bitA = true;
				continue;
			}

			bitA = false;
		}
	}
}
