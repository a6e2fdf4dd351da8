// Stub-only implementation of org.bukkit.entity.Entity (not part of the Bukkit API): an entity of a given type at a
// location. It is added to its StubWorld when created and taken out when removed or teleported elsewhere.
package org.bukkit.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

public class StubEntity implements Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int entityId = NEXT_ID.getAndIncrement();
    private final EntityType type;
    private final UUID uniqueId;
    private Location location;
    private Vector velocity = new Vector();
    private boolean onGround = true;
    private float fallDistance;
    private int fireTicks;
    private Entity vehicle;
    private boolean dead;
    private boolean removed;

    public StubEntity(EntityType type, Location location) {
        this(type, location, UUID.randomUUID());
    }

    protected StubEntity(EntityType type, Location location, UUID uniqueId) {
        this.type = type;
        this.location = location.clone();
        this.uniqueId = uniqueId;
        if (location.getWorld() instanceof StubWorld) {
            ((StubWorld) location.getWorld()).addEntity(this);
        }
    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public String getName() {
        return type.name();
    }

    // Entities other than players ignore messages.
    @Override
    public void sendMessage(String message) {
    }

    // A copy of the entity's location.
    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    // Moves the entity (to another world too); a removed entity cannot be teleported.
    @Override
    public boolean teleport(Location target) {
        if (removed) {
            return false;
        }
        World oldWorld = location.getWorld();
        location = target.clone();
        if (oldWorld != target.getWorld()) {
            if (oldWorld instanceof StubWorld) {
                ((StubWorld) oldWorld).removeEntity(this);
            }
            if (target.getWorld() instanceof StubWorld) {
                ((StubWorld) target.getWorld()).addEntity(this);
            }
        }
        return true;
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    // Stub-only (as on Bukkit's Entity).
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    @Override
    public boolean isOnGround() {
        return onGround;
    }

    // Stub-only.
    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public void setFallDistance(float distance) {
        this.fallDistance = distance;
    }

    @Override
    public int getFireTicks() {
        return fireTicks;
    }

    // The other entities of the same world within x, y and z blocks of this one along each axis.
    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        // Bukkit measures from the entity's bounding box; this stub measures only from the
        // location points.
        List<Entity> result = new ArrayList<>();
        for (Entity e : location.getWorld().getEntities()) {
            if (e == this) {
                continue;
            }
            Location l = e.getLocation();
            if (Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) {
                result.add(e);
            }
        }
        return result;
    }

    @Override
    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    // Entities other than players have no permissions.
    @Override
    public boolean hasPermission(String name) {
        return false;
    }

    @Override
    public boolean isDead() {
        return dead || removed;
    }

    // Stub-only: marks the entity dead (it stays in its world until removed).
    protected void setDead(boolean dead) {
        this.dead = dead;
    }

    @Override
    public boolean isValid() {
        return !isDead();
    }

    @Override
    public void remove() {
        removed = true;
        if (location.getWorld() instanceof StubWorld) {
            ((StubWorld) location.getWorld()).removeEntity(this);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getName() + "#" + entityId + " at " + location + "}";
    }
}
