package ixveza;

import org.bukkit.entity.Player;

/**
 * Runnable that removes the player's name from the owner's pendingNames only, leaving trackedNames
 * as it is.
 */
class RemoveNameEntryTask implements Runnable {
   @Override
   public void run() {
      this.owner.pendingNames.remove(this.player.getName());
   }

   final MessageSender owner;
   private final Player player;

   RemoveNameEntryTask(MessageSender owner, Player player) {
      this.owner = owner;
      this.player = player;
   }
}
