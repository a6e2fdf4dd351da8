/*
 * Records, for each incoming packet of the registered types, the block position it carries as the
 * sending player's lastVector in PlayerData, so later code can read the last block position that
 * player sent.
 */
package ixveza;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

class BlockPosPacketListener extends PacketAdapter {
   final PacketHandler owner;

   BlockPosPacketListener(PacketHandler owner, Plugin plugin, ListenerPriority priority, PacketType[] types) {
      super(plugin, priority, types);
      this.owner = owner;
   }

   public void onPacketReceiving(PacketEvent event) {
      PlayerData data = PlayerData.getData(event.getPlayer());
      PacketContainer packet = event.getPacket();

      Vector position;
      try {
         // Reads the first moving-block position; a ProtocolLib build without this accessor throws
         // NoSuchMethodError, which falls through to the plain block position below.
         position = packet.getMovingBlockPositions().read(0).getPosVector();
      } catch (NoSuchMethodError e) {
         // older ProtocolLib versions only expose the block position
         position = packet.getBlockPositionModifier().read(0).toVector();
      }

      data.lastVector = position;
   }
}
