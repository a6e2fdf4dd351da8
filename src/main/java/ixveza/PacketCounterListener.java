/*
 * Counts incoming packets for the packet types it is registered with, raising packetCount in the
 * sender's PlayerData once per received packet. Counting only happens while a settings switch is
 * enabled, and that switch defaults to on. The switch name and an error message come from a
 * two-entry table built in the static initializer. An exception is printed together with that
 * message and does not stop packet handling.
 */
package ixveza;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;

class PacketCounterListener extends PacketAdapter
{

    public void onPacketReceiving(PacketEvent event)
    {
        boolean bypassed = Checks.isBypassed();
        // getBooleanOr falls back to true, so a missing setting leaves counting on.
        if(PluginCore.settings.getBooleanOr(PacketCounterListener.messages[0], true))
            try
            {
                PlayerData playerdata = PlayerData.getData(event.getPlayer());
                if(!bypassed)
                {
                    // Without the bypass, a player with no PlayerData is skipped instead of
                    // counted.
                    if(playerdata == null)
                        return;
                }
                playerdata.packetCount++;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                System.out.println(PacketCounterListener.messages[1]);
            }
    }

    /**
     * Set from System.nanoTime at construction and stored as a double.
     */
    double lastTime;
    final PluginCore plugin;
    private static final String messages[];

    static 
    {
        String as[] = new String[2];
        int index = 0;
        String packed = "";
        int length = 19;
        int mask[] = {25, 71, 107, 110, 44, 97, 57};
        int pos = -1;
        while(true)
        {
            // pos starts at -1, so the first segment begins at index 0; each later segment's
            // length is taken from the char that follows the previous one.
            pos++;
            char ac[] = packed.substring(pos, pos + length).toCharArray();
            int j = 0;
            do
                ac[j] = (char)(ac[j] ^ (85 ^ mask[j % 7]));
            while(++j < ac.length);
            as[index++] = (new String(ac)).intern();
            pos += length;
            if(pos >= packed.length())
                break;
            length = packed.charAt(pos);
        }
        messages = as;
    }

    PacketCounterListener(PluginCore core, Plugin plugin, ListenerPriority priority, PacketType types[])
    {
        super(plugin, priority, types);
        lastTime = System.nanoTime();
        this.plugin = core;
    }
}
