/*
 * Runnable that walks every player in the plugin's player collection and decays per-player values
 * kept in the owner's name-keyed maps. When Checks reports ready, countdowns drop by a configured
 * step, counters and cooldowns by 1 and sprintCounts by 0.25, and each entry is removed once it
 * falls below zero. PlayerData.averageSpeed also drops by 0.25 per run. The owner is flushed after
 * each player.
 */
package ixveza;

import java.util.Iterator;

import org.bukkit.entity.Player;

class PlayerCountdownTask implements Runnable {
   @Override
   public void run() {
      boolean ready = Checks.isReady();
      Iterator iterator = this.owner.plugin.players.iterator();
      // when not ready, the first player is taken without checking hasNext
      boolean skipCheck = !ready;

      while (skipCheck || iterator.hasNext()) {
         skipCheck = false;
         Player player = (Player)iterator.next();
         String name = player.getName();
         boolean hasEntry = this.owner.countdowns.containsKey(name);
         if (ready) {
            if (hasEntry) {
               double countdown = this.owner.countdowns.get(name);
               double step = 1.0D;
               try {
                  // The step is the configured value divided by 10, e.g. 5.0 gives 0.5 per run; if
                  // the lookup throws, the step stays at 1.0.
                  step = this.owner.config.getDoubleChecked(lookupKey, true) / 10.0D;
               } catch (Exception e) {
               }
               countdown -= step;
               // Removal uses < 0, so an entry that reaches exactly 0 stays for one more run: 0.5
               // minus 0.5 is kept as 0, then removed at -0.5.
               if (countdown < 0.0D) {
                  this.owner.countdowns.remove(name);
               } else {
                  this.owner.countdowns.put(name, countdown);
               }
            }

            hasEntry = this.owner.counters.containsKey(player.getName());
         }

         if (hasEntry) {
            // Counters fall by 1 per run; e.g. 2 becomes 1, then 0, then -1, which is removed when
            // ready.
            double counter = this.owner.counters.get(player.getName()) - 1.0D;
            this.owner.counters.put(player.getName(), counter);
            if (ready && counter < 0.0D) {
               this.owner.counters.remove(player.getName());
            }
         }

         PlayerData data = PlayerData.getData(player);
         // averageSpeed falls by 0.25 on every run, with no lower bound applied here.
         data.averageSpeed -= 0.25D;
         hasEntry = this.owner.sprintCounts.containsKey(player.getName());
         if (ready) {
            if (hasEntry) {
               // A sprint count of 1 takes five runs to drop below zero and be removed: 0.75, 0.5,
               // 0.25, 0, then -0.25.
               double sprintCount = this.owner.sprintCounts.get(player.getName()) - 0.25D;
               this.owner.sprintCounts.put(player.getName(), sprintCount);
               if (sprintCount < 0.0D) {
                  this.owner.sprintCounts.remove(player.getName());
               }
            }

            hasEntry = this.owner.cooldowns.containsKey(player.getName());
         }

         if (hasEntry) {
            double cooldown = this.owner.cooldowns.get(player.getName()) - 1.0D;
            if (ready) {
               this.owner.cooldowns.put(player.getName(), cooldown);
               if (cooldown < 0.0D) {
                  this.owner.cooldowns.remove(player.getName());
               }
            }
         }

         // flush is called once per player, inside the loop, not once per run.
         this.owner.flush();
      }

   }

   final MessageSender owner;
   private static final String lookupKey;

   // decodes the config lookup key
   static {
      char[] charArr = "".toCharArray();
      int charLen = charArr.length;
      int keyIndex = 9;
      int index = 0;
      do {
         int encodeMod;
         switch (index % 7) {
         case 0:
            encodeMod = 41;
            break;
         case 1:
            encodeMod = 98;
            break;
         case 2:
            encodeMod = 66;
            break;
         case 3:
            encodeMod = 64;
            break;
         case 4:
            encodeMod = 56;
            break;
         case 5:
            encodeMod = 60;
            break;
         default:
            encodeMod = 42;
         }
         // Each char is XORed with keyIndex XOR a value picked by index mod 7, so the seven values
         // repeat every seven characters.
         charArr[index] = (char)(charArr[index] ^ (keyIndex ^ encodeMod));
         ++index;
      } while (index < charLen);
      lookupKey = (new String(charArr)).intern();
   }

   PlayerCountdownTask(MessageSender owner) {
      super();
      this.owner = owner;
   }
}
