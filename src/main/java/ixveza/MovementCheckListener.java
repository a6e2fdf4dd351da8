package ixveza;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

class MovementCheckListener extends PacketAdapter {
	final PluginCore plugin;
	private static final String[] STRINGS;

	static {
		String[] decoded = new String[6];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char partLength = '\u0016';
		int offset = -1;
		outer: while (true) {
			int key = 105;
			String part = encoded.substring(++offset, offset + partLength);
			int mode = -1;
			while (true) {
				char[] chars = part.toCharArray();
				int index = 0;
				// each char is XORed with the key and a mask that repeats every 7 chars
				do {
					int mask;
					switch (index % 7) {
					case 0: {
						mask = 18;
						break;
					}
					case 1: {
						mask = 105;
						break;
					}
					case 2: {
						mask = 66;
						break;
					}
					case 3: {
						mask = 36;
						break;
					}
					case 4: {
						mask = 48;
						break;
					}
					case 5: {
						mask = 51;
						break;
					}
					default: {
						mask = 68;
					}
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					++index;
				} while (index < chars.length);
				String value = new String(chars).intern();
				switch (mode) {
				case 0: {
					decoded[count++] = value;
					if ((offset += partLength) < encodedLength) {
						partLength = encoded.charAt(offset);
						break;
					}
					break outer;
				}
				default: {
					decoded[count++] = value;
					if ((offset += partLength) < encodedLength) {
						partLength = encoded.charAt(offset);
						continue outer;
					}
					encoded = "";
					encodedLength = encoded.length();
					partLength = '\u000f';
					offset = -1;
					break;
				}
				}
				key = 116;
				part = encoded.substring(++offset, offset + partLength);
				mode = 0;
			}
		}
		STRINGS = decoded;
	}

	MovementCheckListener(PluginCore plugin, Plugin owner, ListenerPriority priority, PacketType[] types) {
		super(owner, priority, types);
		this.plugin = plugin;
	}

	public void onPacketReceiving(PacketEvent event) {
		boolean debug = Checks.isDebug();
		try {
			Player player = event.getPlayer();
			if (player == null)
				return;
			boolean skip = PluginCore.tracked.contains(player);
			if (debug) {
				if (skip)
					return;
				skip = player.isFlying();
			}
			if (skip)
				return;
			PacketContainer packet = event.getPacket();
			double x = packet.getDoubles().read(0);
			double y = packet.getDoubles().read(1);
			double z = packet.getDoubles().read(2);
			Vector position = new Vector(x, y, z);
			if (!debug || !this.plugin.lastPositions.containsKey(player.getName()))
				this.plugin.lastPositions.put(player.getName(), position);
			PlayerData pData = PlayerData.getData(player);
			boolean state = player.isDead();
			if (debug) {
				// from here on the flag means "alive"
				state = !state;
				if (!state)
					return;
				state = PluginCore.settings.contains(STRINGS[4]);
			}
			if (!state) {
				double distance = position.distance(this.plugin.lastPositions.get(player.getName()));
				if (debug) {
					if (!(distance > 20.0))
						return;
					event.setCancelled(true);
					this.plugin.flagged.add(player.getName());
					return;
				}
			}
			double maxDistance = PluginCore.settings.getDouble(STRINGS[3]);
			int result = pData.boostTicks;
			if (debug) {
				if (result > 0)
					maxDistance = maxDistance * 2.0 + 2.0;
				double distance = position.distance(this.plugin.lastPositions.get(player.getName()));
				if (!(distance > maxDistance))
					return;
				result = PluginCore.settings.getBoolean(STRINGS[0]) ? 1 : 0;
				if (result != 0)
					event.setCancelled(true);
				result = this.plugin.flagCounts.containsKey(player.getName()) ? 1 : 0;
			}
			if (result == 0) {
				this.plugin.flagCounts.put(player.getName(), 1.0);
				if (debug)
					return;
			}
			double flagCount = this.plugin.flagCounts.getOrDefault(player.getName(), 0.0) + 1.0;
			this.plugin.flagCounts.put(player.getName(), flagCount);
			int limit = 5;
			boolean customLimit = PluginCore.settings.contains(STRINGS[2]);
			if (debug) {
				if (customLimit)
					limit = PluginCore.settings.getInt(STRINGS[5]);
				if (!(flagCount >= limit))
					return;
				this.plugin.flagged.add(player.getName());
			}
			this.plugin.flagCounts.remove(player.getName());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(STRINGS[1]);
		}
	}
}
