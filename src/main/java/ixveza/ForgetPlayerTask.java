package ixveza;

import org.bukkit.entity.Player;

/**
 * Runnable that removes the Player object itself, not its name, from the owner's knownPlayers
 * collection.
 */
class ForgetPlayerTask implements Runnable {
   final MessageSender owner;
   private final Player player;

   ForgetPlayerTask(MessageSender owner, Player player) {
      super();
      this.owner = owner;
      this.player = player;
   }

   @Override
   public void run() {
      this.owner.knownPlayers.remove(this.player);
   }
}
