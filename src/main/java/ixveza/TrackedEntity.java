package ixveza;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class TrackedEntity {
   public Entity entity;
   public boolean enabled;
   public boolean detached;
   public World world;
   private Location location;
   private Location alternateLocation;
   public boolean moving;
   public boolean ignored;
   public EntityType entityType;
   public int timeout;
   public boolean removed;
   public boolean moved;
   final EntityTracker owner;

   public TrackedEntity(EntityTracker owner, Entity entity, boolean enabled, boolean detached, World world, Location location, Location alternateLocation, boolean moving, boolean ignored, EntityType entityType, int timeout) {
      this.owner = owner;
      this.removed = false;
      this.moved = false;
      this.entity = entity;
      this.enabled = enabled;
      this.detached = detached;
      this.world = world;
      this.location = location;
      this.alternateLocation = alternateLocation;
      this.moving = moving;
      this.ignored = ignored;
      this.entityType = entityType;
      this.timeout = timeout;
   }

   public Location getLocation(boolean alternate) {
      try {
         return alternate ? this.alternateLocation.clone() : this.location.clone();
      } catch (RuntimeException e) {
         throw e;
      }
   }

   public void setLocation(Location location) {
      this.location = location;
   }

   public void setAlternateLocation(Location alternateLocation) {
      this.alternateLocation = alternateLocation;
   }

   static Location locationOf(TrackedEntity tracked) {
      return tracked.location;
   }
}
