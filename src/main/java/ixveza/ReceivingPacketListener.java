package ixveza;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;

class ReceivingPacketListener extends PacketAdapter
{

    public void onPacketReceiving(PacketEvent packetevent)
    {
        boolean flag = Checks.isBypassed();
        if(!flag && EventDispatcher.instance == null)
            return;
        EventDispatcher.instance.onArmSwing(packetevent);
    }

    final PluginCore plugin;

    ReceivingPacketListener(PluginCore plugin1, Plugin plugin2, ListenerPriority listenerpriority, PacketType apackettype[])
    {
        super(plugin2, listenerpriority, apackettype);
        plugin = plugin1;
    }
}
