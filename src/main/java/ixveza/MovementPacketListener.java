/*
 * Checks incoming movement packets from players who are neither exempt nor flying by measuring how
 * far the reported x, y, z lies from the position held for them in the owner's lastPositions map.
 * If the setting at keys[1] is missing, a fixed limit of 20 applies and any breach cancels the
 * packet and marks the player a suspect at once. Otherwise the limit comes from keys[0], and each
 * breach adds to the owner's warnings map until enough warnings move the player into suspects. The
 * position is stored only when the map has no entry for the player. Any exception is printed and
 * swallowed.
 */
package ixveza;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

class MovementPacketListener extends PacketAdapter {
	
	final PluginCore owner;
	private static final int[] KEY_MASK = {112, 77, 19, 72, 37, 120, 118};
	private static final String[] keys;

	static {
		String[] decoded = new String[6];
		int count = decodeKeys("", '\u001c', 87, decoded, 0);
		decodeKeys("", '\u0011', 117, decoded, count);
		keys = decoded;
	}
	
	MovementPacketListener(PluginCore owner, Plugin plugin, ListenerPriority priority, PacketType[] types) {
		super(plugin, priority, types);
		this.owner = owner;
	}
	

	@Override
	public void onPacketReceiving(PacketEvent e) {
		try {
			Player p = e.getPlayer();
			boolean check;
			try{
				 check = PluginCore.exemptPlayers.contains(p.getName());
				if (!check)
					check = p.isFlying();
				// only players that are neither exempt nor flying are checked
				check = !check;
			} catch(UnsupportedOperationException exception) {
				// If reading the name or flight state is unsupported for this player object, the
				// packet goes unchecked.
				check = false;
			}
			 
			if(check) {
				
				PacketContainer packet = e.getPacket();
				// Doubles 0 to 2 are taken as the position, so the registered packet types must
				// carry x, y, z at these indices.
				double x = packet.getDoubles().read(0);
			    double y = packet.getDoubles().read(1);
			    double z = packet.getDoubles().read(2);
			    
			    Vector vec = new Vector(x, y, z);
			    
			    // A player's first packet seeds the map, so its distance is zero and is never
			    // flagged.
			    if(!owner.lastPositions.containsKey(p.getName()))
			    	owner.lastPositions.put(p.getName(), vec);
			    
			    PlayerData dat = PlayerData.getData(p);
			    
			    boolean alive = !p.isDead();
			    if (!alive)
			    	return;
			    if (!PluginCore.settings.contains(keys[1])) {
			    	// Example: stored (0, 64, 0) and reported (0, 64, 25) give a distance of 25,
			    	// which is over 20, so the packet is cancelled and the player becomes a
			    	// suspect without any warnings.
			    	if (vec.distance(owner.lastPositions.get(p.getName())) > 20) {
			    		e.setCancelled(true);
			    		owner.suspects.add(p.getName());
			    	}
			    	return;
			    }
			    double max = PluginCore.settings.getDouble(keys[0]);
			    // Example: a limit of 5 becomes 5 * 2 + 2 = 12 while boostTicks is positive.
			    if(dat.boostTicks > 0) {
			    	max = (max * 2) + 2;
			    }
			    
			    if(vec.distance(owner.lastPositions.get(p.getName())) > max) {
			    	// Whether the packet is cancelled depends on the boolean at keys[3], and the
			    	// warning count rises either way.
			    	boolean cancel = PluginCore.settings.getBoolean(keys[3]);
			    	if(cancel)
			    		e.setCancelled(true);
			    	
			    	
			    	// The first breach only records 1.0 and returns, so it never reaches the
			    	// threshold check.
			    	if (!owner.warnings.containsKey(p.getName())) {
			    		owner.warnings.put(p.getName(), 1.0);
			    		return;
			    	}
			    	
			    	double warnings = owner.warnings.get(p.getName()) + 1;
			    	owner.warnings.put(p.getName(), warnings);
			    	
			    	
			    	// The threshold is read from keys[2] only when keys[5] exists, otherwise it is
			    	// 5. With 5, the fifth breach brings the count to 5, adds the player to
			    	// suspects and removes the count, so counting starts over.
			    	double warningsForDetection = PluginCore.settings.contains(keys[5]) ? PluginCore.settings.getInt(keys[2]) : 5;
					if (warnings >= warningsForDetection) {
			    		owner.suspects.add(p.getName());
			    		owner.warnings.remove(p.getName());
			    	}
			    }
			}
		} catch (Exception e1) {
			// The stack trace is printed first and keys[4] after it, and the exception does not
			// propagate.
			e1.printStackTrace();
			System.out.println(keys[4]);
		}
	}

	// Splits the length-prefixed data into chunks and unmasks each one
	private static int decodeKeys(String data, int firstLength, int key, String[] out, int count) {
		int length = firstLength;
		int pos = 0;
		while (true) {
			char[] chars = data.substring(pos, pos + length).toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] ^= key ^ KEY_MASK[i % 7];
			}
			out[count++] = new String(chars).intern();
			pos += length;
			if (pos >= data.length())
				return count;
			length = data.charAt(pos);
			pos++;
		}
	}
}
