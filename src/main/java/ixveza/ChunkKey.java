/*
 * Identifies a chunk by world and chunk coordinates so it can act as a hash-map key, as in
 * EntityTracker.chunkMap and a player's moveEvents; the Chunk and owner references play no part in
 * equality or hashing.
 */
package ixveza;

import org.bukkit.Chunk;
import org.bukkit.World;

public class ChunkKey {
   public int chunkX;
   public int chunkZ;
   public World world;
   public Chunk chunk;
   final EntityTracker owner;

   public ChunkKey(EntityTracker owner, World world, int chunkX, int chunkZ, Chunk chunk) {
      this.owner = owner;
      this.chunkX = chunkX;
      this.chunkZ = chunkZ;
      this.world = world;
      this.chunk = chunk;
   }

   public int hashCode() {
      // XOR of the coordinates: (3,5) and (5,3) both give 6, so mirrored chunks share a bucket and
      // equals tells them apart.
      return this.chunkX ^ this.chunkZ;
   }

   public boolean equals(Object other) {
      String marker = EntityTracker.marker();

      Object target = this;
      if (marker != null) {
         if (this == other) {
            return true;
         }

         target = other;
      }

      if (target == null) {
         return false;
      }

      Object candidate = this.getClass();
      if (marker != null) {
         if (candidate != other.getClass()) {
            return false;
         }

         candidate = other;
      }

      ChunkKey key = (ChunkKey)candidate;
      if (this.chunkX != key.chunkX) {
         return false;
      }

      if (marker != null && this.chunkZ != key.chunkZ) {
         return false;
      }

      // Worlds are compared by reference, not with equals.
      return this.world == key.world;
   }
}
