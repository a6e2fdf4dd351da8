/*
 * A check that, in setup, adds a BlockPosPacketListener for the client's USE_ITEM packet, passing
 * this object as its owner.
 */
package ixveza;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;

/** Owner of the block-position packet listener. */
public class PacketHandler extends Checks {
	private static int[] ids;

	public PacketHandler(String name, String permission) {
		super(name, permission, name);
		enable(this);
	}

	public static int[] loadIds() {
		return ids;
	}

	@Override
	public void setup() {
		protocolManager.addPacketListener(new BlockPosPacketListener(this, PluginCore.plugin, ListenerPriority.NORMAL, new PacketType[] { PacketType.Play.Client.USE_ITEM }));
	}
}
