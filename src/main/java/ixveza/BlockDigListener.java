/*
 * Listens to incoming packets through ProtocolLib and tracks, per player, the block position where
 * digging started, flagging an abort packet whose position differs from that start. When the
 * setting read with lookupKey is on (true is the fallback), the packet's position and dig type are
 * read. The start type records the position in PlayerData, and the abort and stop types clear it.
 * Each mismatch cancels the packet for a player who is not exempt and raises a per-player score,
 * and each other handled packet lowers it. Once the score passes 8, a BlockSendTask is scheduled
 * and the score resets.
 */
package ixveza;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers.Direction;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerDigType;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

class BlockDigListener extends PacketAdapter {
   final Messenger owner;
   /**
    * Dig types this listener handles; with no flow state, packets of any other type return before
    * any state changes.
    */
   private final Set digTypes;
   /**
    * Dig types compared with equals against each packet; if one value is passed for two of them,
    * both branches run for that packet.
    */
   private final PlayerDigType startType;
   private final PlayerDigType abortType;
   private final PlayerDigType stopType;
   private static final String lookupKey;

   // decodes the config lookup key
   static {
      char[] charArr = "".toCharArray();
      int charLen = charArr.length;
      int keyIndex = 77;
      int index = 0;
      do {
         int encodeMod;
         switch (index % 7) {
         case 0:
            encodeMod = 87;
            break;
         case 1:
            encodeMod = 34;
            break;
         case 2:
            encodeMod = 93;
            break;
         case 3:
            encodeMod = 29;
            break;
         case 4:
            encodeMod = 14;
            break;
         case 5:
            encodeMod = 54;
            break;
         default:
            encodeMod = 51;
         }
         // Each char is XORed with keyIndex XOR a value picked by index mod 7, so the seven values
         // repeat every seven characters.
         charArr[index] = (char)(charArr[index] ^ (keyIndex ^ encodeMod));
         ++index;
      } while (index < charLen);
      lookupKey = (new String(charArr)).intern();
   }

   BlockDigListener(Messenger owner, Plugin plugin, ListenerPriority priority, PacketType[] types, Set digTypes,
         PlayerDigType startType, PlayerDigType abortType, PlayerDigType stopType) {
      super(plugin, priority, types);
      this.owner = owner;
      this.digTypes = digTypes;
      this.startType = startType;
      this.abortType = abortType;
      this.stopType = stopType;
   }

   @Override
   public void onPacketReceiving(PacketEvent event) {
      int[] flowState = FlowState.current();
      if (PluginCore.settings.getBooleanOr(lookupKey, true)) {
         Player player = event.getPlayer();
         PlayerData data = PlayerData.getData(player);
         PacketContainer packet = event.getPacket();
         // Index 0 of each modifier is the packet's first block position field and first dig type
         // field.
         BlockPosition position = packet.getBlockPositionModifier().read(0);
         PlayerDigType digType = packet.getPlayerDigTypes().read(0);
         boolean mismatched = false;
         // with a flow state set, the set itself reaches the cast below
         Object directionValue = this.digTypes;
         if (flowState == null) {
            if (!this.digTypes.contains(digType)) {
               return;
            }

            directionValue = packet.getDirections().read(0);
         }
         Direction direction = (Direction)directionValue;

         if (digType.equals(this.startType)) {
            data.lastBlockPos = position;
         }

         if (digType.equals(this.abortType)) {
            // An abort is a mismatch when no start was recorded or the start was at another block,
            // e.g. start at (1,64,1) then abort at (2,64,1).
            if (data.lastBlockPos == null || !data.lastBlockPos.equals(position)) {
               mismatched = true;
            }

            // Clearing after the comparison means a second abort for the same block also counts as
            // a mismatch.
            data.lastBlockPos = null;
         }

         if (digType.equals(this.stopType)) {
            data.lastBlockPos = null;
         }

         double threshold = 8.0D;
         if (mismatched) {
            // Exempt players return before the cancel, so their packet goes through and their
            // score is left unchanged.
            if (PluginCore.isExempt(player)) {
               return;
            }

            event.setCancelled(true);
            ++data.digMismatches;
            // The score rises by one per mismatch and is compared with >, so from 0 the ninth
            // mismatch in a row triggers the task (9 > 8).
            if (data.digMismatches > threshold) {
               // A delay of 0 runs BlockSendTask on the main server thread at the next tick.
               Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(PluginCore.plugin, new BlockSendTask(this, player, position, data), 0L);
               data.digMismatches = 0.0D;
               return;
            }

            return;
         } else {
            // Handled packets without a mismatch lower the score by one, floored at 0 below, so
            // valid digs offset earlier mismatches.
            --data.digMismatches;
         }

         if (data.digMismatches < 0.0D) {
            data.digMismatches = 0.0D;
         }

      }
   }
}
