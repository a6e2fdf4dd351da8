/*
 * Decides whether a player joined through Bedrock, using a configured name prefix and optionally
 * the Floodgate API, and clears that player from a fixed set of checks. One shared instance lives
 * in a static field. Every constructor call replaces it, and getInstance creates a non-forced one
 * only when PlayerTimerModule has cached strings. The settings key for the prefix is built once in
 * the static initializer.
 */
package ixveza;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.geysermc.floodgate.FloodgateAPI;

public class BedrockPlayerChecker {
	public static boolean isInstantiated() {
		return instance != null;
	}

	/**
	 * Returns the current instance unchanged, possibly null, while no cached strings exist;
	 * otherwise it creates a non-forced checker on first use.
	 */
	public static BedrockPlayerChecker getInstance() {
		return PlayerTimerModule.getCachedStrings() == null ? instance
				: (instance != null) ? instance : (instance = new BedrockPlayerChecker(
						false));
	}

	private static BedrockPlayerChecker instance;

	/**
	 * When true, a player without the name prefix may still be classed as Bedrock through the
	 * Floodgate API.
	 */
	private boolean forced = false;

	public BedrockPlayerChecker(boolean forced) {
		this.forced = forced;
		instance = this;
	}

	private static final String bedrockPrefix;
	static {
		String decodedString = "";
		char[] decodedStringToCharArray = decodedString.toCharArray();
		int decodedStringToCharArrayLength = decodedStringToCharArray.length;
		int dskey = 'l';
		int i = 0;
		// XOR with the key and a repeating 7-value mask
		do {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 61;
				break;
			case 1:
				mask = 90;
				break;
			case 2:
				mask = 34;
				break;
			case 3:
				mask = 11;
				break;
			case 4:
				mask = 24;
				break;
			case 5:
				mask = 78;
				break;
			default:
				mask = 39;
				break;
			}
			decodedStringToCharArray[i] = (char) (decodedStringToCharArray[i] ^ (dskey ^ mask));
			i++;
		} while (i < decodedStringToCharArrayLength);

		bedrockPrefix = new String(decodedStringToCharArray).intern();
	}

	/**
	 * With no cached strings, only the prefix test decides; otherwise a prefix match wins, and
	 * Floodgate is consulted only for a forced checker.
	 */
	public boolean isBedrockPlayer(Player player) {
		String[] flags = PlayerTimerModule.getCachedStrings();
		String prefix = PluginCore.settings.getStringOr(bedrockPrefix, "")
				.replace("", "");

		boolean hasPrefix = player.getName().startsWith(prefix);
		if (flags == null)
			return hasPrefix;
		if (hasPrefix)
			return true;
		if (!forced)
			return false;
		return FloodgateAPI.isBedrockPlayer(player);
	}

	public void resetSettings(Player player) {
		String[] flags = PlayerTimerModule.getCachedStrings();
		UUID playerUUID = player.getUniqueId();
		ArrayList ignoredChecks = new ArrayList();
		ignoredChecks.add(CheckType.Speed);
		ignoredChecks.add(CheckType.Flight);
		ignoredChecks.add(CheckType.Spider);
		ignoredChecks.add(CheckType.Jump);
		ignoredChecks.add(CheckType.Elytra);
		ignoredChecks.add(CheckType.Knockback);
		ignoredChecks.add(CheckType.AutoBow);
		// With cached strings present, the loop below clears the player from each check whose type
		// is in this list and returns once the iterator runs out.
		Iterator iterator = Checks.checks.values().iterator();
		boolean checkNext;
		if (flags == null) {
			PluginCore.setCounter(PluginCore.getCounter() + 1);
			checkNext = false;
		} else {
			checkNext = true;
		}

		// alternates between testing for another check and handling the next one
		while (true) {
			boolean shouldSkip;
			if (checkNext) {
				shouldSkip = iterator.hasNext();
			} else {
				Checks check = (Checks) iterator.next();
				shouldSkip = ignoredChecks.contains(check.type);
				if (flags != null) {
					if (shouldSkip)
						check.clearPlayer(playerUUID);
					checkNext = true;
					continue;
				}
			}
			if (!shouldSkip) {
				if (flags != null)
					return;
				checkNext = true;
				continue;
			}
			checkNext = false;
		}
	}
}
