/*
 * Runnable that strips a player's name from the owner's pendingNames and trackedNames, repeating
 * each removal while the name remains, so a collection holding the name more than once ends with
 * none.
 */
package ixveza;

import org.bukkit.entity.Player;

class ClearPlayerSetsTask implements Runnable {
   @Override
   public void run() {
      boolean ready = Checks.isReady();
      // when not ready, each list is removed from once before its contents are checked
      if (!ready) {
         this.owner.pendingNames.remove(this.player.getName());
      }

      // Looping on contains covers collections that keep duplicates, where one remove drops a
      // single copy.
      while (this.owner.pendingNames.contains(this.player.getName())) {
         this.owner.pendingNames.remove(this.player.getName());
      }

      if (!ready) {
         this.owner.trackedNames.remove(this.player.getName());
      }

      while (this.owner.trackedNames.contains(this.player.getName())) {
         this.owner.trackedNames.remove(this.player.getName());
      }

   }

   final MessageSender owner;
   private final Player player;

   ClearPlayerSetsTask(MessageSender owner, Player player) {
      this.owner = owner;
      this.player = player;
   }
}
