/*
 * Decides, after a delay, whether a pushed player actually moved away from a recorded origin, and
 * penalises players who did not. Each run first ends tracking through cancelTracking if a set-back
 * happened since startTime, if the world changed, or if the movement direction opposes any vector
 * in the PathTrail. It then measures every location in the player's action log against the origin
 * and sets SampleWindow.enabled when one is far enough in the forward direction. Runs before
 * startMillis + delayMillis only gather samples. Later runs update the per-name count in
 * knockbackViolations, may flag and set the player back, then cancel tracking.
 */
package ixveza;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

class TrailTask implements Runnable {
   final ProtocolHub plugin;
   private final Player player;
   private final long startTime;
   private final SampleWindow state;
   private final PlayerData playerData;
   private final PathTrail path;
   private final Location origin;
   private final Vector direction;
   private final Vector forward;
   private final double speed;
   private final double stepDistance;
   private final long startMillis;
   private final int delayMillis;
   private final Location spawnLocation;
   /**
    * When true, the action log is neither sampled nor cleared.
    */
   boolean stopped;
   /**
    * Sum of |dx| and |dz| from the origin to the last sampled location; it starts just below zero,
    * so with no samples it cannot exceed maxDistance.
    */
   double horizontalDistance;
   /**
    * Dot product of the normalized origin-minus-location vector with forward, reported in the flag
    * message.
    */
   double alignment;


   TrailTask(ProtocolHub plugin, Player player, long startTime, SampleWindow state, PlayerData playerData, PathTrail path, Location origin, Vector direction, Vector forward, double speed, double stepDistance, long startMillis, int delayMillis, Location spawnLocation) {
      String marker = ProtocolHub.getMarker();
      this.plugin = plugin;
      this.player = player;
      this.startTime = startTime;
      this.state = state;
      this.playerData = playerData;
      this.path = path;
      this.origin = origin;
      this.direction = direction;
      this.forward = forward;
      this.speed = speed;
      this.stepDistance = stepDistance;
      this.startMillis = startMillis;
      this.delayMillis = delayMillis;
      this.spawnLocation = spawnLocation;
      this.stopped = false;
      this.horizontalDistance = -0.001;
      this.alignment = 0.0;
      if(marker != null) {
         PluginCore.setCounter(PluginCore.getCounter() + 1);
      }

   }

   public void run() {
      String marker = ProtocolHub.getMarker();

      try {
         // setBackTimes is keyed by player name, and its stored time is compared with startTime.
         boolean proceed = this.plugin.plugin.setBackTimes.containsKey(this.player.getName());
         if(marker == null) {
            // a set-back recorded at or after this task's start makes the task outdated
            if(proceed && this.startTime <= this.plugin.plugin.setBackTimes.get(this.player.getName())) {
               this.plugin.cancelTracking(this.state.count, this.playerData, this.path);
               return;
            }

            proceed = this.player.getWorld().equals(this.origin.getWorld());
         }

         if(!proceed) {
            this.plugin.cancelTracking(this.state.count, this.playerData, this.path);
            return;
         }

         Iterator entries = this.path.entries.iterator();
         if(marker == null) {
            // moving against any recorded direction ends the check
            while(entries.hasNext()) {
               Vector value = (Vector)entries.next();
               // Bukkit's normalize() changes direction in place, so the getY() bounds further
               // down read a unit-vector component. A NaN dot from a zero-length vector is
               // ignored.
               double dot = this.direction.normalize().dot(value.normalize());
               if(!Double.isNaN(dot) && dot < 0.0D) {
                  this.plugin.cancelTracking(this.state.count, this.playerData, this.path);
                  return;
               }
            }
         } else {
            while(Double.isNaN(this.direction.normalize().dot(((Vector)entries.next()).normalize()))) {
            }
         }

         if(marker != null || !this.stopped) {
            PlayerData data = PlayerData.getData(this.player);
            // Appending the current position means each run samples at least one location;
            // clearing afterwards leaves only newer positions for the next run.
            data.actionLog.add(this.player.getLocation());
            Iterator log = data.actionLog.iterator();

            while(marker != null || log.hasNext()) {
               Location location = (Location)log.next();
               Location offset = this.origin.clone().subtract(location.clone());
               double offsetY = offset.getY();
               this.alignment = offset.toVector().normalize().dot(this.forward);
               if(marker != null) {
                  if(offsetY == 0.0D) {
                     return;
                  }

                  continue;
               }

               if(Double.isNaN(this.alignment)) {
                  // A zero offset normalizes to NaN; 0.95 is above the default -0.2 threshold, so
                  // such a sample is not treated as misaligned.
                  this.alignment = 0.95D;
               }

               // Offset points from the sample back to the origin, so moving along forward gives a
               // negative alignment; straight forward gives -1, which is below -0.2 and counts.
               boolean misaligned = !(this.alignment > this.plugin.config.getDoubleOr(strings[0], -0.2D));
               offset.setX(Math.abs(offset.getX()));
               offset.setY(0.0D);
               offset.setZ(Math.abs(offset.getZ()));
               // Example: an offset of (1.2, y, -0.9) gives 1.2 + 0.9 = 2.1.
               this.horizontalDistance = offset.getX() + offset.getZ();
               double factor = this.speed;
               // slow, slightly rising movement from just above the origin allows less distance
               if(offsetY < 0.0D && offsetY > -0.7D && this.speed < 1.5D && this.direction.getY() > 0.0D && this.direction.getY() < 0.3D) {
                  // Example: speed 1.0, direction y 0.2 and offsetY -0.3 lower the threshold for
                  // stepDistance 2 from 2.0 to 0.2.
                  factor = 0.1D;
               }

               // One qualifying sample is enough, and nothing here resets enabled.
               if(this.horizontalDistance > this.stepDistance * factor && misaligned) {
                  this.state.enabled = true;
               }
            }

            data.actionLog.clear();
         }

         // Before the delay ends, the run returns without cancelling tracking.
         if(System.currentTimeMillis() <= this.startMillis + this.delayMillis) {
            return;
         }

         if(!this.state.enabled) {
            double violations = 1.0D;
            // The first miss only stores 1.0 and cannot flag; later misses add 1.0 and flag once
            // the configured count is reached.
            if(!this.plugin.knockbackViolations.containsKey(this.player.getName())) {
               this.plugin.knockbackViolations.put(this.player.getName(), violations);
            } else {
               violations = (Double)this.plugin.knockbackViolations.get(this.player.getName()) + 1.0D;
               this.plugin.knockbackViolations.put(this.player.getName(), violations);
               if(violations >= this.plugin.config.getDoubleChecked(strings[2], true)) {
                  PluginCore.flag(this.player, strings[12], strings[1], strings[5] + this.stepDistance + strings[11] + this.horizontalDistance + strings[10] + this.alignment + strings[8] + strings[4] + this.speed, strings[7], this.horizontalDistance);
               }
            }

            double limit = this.plugin.config.getDoubleOr(strings[13], 3.0D);
            double maxDistance = this.plugin.config.getDoubleOr(strings[9], 2.5D);
            // A set-back happens at the limit (default 3.0), or when the last sample is more than
            // maxDistance (default 2.5) away, even on a first miss.
            if(violations >= limit || this.horizontalDistance > maxDistance) {
               this.spawnLocation.setDirection(this.player.getLocation().getDirection());
               // Bukkit's multiply scales forward in place; the target lies stepDistance along
               // forward from spawnLocation, facing where the player looks.
               Location target = this.spawnLocation.clone().add(this.forward.multiply(this.stepDistance));
               this.plugin.plugin.setBack(this.player, target, strings[3], true);
            }
         } else if(this.plugin.knockbackViolations.containsKey(this.player.getName())) {
            // A passed check lowers the count by a configured amount and drops the entry once it
            // falls below zero.
            double violations = (Double)this.plugin.knockbackViolations.get(this.player.getName()) - this.plugin.config.getDoubleChecked(strings[6], true);
            this.plugin.knockbackViolations.put(this.player.getName(), violations);
            if(violations < 0.0D) {
               this.plugin.knockbackViolations.remove(this.player.getName());
            }
         }

         // Every run that gets past the delay ends here, whatever the outcome.
         this.plugin.cancelTracking(this.state.count, this.playerData, this.path);
      } catch (Exception ex) {
         // any failure ends this run silently
      }
   }

   private static final String[] strings;

   static {
      // the strings are stored as length-prefixed, XOR-encoded chunks
      String[] decoded = new String[14];
      // Decoded chunks fill the slots in order, and run() reads them by fixed index.
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      int chunkLength = 27;
      int index = -1;
      int seed = 90;
      boolean secondPart = false;

      while(true) {
         ++index;
         char[] chars = packed.substring(index, index + chunkLength).toCharArray();
         int pos = 0;

         do {
            int key;
            switch(pos % 7) {
            case 0:
               key = 69;
               break;
            case 1:
               key = 109;
               break;
            case 2:
               key = 33;
               break;
            case 3:
               key = 70;
               break;
            case 4:
               key = 62;
               break;
            case 5:
               key = 24;
               break;
            default:
               key = 83;
            }

            // Each char is XORed with the seed combined with one of seven keys, chosen by its
            // position within the chunk.
            chars[pos] = (char)(chars[pos] ^ (seed ^ key));
            ++pos;
         } while(pos < chars.length);

         decoded[count++] = new String(chars).intern();
         index += chunkLength;
         if(index < packedLength) {
            // The character after a chunk gives the next chunk's length; at the end, decoding
            // switches once to a second packed run with its own seed and first length, then stops.
            chunkLength = packed.charAt(index);
         } else if(secondPart) {
            break;
         } else {
            packed = "";
            packedLength = packed.length();
            chunkLength = 26;
            index = -1;
            seed = 123;
            secondPart = true;
         }
      }

      strings = decoded;
   }
}
