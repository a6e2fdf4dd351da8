/*
 * Builds the plugin's command from a fixed name and alias list. On construction, when the setting
 * at strings[12] is on or absent, it drops any earlier command from the server's command map and
 * builds a new one. The command map is found by reading a private field of the plugin manager
 * through reflection. A static decodedStrings array works as a shared flag that gates
 * unregistering and the PluginCore counter. It is cleared before strings is built and set to a
 * five-element array once the counter reads zero.
 */
package ixveza;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.command.defaults.BukkitCommand;

public class CommandRegistrar {
	public BukkitCommand command;

	public CommandRegistrar() {
		String[] flags = getDecodedStrings();
		if (PluginCore.settings.getBooleanOr(strings[12], true)) {
			unregisterCommand();

		}
		if (flags != null)
			PluginCore.setCounter(PluginCore.getCounter() + 1);
	}

	/**
	 * Unregistering happens only while decodedStrings is null and a command already exists, so the
	 * first call only builds the command.
	 */
	public void unregisterCommand() {
		String[] flags = getDecodedStrings();
		if (flags == null && command != null)
			command.unregister(getCommandMap());
		registerCommand();
		if (PluginCore.getCounter() == 0) {
			setDecodedStrings(new String[5]);
		}
	}

	private void registerCommand() {
		ArrayList aliases = new ArrayList();
		aliases.add(strings[10]);
		aliases.add(strings[11]);
		aliases.add(strings[0]);
		aliases.add(strings[7]);
		aliases.add(strings[6]);
		aliases.add(strings[3]);
		aliases.add(strings[8]);
		aliases.add(strings[4]);
		aliases.add(strings[9]);
		// The first alias, strings[10], is passed on its own as well as inside the full alias
		// list.
		command = new RegisteredCommand(strings[2],
				(String) aliases.get(0), strings[5],
				strings[13], aliases);

	}

	/**
	 * Returns null, after printing the stack trace, if the field is missing or cannot be read.
	 */
	public CommandMap getCommandMap() {
		CommandMap commandMap = null;

		try {
			Field f = Bukkit.getPluginManager().getClass()
					.getDeclaredField(strings[1]);
			f.setAccessible(true);

			commandMap = (CommandMap) f.get(Bukkit.getPluginManager());
		} catch (NoSuchFieldException | IllegalAccessException
				| IllegalArgumentException | SecurityException e) {
			e.printStackTrace();
		}

		return commandMap;
	}

	private static String[] decodedStrings;

	public static void setDecodedStrings(String[] decode) {
		decodedStrings = decode;
	}

	public static String[] getDecodedStrings() {
		return decodedStrings;
	}

	private static final String[] strings;
	static {
		String[] decodedStrings = new String[14];
		int currentDecodeIndex = 0;

		setDecodedStrings(null);
		String toDecode = "";
		int decodeInputLength = toDecode.length();
		char currentChar = '\b';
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
					mask = 85;
					break;
				case 1:
					mask = 107;
					break;
				case 2:
					mask = 122;
					break;
				case 3:
					mask = 81;
					break;
				case 4:
					mask = 53;
					break;
				case 5:
					mask = 69;
					break;
				default:
					mask = 109;
					break;
				}
				currentStringToCharArray[z] = (char) (currentStringToCharArray[z] ^ (60 ^ mask));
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
			currentChar = '\u001a';
			i = -1;
		}

		strings = decodedStrings;
	}
}
