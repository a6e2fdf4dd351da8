// Stand-in for ProtocolLib's com.comphenix.protocol.ProtocolManager (not served in a usable form here): registering
// packet listeners and sending packets to players.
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
