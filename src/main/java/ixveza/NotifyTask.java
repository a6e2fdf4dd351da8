/*
 * Finishes one pending notification for a player and sends up to two messages. The player's name
 * is first taken out of pendingNotify. When Checks.isReady is true, an exempt player gets the
 * first message and the oldest entry of their notifyTasks entry is dropped. If the name is still
 * pending, the task stops there. Otherwise the player's notifyTimes and notifyTasks entries are
 * cleared and exemption is checked again before the second message.
 */
package ixveza;

import org.bukkit.entity.Player;

class NotifyTask implements Runnable {
	
    final CheatEngine owner;
    private final Player player;
    private static final String[] strings;
	
	// Decodes the obfuscated message table.
	static {
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkLength = 15;
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 44;
					break;
				case 1:
					mask = 20;
					break;
				case 2:
					mask = 96;
					break;
				case 3:
					mask = 120;
					break;
				case 4:
					mask = 67;
					break;
				case 5:
					mask = 95;
					break;
				default:
					mask = 82;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (25 ^ mask));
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
	
	NotifyTask(CheatEngine owner, Player target) {
		this.owner = owner;
        this.player = target;
	}
	public void run() {
		
		boolean ready = Checks.isReady();
		owner.pendingNotify.remove(player.getName());
		boolean exempt = owner.plugin.exempt.contains(player.getName());
		if (ready && exempt) {
			player.sendMessage(strings[0]);
		}
		// exempt is reused as a scratch flag; here it holds whether notifyTasks has an entry for
		// the player, not exemption.
		if (ready) exempt = owner.notifyTasks.containsKey(player.getName());
		if (ready && exempt) owner.notifyTasks.get(player.getName()).dropOldest();
		// After the removal above, the name being present again stops the task before the player's
		// times and tasks are cleared.
		if (ready) exempt = owner.pendingNotify.contains(player.getName());
		if (ready && exempt) return;
		if (ready) {
			owner.notifyTimes.remove(player.getName());
			owner.notifyTasks.remove(player.getName());
			exempt = owner.plugin.exempt.contains(player.getName());
		}
		// When isReady was false, exempt still holds the first exemption check, so an exempt
		// player gets only the second message.
		if (!exempt) return;
		player.sendMessage(strings[1]);
	}

}
