/*
 * For each player in the plugin's player list, keeps that player's chunkSnapshots map matched to
 * the loaded chunks in a square around them. It takes a snapshot of each loaded chunk that is not
 * cached yet. It then drops cached entries whose chunk was not seen on this pass. Keys are
 * Locations built from the world and the chunk (not block) coordinates with y 0, so the same chunk
 * always gives an equal key.
 */
package ixveza;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.ChunkSnapshot;
import org.bukkit.Location;
import org.bukkit.entity.Player;

class ChunkSnapshotTask implements Runnable {
   final CacheSender plugin;
   /**
    * Decoded once when the class loads: index 0 switches caching on, and indexes 1 and 2 are read
    * to pick the radius.
    */
   private static final String[] configKeys = decodeKeys();

   ChunkSnapshotTask(CacheSender plugin) {
      this.plugin = plugin;
   }

   @Override
   public void run() {
      for (Object online : this.plugin.plugin.players) {
         Player player = (Player) online;
         // getData registers a new PlayerData when none exists for the name, even if caching later
         // turns out to be off.
         PlayerData data = PlayerData.getData(player);
         boolean cacheChunks = this.plugin.config.getBooleanOr(configKeys[0], false);

         // When caching is off this player is skipped, and any snapshots already cached stay
         // untouched.
         if (!cacheChunks) {
            continue;
         }

         int radius = this.plugin.config.getIntOr(configKeys[1], -1);

         // A negative value, including the default of -1, uses view distance minus one: view
         // distance 10 gives radius 9, a 19 by 19 square of chunks.
         if (radius < 0) {
            radius = Bukkit.getViewDistance() - 1;
         } else {
            radius = this.plugin.config.getIntOr(configKeys[2], 5);
         }

         CopyOnWriteArrayList<Location> loadedKeys = new CopyOnWriteArrayList<>();

         // Offsets step by 16 blocks, one chunk width, so each side covers 2r+1 chunks: radius 5
         // gives 121 chunk lookups per player.
         for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
               Chunk chunk = player.getLocation().add(dx * 16, 0, dz * 16).getChunk();

               // Unloaded chunks never reach loadedKeys, so any snapshot cached for them is
               // removed below.
               if (!chunk.isLoaded()) {
                  continue;
               }

               Location key = new Location(chunk.getWorld(), chunk.getX(), 0, chunk.getZ());
               loadedKeys.add(key);

               // A chunk already cached keeps its old snapshot; it is not refreshed while it stays
               // loaded.
               if (!data.chunkSnapshots.containsKey(key)) {
                  ChunkSnapshot snapshot = player.getLocation()
                        .add(dx * 16, 0, dz * 16)
                        .getChunk()
                        .getChunkSnapshot();

                  data.chunkSnapshots.put(key, snapshot);
               }
            }
         }

         // Stale keys are collected first and removed in a second loop, rather than removed while
         // iterating the key set.
         ArrayList<Location> staleKeys = new ArrayList<>();

         for (Object cached : data.chunkSnapshots.keySet()) {
            Location key = (Location) cached;
            // contains scans the list, so this costs about cached entries times loaded chunks
            // comparisons per player.
            if (!loadedKeys.contains(key)) {
               staleKeys.add(key);
            }
         }

         for (Location key : staleKeys) {
            data.chunkSnapshots.remove(key);
         }
      }
   }

   // Decodes the obfuscated configuration keys: length-prefixed segments, each char XORed with a rotating mask.
   private static String[] decodeKeys() {
      String[] keys = new String[3];
      int index = 0;
      String packed = "";
      int packedLength = "".length();
      char segmentLength = '\u0010';
      int offset = -1;

      while (true) {
         offset++;
         // The first segment length is fixed; each later one is read from the char just before its
         // segment, which the offset++ above skips over.
         char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
         int pos = 0;

         do {
            int mask;
            switch (pos % 7) {
               case 0:
                  mask = 39;
                  break;
               case 1:
                  mask = 59;
                  break;
               case 2:
                  mask = 117;
                  break;
               case 3:
                  mask = 115;
                  break;
               case 4:
                  mask = 97;
                  break;
               case 5:
                  mask = 19;
                  break;
               default:
                  mask = 22;
                  break;
            }

            // The mask cycles with period seven over char positions, and each char is XORed with
            // 119 combined with that mask.
            chars[pos] = (char) (chars[pos] ^ (119 ^ mask));
            pos++;
         } while (pos < chars.length);

         keys[index++] = new String(chars).intern();

         if ((offset += segmentLength) >= packedLength) {
            return keys;
         }

         segmentLength = packed.charAt(offset);
      }
   }
}
