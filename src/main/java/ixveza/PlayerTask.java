package ixveza;

import org.bukkit.entity.Player;

class PlayerTask implements Runnable {
	final CheatEngine plugin;
	private final Player player;

	PlayerTask(CheatEngine plugin, Player player) {
		this.plugin = plugin;
		this.player = player;
	}

	public void run() {
		boolean clearTask = CheckFlags.isFlagSet();
		if (clearTask || !plugin.queuedNames.contains(player.getName())) {
			plugin.setCount(player.getName(), plugin.playerCounts, 1.0);
			return;
		}

		plugin.updateCount(player.getName(), plugin.playerCounts);
		boolean notifyPlayer = plugin.plugin.notifyNames.contains(player.getName());
		if (notifyPlayer) {
			player.sendMessage(strings[5]);
		}
		boolean overLimit = plugin.playerCounts.get(player.getName()) > plugin.config
				.getDoubleChecked(strings[3], true);
		if (overLimit) {
			PluginCore.flag(player, strings[1], strings[2],
					strings[0], strings[4]);
		}

		// drop every queued entry for this player
		while (plugin.queuedNames.contains(player.getName())) {
			plugin.queuedNames.remove(player.getName());
		}
	}

	private static final String[] strings;
	static {
		String[] decodedStrings = new String[6];
		int currentDecodeIndex = 0;
		String toDecode = "";
		int decodeInputLength = toDecode.length();
		char currentChar = '\u0004';
		int decodeKey = 122;
		boolean secondPart = false;

		// entries are separated by length characters; each one is XORed with
		// the key and a repeating 7-value mask
		for (int i = -1;;) {
			i++;
			char[] currentStringToCharArray = toDecode.substring(i,
					(i + currentChar)).toCharArray();
			int z = 0;
			do {
				int mask;
				switch (z % 7) {
				case 0:
					mask = 100;
					break;
				case 1:
					mask = 7;
					break;
				case 2:
					mask = 125;
					break;
				case 3:
					mask = 14;
					break;
				case 4:
					mask = 66;
					break;
				case 5:
					mask = 114;
					break;
				default:
					mask = 84;
					break;
				}
				currentStringToCharArray[z] = (char) (currentStringToCharArray[z] ^ (decodeKey ^ mask));
				z++;
			} while (z < currentStringToCharArray.length);

			decodedStrings[currentDecodeIndex++] = new String(
					currentStringToCharArray).intern();

			i += currentChar;
			if (i < decodeInputLength) {
				currentChar = toDecode.charAt(i);
				continue;
			}
			if (secondPart) {
				break;
			}
			secondPart = true;
			toDecode = "";
			decodeInputLength = toDecode.length();
			currentChar = '\u0007';
			decodeKey = 54;
			i = -1;
		}

		strings = decodedStrings;
	}
}
