/*
 * A check that listens to the client's block-dig packets. setup builds a BlockDigListener for
 * BLOCK_DIG that receives this object and the three dig actions it handles, then adds it through
 * the ProtocolLib manager the base class fetched.
 */
package ixveza;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerDigType;

import java.util.HashSet;

/** Owner of the dig-packet check (BlockDigListener). */
public class Messenger extends Checks {
	public Messenger(String name, String permission) {
		super(name, permission, name);
		enable(this);
	}

	@Override
	public void setup() {
		// The set holds the start, abort and finish of a dig. The same three values are also
		// passed as separate arguments after it.
		HashSet<PlayerDigType> digTypes = new HashSet<>();
		digTypes.add(PlayerDigType.START_DESTROY_BLOCK);
		digTypes.add(PlayerDigType.ABORT_DESTROY_BLOCK);
		digTypes.add(PlayerDigType.STOP_DESTROY_BLOCK);
		protocolManager.addPacketListener(new BlockDigListener(this, PluginCore.plugin, ListenerPriority.NORMAL, new PacketType[] { PacketType.Play.Client.BLOCK_DIG }, digTypes, PlayerDigType.START_DESTROY_BLOCK, PlayerDigType.ABORT_DESTROY_BLOCK, PlayerDigType.STOP_DESTROY_BLOCK));
	}
}
