package ixveza;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.Iterator;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

class VelocityPacketListener extends PacketAdapter
{

    final ProtocolHub owner;
    private static final String message;

    public void onPacketSending(PacketEvent event)
    {
        boolean flag = ProtocolHub.getMarker() == null;
        try
        {
            Player player = event.getPlayer();
            PlayerData playerdata = PlayerData.getData(player);
            PacketContainer packetcontainer = event.getPacket();
            int i = ((Integer)packetcontainer.getIntegers().read(0)).intValue();
            if(i != player.getEntityId())
                return;
            i = ((Integer)packetcontainer.getIntegers().read(1)).intValue();
            double d = i;
            double d1 = ((Integer)packetcontainer.getIntegers().read(2)).intValue();
            double d2 = ((Integer)packetcontainer.getIntegers().read(3)).intValue();
            Vector vector = new Vector(d / 8000D, d1 / 8000D, d2 / 8000D);
            Iterator iterator = playerdata.pendingActions.iterator();
            if(flag)
            {
                for(; iterator.hasNext(); ((PathTrail)iterator.next()).entries.add(new Vector(d, d1, d2)));
                owner.onVelocity(player, vector);
                return;
            }
            while(iterator.hasNext())
                ((PathTrail)iterator.next()).entries.add(new Vector(d, d1, d2));
            owner.onVelocity(player, vector);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            System.out.println(message);
        }
    }

    VelocityPacketListener(ProtocolHub protocolhub, Plugin plugin, ListenerPriority listenerpriority, PacketType apackettype[])
    {
        super(plugin, listenerpriority, apackettype);
        owner = protocolhub;
    }

    static 
    {
        char ac[] = "".toCharArray();
        int mask[] = {40, 38, 15, 121, 74, 6, 97};
        int j = 0;
        do
            ac[j] = (char)(ac[j] ^ (124 ^ mask[j % 7]));
        while(++j < ac.length);
        message = (new String(ac)).intern();
    }
}
