/*
 * Runs one deferred fall check for one player move. run() first gathers reasons to skip: flying, a
 * check within the last two intervals, a timed or general exemption, standing in a solid block, Y
 * below zero, or the spot below matching the stored one. Any skip resets the stored fall start to
 * the current height. Otherwise the height fallen since that start is compared with the server's
 * fall distance plus 0.1. A larger drop sets the player back or cancels the move, may deal damage,
 * and counts toward a flag, while a smaller one records the spot below.
 */
package ixveza;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

class FallDamageTask implements Runnable {
   private final PlayerData data;
   private final PlayerMoveEvent event;
   private final Player player;
   final FlyCheck check;
   private final double expectedTravel;
   private static final String[] strings;

   static {
      // Builds the eleven-entry table once at class load, and run() reads its labels and config
      // keys by index; the table is published only after every entry is stored.
      String[] decoded = new String[11];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\r';
      int offset = -1;

      outer:
      while (true) {
         int key = 64;
         offset++;
         // Each chunk's length is the character just before it, so offset moves past the chunk and
         // then reads the next length.
         String chunk = data.substring(offset, offset + chunkLength);
         int mode = -1;

         while (true) {
            char[] chars = chunk.toCharArray();
            int pos = 0;
            // Strings longer than one character are checked for completion before each step.
            boolean checkEnd = chars.length > 1;

            while (true) {
               if (checkEnd) {
                  if (chars.length <= pos) {
                     String value = new String(chars).intern();
                     switch (mode) {
                        case 0:
                           decoded[count++] = value;
                           if ((offset += chunkLength) < dataLength) {
                              chunkLength = data.charAt(offset);
                              break;
                           }
                           strings = decoded;
                           break outer;
                        default:
                           decoded[count++] = value;
                           if ((offset += chunkLength) < dataLength) {
                              chunkLength = data.charAt(offset);
                              continue outer;
                           }
                           data = "";
                           dataLength = "".length();
                           chunkLength = '\u0014';
                           offset = -1;
                           break;
                     }

                     // The second data block is decoded with a different key, and mode 0 makes the
                     // next finished chunk end the loop.
                     key = 105;
                     offset++;
                     chunk = data.substring(offset, offset + chunkLength);
                     mode = 0;
                     break;
                  }

                  checkEnd = false;
                  continue;
               }

               int mask;
               switch (pos % 7) {
                  case 0:
                     mask = 65;
                     break;
                  case 1:
                     mask = 71;
                     break;
                  case 2:
                     mask = 37;
                     break;
                  case 3:
                     mask = 10;
                     break;
                  case 4:
                     mask = 57;
                     break;
                  case 5:
                     mask = 54;
                     break;
                  default:
                     mask = 127;
                     break;
               }

               // XOR with key ^ mask, where mask cycles through seven values by position, so the
               // same pass both encodes and decodes.
               chars[pos] = (char) (chars[pos] ^ (key ^ mask));
               pos++;
               checkEnd = true;
            }
         }
      }
   }

   /**
    * Holds the values captured when the task was scheduled; expectedTravel is used only in the
    * flag message.
    */
   FallDamageTask(FlyCheck check, Player player, PlayerData data, PlayerMoveEvent event, double expectedTravel) {
      this.check = check;
      this.player = player;
      this.data = data;
      this.event = event;
      this.expectedTravel = expectedTravel;
   }

   @Override
   public void run() {
      PluginCore[] cores = CheckRegistry.getCores();
      boolean ignore = false;
      boolean flying = this.player.isFlying();

      if (cores != null) {
         if (flying) {
            // Records the point one block under a flying player as its ground location.
            this.check.plugin.groundLocations.put(this.player, this.player.getLocation().add(0.0D, -1.0D, 0.0D));
            ignore = true;
         }

         // Skips when the last check happened less than two intervals ago, measured in
         // System.nanoTime units.
         if (this.data.lastCheckTime + this.check.interval * 2L > System.nanoTime()) {
            ignore = true;
         }

         // The timed exemption holds while the plugin's current time has not passed the stored end
         // time.
         if (this.check.plugin.exemptUntil.containsKey(this.player.getName())
               && this.check.plugin.currentTime() <= this.check.plugin.exemptUntil.get(this.player.getName())) {
            ignore = true;
         }

         if (this.check.plugin.isExempt(this.player)) {
            ignore = true;
         }

         if (this.player.getLocation().getBlock().getType().isSolid()) {
            ignore = true;
         }

         if (this.player.getLocation().getY() < 0.0D) {
            ignore = true;
         }
      }

      boolean onSameBlock;
      if (cores != null) {
         // Matches only when the location one block down equals the one stored after the last drop
         // that stayed within the limit.
         onSameBlock = this.data.lastBlockBelow != null
               && this.data.lastBlockBelow.equals(this.player.getLocation().add(0.0D, -1.0D, 0.0D));
      } else {
         // The comparison still runs here, but its result is discarded.
         this.data.lastBlockBelow.equals(this.player.getLocation().add(0.0D, -1.0D, 0.0D));
         onSameBlock = false;
      }

      if (onSameBlock) {
         ignore = true;
      }

      if (ignore) {
         // Restarting the fall from here keeps skipped ticks out of the next measured drop.
         this.data.fallStartY = this.player.getLocation().getY();
         return;
      }

      // Example: fallStartY 70 and current Y 66 give a drop of 4; with a fall distance of 2.5 the
      // limit is 2.6, so the drop counts as a violation.
      double drop = this.data.fallStartY - this.player.getLocation().getY();
      double limit = this.player.getFallDistance() + 0.1D;

      if (cores != null && drop > limit && !this.check.plugin.hasBypass(this.player)) {
         if (this.check.config.getBoolean(strings[6])) {
            // Example: a fall start of 70 with ground found at 63 gives a set-back to 64 and a
            // height of 6, which is also the damage dealt.
            Location ground = this.check.plugin.findGround(this.player.getLocation()).add(0.0D, 1.0D, 0.0D);
            double height = Math.abs(this.data.fallStartY - ground.getY());
            this.check.plugin.setBack(this.player, ground, strings[0], true);
            if (this.check.config.getBoolean(strings[4]) && !this.check.plugin.hasBypass(this.player)) {
               this.player.damage(height);
            }
         } else {
            // Without set-back, the move is cancelled and the optional damage is a flat 1.0.
            this.event.setCancelled(true);
            if (this.check.config.getBoolean(strings[8]) && !this.check.plugin.hasBypass(this.player)) {
               this.player.damage(1.0D);
            }
         }

         if (this.check.plugin.fallCounts.containsKey(this.player.getName())) {
            // The first violation stores 1.0 and later ones add one, so a threshold of 3 flags
            // from the fourth violation on.
            double count = this.check.plugin.fallCounts.get(this.player.getName()) + 1.0D;
            this.check.plugin.fallCounts.put(this.player.getName(), count);
            if (count > this.check.config.getDoubleChecked(strings[3], true)) {
               this.check.plugin.flag(this.player, strings[9], strings[5],
                     new StringBuilder(strings[1]).append(this.expectedTravel).append(strings[2]).append(drop)
                           .append(this.expectedTravel).append(strings[10]).append(drop).append(strings[7])
                           .append(this.player.getFallDistance()).toString(), strings[5]);
            }
         } else {
            this.check.plugin.fallCounts.put(this.player.getName(), 1.0D);
         }
      } else {
         if (cores == null && drop == limit) {
            // Without loaded cores, a drop exactly at the limit only touches the fall counter.
            boolean enabled = this.check.config.getBoolean(strings[6]);
            if (enabled) {
               double count = this.check.plugin.fallCounts.get(this.player.getName()) + 1.0D;
               this.check.plugin.fallCounts.put(this.player.getName(), count);
            }
            this.check.plugin.fallCounts.put(this.player.getName(), 1.0D);
         }

         // The block below is stored only on this path, where the drop was within the limit.
         this.data.lastBlockBelow = this.player.getLocation().add(0.0D, -1.0D, 0.0D);
      }

      if (PluginCore.getMode() != 0) {
         CheckRegistry.setCores(new PluginCore[3]);
      }
   }
}
