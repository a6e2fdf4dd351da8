/*
 * Forwards each received packet of its registered types to the onArmSwing handler of the shared
 * EventDispatcher instance.
 */
package ixveza;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;

class ReceivingPacketListener extends PacketAdapter
{

    public void onPacketReceiving(PacketEvent event)
    {
        // Without the bypass, nothing is forwarded until the dispatcher instance has been set.
        if(!Checks.isBypassed() && EventDispatcher.instance == null)
            return;
        EventDispatcher.instance.onArmSwing(event);
    }

    final PluginCore plugin;

    ReceivingPacketListener(PluginCore core, Plugin plugin, ListenerPriority priority, PacketType types[])
    {
        super(plugin, priority, types);
        this.plugin = core;
    }
}
