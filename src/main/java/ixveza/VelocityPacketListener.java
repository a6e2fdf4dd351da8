/*
 * Watches outgoing packets and acts only on those that target the receiving player's own entity.
 * From such a packet it reads three integer velocity components and appends them, unscaled, to
 * every PathTrail in the player's pendingActions. It then passes a scaled Vector to the owning
 * ProtocolHub's onVelocity. The message printed on failure is built once in the static
 * initializer.
 */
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
            PlayerData playerData = PlayerData.getData(player);
            PacketContainer packet = event.getPacket();
            int entityId = packet.getIntegers().read(0);
            // Integer field 0 is the entity id, so packets about any other entity are ignored.
            if(entityId != player.getEntityId())
                return;
            double velocityX = packet.getIntegers().read(1);
            double velocityY = packet.getIntegers().read(2);
            double velocityZ = packet.getIntegers().read(3);
            // Each raw component is divided by 8000; for example, a raw 4000 gives 0.5 and a raw
            // -8000 gives -1.0.
            Vector velocity = new Vector(velocityX / 8000D, velocityY / 8000D, velocityZ / 8000D);
            Iterator iterator = playerData.pendingActions.iterator();
            if(flag)
            {
                // The trails receive the raw integer values, not the scaled vector that onVelocity
                // gets.
                for(; iterator.hasNext(); ((PathTrail)iterator.next()).entries.add(new Vector(velocityX, velocityY, velocityZ)));
                owner.onVelocity(player, velocity);
                return;
            }
            while(iterator.hasNext())
                ((PathTrail)iterator.next()).entries.add(new Vector(velocityX, velocityY, velocityZ));
            owner.onVelocity(player, velocity);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            System.out.println(message);
        }
    }

    VelocityPacketListener(ProtocolHub owner, Plugin plugin, ListenerPriority priority, PacketType types[])
    {
        super(plugin, priority, types);
        this.owner = owner;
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
