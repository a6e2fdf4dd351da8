/*
 * Stamps the sender's PlayerData with the current System.nanoTime value as lastPacketTime for each
 * received packet of the registered types. When the bypass is off, it also sets the flagged field.
 * The work only runs while a settings switch, defaulting to on, is enabled. The switch name and an
 * error message come from a two-entry table built in the static initializer, and exceptions are
 * printed with that message.
 */
package ixveza;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;

class PacketTimestampListener extends PacketAdapter
{

    public void onPacketReceiving(PacketEvent event)
    {
        boolean bypassed = Checks.isBypassed();
        // Unlike the counter listener, the switch name here is entry 1 and the error text is entry
        // 0.
        if(PluginCore.settings.getBooleanOr(PacketTimestampListener.messages[1], true))
            try
            {
                PlayerData data = PlayerData.getData(event.getPlayer());
                if(!bypassed)
                {
                    if(data == null)
                        return;
                    // flagged is set only when the bypass is off, and always before the timestamp
                    // is written.
                    data.flagged = true;
                }
                // nanoTime is a monotonic clock, so this value is only meaningful when compared
                // with other nanoTime readings, not with wall time.
                data.lastPacketTime = System.nanoTime();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                System.out.println(PacketTimestampListener.messages[0]);
            }
    }

    double lastTime;
    final PluginCore plugin;
    private static final String messages[];

    static 
    {
        String as[] = new String[2];
        int index = 0;
        String packed = "";
        int length = 17;
        int mask[] = {108, 98, 31, 88, 25, 32, 26};
        int pos = -1;
        while(true)
        {
            pos++;
            char ac[] = packed.substring(pos, pos + length).toCharArray();
            int j = 0;
            do
                ac[j] = (char)(ac[j] ^ (123 ^ mask[j % 7]));
            while(++j < ac.length);
            as[index++] = (new String(ac)).intern();
            pos += length;
            if(pos >= packed.length())
                break;
            length = packed.charAt(pos);
        }
        messages = as;
    }

    PacketTimestampListener(PluginCore owner, Plugin plugin, ListenerPriority priority, PacketType types[])
    {
        super(plugin, priority, types);
        lastTime = System.nanoTime();
        this.plugin = owner;
    }
}
