package ixveza;

import org.bukkit.entity.Player;

/**
 * Runnable that removes the Player object from the owner's activePlayers collection, matching by
 * the object rather than by name.
 */
class UnregisterPlayerTask implements Runnable {
   @Override
   public void run() {
      this.owner.activePlayers.remove(this.player);
   }

   final MessageSender owner;
   private final Player player;

   UnregisterPlayerTask(MessageSender owner, Player player) {
      this.owner = owner;
      this.player = player;
   }
}
