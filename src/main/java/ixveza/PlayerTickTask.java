/*
 * Runs once per scheduled pass over every player in plugin.players. For each player it decays or
 * resets per-player counters held in PlayerData and in the plugin's name-keyed maps, and calls
 * PluginCore.flag when a counter goes past a threshold read from PluginCore.settings. The
 * thresholds and flag arguments come from the strings table, which the static initializer fills
 * once. warnCounts and fallCheckCounter keep their values between runs. FireworkListener.instance
 * is read only when it is non-null.
 */
package ixveza;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

class PlayerTickTask implements Runnable {
   /**
    * Potion effect type names, compared without case against a player's active effects; any match
    * changes the reason passed to flag.
    */
   private final ArrayList ignoredEffects;
   final PluginCore plugin;
   /**
    * A single counter shared by all players, so the fall block's body runs on every third time it
    * is reached, whichever player that is.
    */
   int fallCheckCounter;
   /**
    * Player name to Integer warning level, kept across runs; it rises by one on each run over the
    * threshold and falls by one otherwise, never below zero.
    */
   HashMap warnCounts;
   private static final String[] strings;

   static {
      // Decodes the string table: two batches of length-prefixed chunks, each batch with its own key
      String[] decoded = new String[27];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      int chunkLength = 30;
      int offset = -1;
      int key = 76;
      boolean secondBatch = false;
      while (true) {
         offset++;
         char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
         int pos = 0;
         do {
            int mask;
            // The mask cycles with the position modulo 7 and is XORed with the batch key; for
            // position 8, 8 % 7 = 1 selects 82.
            switch (pos % 7) {
               case 0:
                  mask = 71;
                  break;
               case 1:
                  mask = 82;
                  break;
               case 2:
                  mask = 55;
                  break;
               case 3:
                  mask = 91;
                  break;
               case 4:
                  mask = 98;
                  break;
               case 5:
                  mask = 77;
                  break;
               default:
                  mask = 22;
                  break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
            pos++;
         } while (pos < chars.length);
         decoded[count++] = new String(chars).intern();
         offset += chunkLength;
         // The char after each chunk holds the next chunk's length; once the data runs out, the
         // first batch moves to the second batch and the second batch ends the loop.
         if (offset < dataLength) {
            chunkLength = data.charAt(offset);
            continue;
         }
         if (secondBatch) {
            break;
         }
         secondBatch = true;
         data = "";
         dataLength = data.length();
         chunkLength = 19;
         offset = -1;
         key = 72;
      }
      strings = decoded;
   }

   PlayerTickTask(PluginCore plugin, ArrayList ignoredEffects) {
      this.plugin = plugin;
      this.ignoredEffects = ignoredEffects;
      this.fallCheckCounter = 0;
      this.warnCounts = new HashMap<>();
   }

   @Override
   public void run() {
      Iterator playerIterator = this.plugin.players.iterator();
      while (playerIterator.hasNext()) {
         Player player = (Player) playerIterator.next();
         PlayerData data = PlayerData.getData(player);

         if (PluginCore.settings.getBoolean(strings[14])) {
            // Subtraction can leave a small negative value, which the next run resets to zero.
            if (data.verticalSpeed > 0.0D) {
               data.verticalSpeed -= PluginCore.settings.getDouble(strings[20]);
            } else {
               data.verticalSpeed = 0.0D;
            }
         }

         if (this.plugin.scores.containsKey(player.getName())) {
            // The entry is removed only below zero, so an exact zero survives one more run: 0.5
            // minus a decay of 0.5 keeps 0, and the next run removes it.
            double score = this.plugin.scores.get(player.getName()) - PluginCore.settings.getDouble(strings[4]);
            this.plugin.scores.put(player.getName(), score);
            if (score < 0.0D) {
               this.plugin.scores.remove(player.getName());
            }
         }

         // The jump threshold defaults to 10. The effect check runs after the fire check, so an
         // ignored effect overrides the fire reason.
         if (data.jumpCount > PluginCore.settings.getDoubleOr(strings[2], 10.0D)) {
            String reason = strings[17];
            if (player.getFireTicks() > 0) {
               reason = strings[23];
            }

            Iterator effects = player.getActivePotionEffects().iterator();
            while (effects.hasNext()) {
               PotionEffect effect = (PotionEffect) effects.next();
               Iterator names = this.ignoredEffects.iterator();
               while (names.hasNext()) {
                  String name = (String) names.next();
                  if (effect.getType().getName().equalsIgnoreCase(name)) {
                     reason = strings[24];
                  }
               }
            }

            PluginCore.flag(player, strings[0], strings[16], new StringBuilder(strings[22]).append(data.jumpCount).append(strings[5]).toString(), reason, data.jumpCount);
         }
         // Reset on every run, so jumpCount measures jumps within one interval.
         data.jumpCount = 0;

         // onGround stays set only while cooldownNanos has not yet passed since lastAttackTime.
         if (data.lastAttackTime + PluginCore.cooldownNanos < System.nanoTime()) {
            data.onGround = false;
         }

         if (PluginCore.settings.contains(strings[25])) {
            ++this.fallCheckCounter;
            if (this.fallCheckCounter > 2) {
               this.fallCheckCounter = 0;
               // Starting from zero with the default limit of 4, the fifth qualifying pass makes
               // fallDistance 5 and flags; other passes decay it by a default of 0.25.
               if (data.airTicks < 1 && player.getActivePotionEffects().size() > 0 && data.onGround) {
                  data.fallDistance += 1.0D;
                  if (data.fallDistance > PluginCore.settings.getDoubleOrChecked(strings[3], 4.0D, true)) {
                     PluginCore.flag(player, strings[10], strings[11], new StringBuilder(strings[13]).append(data.airTicks).append(strings[19]).toString(), strings[18], data.airTicks);
                  }
               } else if (data.fallDistance > 0.0D) {
                  data.fallDistance -= PluginCore.settings.getDoubleOrChecked(strings[15], 0.25D, true);
               }

               data.airTicks = 0;
            }
         }

         if (this.plugin.fallScores.containsKey(player.getName())) {
            // Unlike scores, a fixed 0.2 is subtracted and the entry is removed at zero or below.
            double fallScore = this.plugin.fallScores.get(player.getName()) - 0.2D;
            this.plugin.fallScores.put(player.getName(), fallScore);
            if (fallScore <= 0.0D) {
               this.plugin.fallScores.remove(player.getName());
            }
         }

         if (FireworkListener.instance != null && FireworkListener.instance.launchPositions.containsKey(player)) {
            Location location = FireworkListener.instance.launchPositions.get(player);
            if (!PluginCore.isExemptBlock(player.getLocation().getBlock())) {
               // Unless the player's current block is exempt, the stored launch point drops by 1.5
               // × blockOffset on each run.
               location.setY(location.getY() - 1.5D * PluginCore.blockOffset);
               FireworkListener.instance.launchPositions.put(player, location);
            }
         }

         // Done before the optional section below, so it happens even when that section is
         // skipped.
         this.plugin.pendingRemovals.remove(player.getName());
         this.plugin.forgetPlayer(player);

         if (!PluginCore.settings.contains(strings[6])) {
            continue;
         }
         if (!this.plugin.counts.containsKey(player.getName())) {
            continue;
         }

         int count = this.plugin.counts.get(player.getName());
         if (!this.warnCounts.containsKey(player.getName())) {
            this.warnCounts.put(player.getName(), 0);
         }

         // A single spike does not flag; it needs sustained excess. With warnings at 2 and a
         // warning limit of 2, the next run over the threshold makes 3 and flags.
         if ((double) count > PluginCore.settings.getDoubleChecked(strings[12], true)) {
            int warnings = (Integer) this.warnCounts.get(player.getName());
            ++warnings;
            this.warnCounts.put(player.getName(), warnings);
            if ((double) warnings > PluginCore.settings.getDoubleChecked(strings[9], true)) {
               PluginCore.flag(player, strings[26], strings[7], new StringBuilder(strings[1]).append(count).append(strings[8]).toString(), strings[21], count);
            }
         } else {
            int warnings = (Integer) this.warnCounts.get(player.getName());
            if (warnings > 0) {
               --warnings;
            }
            this.warnCounts.put(player.getName(), warnings);
         }

         // counts is removed after its value is stored, so the next run counts from empty.
         data.sequence = count;
         this.plugin.counts.remove(player.getName());
      }
   }
}
