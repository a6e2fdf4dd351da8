/*
 * Passes each received packet of the registered types to the shared EventDispatcher's onUseEntity,
 * and does nothing while no dispatcher instance exists.
 */
package ixveza;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;

class ForwardingPacketListener extends PacketAdapter {
	final PluginCore owner;
	

	ForwardingPacketListener(PluginCore owner, Plugin plugin, ListenerPriority priority, PacketType[] types) {
		super(plugin, priority, types);
		this.owner = owner;
	}
	

	@Override
	public void onPacketReceiving(PacketEvent e) {
		// Returning while the static instance is null avoids a NullPointerException before the
		// dispatcher is created.
		if(EventDispatcher.instance == null) return;
		EventDispatcher.instance.onUseEntity(e);
	}
}
