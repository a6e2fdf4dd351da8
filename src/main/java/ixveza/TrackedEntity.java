/*
 * Holds a snapshot of one entity for EntityTracker: its type, id, world, liveness flags and two
 * stored locations, plus processed and hidden flags that start false on every new instance.
 */
package ixveza;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class TrackedEntity {
   public Entity entity;
   public boolean living;
   public boolean isPlayer;
   public World world;
   private Location location;
   private Location eyeLocation;
   public boolean dead;
   public boolean ignored;
   public EntityType entityType;
   public int entityId;
   public boolean processed;
   public boolean hidden;
   final EntityTracker owner;

   public TrackedEntity(EntityTracker owner, Entity entity, boolean living, boolean isPlayer, World world, Location location, Location eyeLocation, boolean dead, boolean ignored, EntityType entityType, int entityId) {
      this.owner = owner;
      this.processed = false;
      this.hidden = false;
      this.entity = entity;
      this.living = living;
      this.isPlayer = isPlayer;
      this.world = world;
      this.location = location;
      this.eyeLocation = eyeLocation;
      this.dead = dead;
      this.ignored = ignored;
      this.entityType = entityType;
      this.entityId = entityId;
   }

   /**
    * Returns a clone of the eye location when alternate is true, otherwise of the body location,
    * so callers can change the result without touching the stored value; a null stored location
    * throws NullPointerException.
    */
   public Location getLocation(boolean alternate) {
      try {
         return alternate ? this.eyeLocation.clone() : this.location.clone();
      } catch (RuntimeException e) {
         throw e;
      }
   }

   public void setLocation(Location location) {
      this.location = location;
   }

   public void setEyeLocation(Location eyeLocation) {
      this.eyeLocation = eyeLocation;
   }

   /**
    * Unlike getLocation, hands back the stored Location itself, so changes made through it alter
    * this entity's location.
    */
   static Location locationOf(TrackedEntity tracked) {
      return tracked.location;
   }
}
