/*
 * Sends each tracked player's cached chunk snapshots as block changes in a per-dimension material,
 * reading the enabling flag, the send limit and the material names from the plugin config on each
 * run. A static initializer decodes the config keys and console messages into a shared array
 * before any run. Each newly sent snapshot is recorded in the player's sentSnapshots and sent
 * again by a DelayedChunkUpdate after a random delay. Snapshots not kept in a run are dropped from
 * that set, so a later run can send them afresh.
 */
package ixveza;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.ChunkSnapshot;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Sends the cached chunk snapshots of each tracked player with the block
 * material of the player's dimension, once right away and once more after a
 * random delay, and forgets sent snapshots that are no longer cached.
 */
class ChunkRefreshTask implements Runnable {
   /**
    * Decoded config keys and console messages, looked up by index; filled once by the static
    * initializer.
    */
   private static final String[] strings;
   final CacheSender plugin;

   static {
      String[] decoded = new String[12];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      int segmentLength = 25;
      int pos = -1;
      int base = 69;
      boolean lastPart = false;
      // Each segment is preceded by its length; two encoded blocks in turn.
      while (true) {
         // Steps past the length character, so the substring starts on the segment itself.
         pos++;
         decoded[count++] = decode(data.substring(pos, pos + segmentLength), base);
         pos += segmentLength;
         if (pos < dataLength) {
            // The character right after a segment gives the next segment's length as its numeric
            // char value.
            segmentLength = data.charAt(pos);
         } else if (!lastPart) {
            // When the first block runs out, this switches once to the second block with its own
            // starting length and XOR base; the loop breaks only when the second block also runs
            // out.
            lastPart = true;
            data = "";
            dataLength = data.length();
            segmentLength = 51;
            pos = -1;
            base = 72;
         } else {
            break;
         }
      }
      strings = decoded;
   }

   ChunkRefreshTask(CacheSender plugin) {
      this.plugin = plugin;
   }

   /**
    * Each char is XORed with the given base and with a key that cycles through seven values by
    * index mod 7, so the same segment and base always give the same interned string.
    */
   private static String decode(String segment, int base) {
      char[] chars = segment.toCharArray();
      int i = 0;
      do {
         int key;
         switch (i % 7) {
            case 0:
               key = 95;
               break;
            case 1:
               key = 126;
               break;
            case 2:
               key = 35;
               break;
            case 3:
               key = 75;
               break;
            case 4:
               key = 22;
               break;
            case 5:
               key = 81;
               break;
            default:
               key = 58;
               break;
         }
         chars[i] = (char) (chars[i] ^ base ^ key);
         i++;
      } while (i < chars.length);
      return new String(chars).intern();
   }

   @Override
   public void run() {
      // Does nothing unless the enabling flag is set; a missing flag counts as false.
      if (!this.plugin.config.getBooleanOr(strings[1], false)) {
         return;
      }

      // Caps how many snapshots are newly sent per player in each run; a limit of zero or less
      // means no cap.
      int limit = 2;
      if (this.plugin.config.contains(strings[9])) {
         limit = this.plugin.config.getInt(strings[6]);
      }

      // material carries over from one player to the next, so a player in any environment other
      // than the three below gets the previous player's material, or STONE for the first player.
      Material material = Material.STONE;
      Material overworldMaterial = Material.STONE;
      Material netherMaterial = BlockType.NETHERRACK.getMaterial();
      Material endMaterial = BlockType.END_STONE.getMaterial();
      // Material.valueOf throws on an unknown name; the default is then kept and two messages are
      // printed.
      try {
         overworldMaterial = Material.valueOf(this.plugin.config.getStringOr(strings[7], strings[2]));
      } catch (Exception e) {
         System.out.println(material + strings[4]);
         System.out.println(strings[11]);
      }

      try {
         String netherName = this.plugin.config.getStringOr(strings[5], "");
         // A name of one character or less leaves the default material in place.
         if (netherName.length() > 1) {
            netherMaterial = Material.valueOf(netherName);
         }
      } catch (Exception e) {
         System.out.println(netherMaterial + strings[8]);
         System.out.println(strings[10]);
      }

      try {
         String endName = this.plugin.config.getStringOr(strings[0], "");
         if (endName.length() > 1) {
            endMaterial = Material.valueOf(endName);
         }
      } catch (Exception e) {
         System.out.println(endMaterial + strings[8]);
         System.out.println(strings[3]);
      }

      Iterator iterator = this.plugin.plugin.playerDataByName.values().iterator();
      while (iterator.hasNext()) {
         PlayerData data = (PlayerData) iterator.next();
         Player player = data.bukkitPlayer;
         ArrayList<ChunkSnapshot> cached = new ArrayList<>();
         World world = player.getWorld();
         World.Environment environment = world.getEnvironment();
         if (environment.equals(World.Environment.NORMAL)) {
            material = overworldMaterial;
         } else if (environment.equals(World.Environment.NETHER)) {
            material = netherMaterial;
         } else if (environment.equals(World.Environment.THE_END)) {
            material = endMaterial;
         }

         int sent = 0;
         Iterator snapshots = data.chunkSnapshots.values().iterator();
         while (snapshots.hasNext()) {
            ChunkSnapshot snapshot = (ChunkSnapshot) snapshots.next();
            if (snapshot == null) {
               continue;
            }
            // Once sent reaches the limit, every later snapshot is skipped before it reaches
            // cached, even one already sent; e.g. limit 2 with A already sent, B and C new and D
            // already sent, in that order: B and C are sent, and D is left out of cached, so it is
            // dropped from sentSnapshots below.
            if (limit > 0 && sent >= limit) {
               continue;
            }
            cached.add(snapshot);
            // An already sent snapshot stays in cached, so the stale pass keeps it, but it is not
            // sent again.
            if (data.sentSnapshots.contains(snapshot)) {
               continue;
            }
            data.sentSnapshots.add(snapshot);
            sent++;
            this.plugin.sendChunkBlocks(player, snapshot, material, world);
            // The delay is 50 to just under 450 ticks, and the delayed task repeats this same send
            // with the same material and world.
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(PluginCore.plugin,
                  new DelayedChunkUpdate(this, player, snapshot, material, world),
                  (long) (50.0D + Math.random() * 400.0D));
         }

         // Stale entries are gathered first and removed afterwards, because removing them while
         // iterating over sentSnapshots would disturb that iterator.
         ArrayList<ChunkSnapshot> stale = new ArrayList<>();
         Iterator sentIterator = data.sentSnapshots.iterator();
         while (sentIterator.hasNext()) {
            ChunkSnapshot snapshot = (ChunkSnapshot) sentIterator.next();
            if (!cached.contains(snapshot)) {
               stale.add(snapshot);
            }
         }
         for (ChunkSnapshot snapshot : stale) {
            data.sentSnapshots.remove(snapshot);
         }
      }
   }
}
