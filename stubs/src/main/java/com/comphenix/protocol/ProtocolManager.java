// Stand-in for ProtocolLib's com.comphenix.protocol.ProtocolManager: registering
// packet listeners and sending packets to players.
// ProtocolLib is on Maven Central (net.dmulloy2:ProtocolLib:5.4.0), but its PacketType and PacketContainer need the
// server's own classes to load, so the plug-in is built against this plain stand-in.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public interface ProtocolManager {
    void addPacketListener(PacketAdapter listener);

    void removePacketListeners(Plugin plugin);

    void sendServerPacket(Player receiver, PacketContainer packet);
}
