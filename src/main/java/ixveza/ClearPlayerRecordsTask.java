/*
 * Runnable that removes the player's name from both the owner's pendingNames and trackedNames,
 * matching by name rather than by the Player object.
 */
package ixveza;

import org.bukkit.entity.Player;

class ClearPlayerRecordsTask implements Runnable {
   @Override
   public void run() {
      this.owner.pendingNames.remove(this.player.getName());
      this.owner.trackedNames.remove(this.player.getName());
   }

   final MessageSender owner;
   private final Player player;

   ClearPlayerRecordsTask(MessageSender owner, Player player) {
      this.owner = owner;
      this.player = player;
   }
}
