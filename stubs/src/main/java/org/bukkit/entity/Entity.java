// Stand-in for the Bukkit API's org.bukkit.entity.Entity (host program, not rebuilt): only the members this plug-in
// calls. Implemented by org.bukkit.stub.StubEntity.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public interface Entity extends CommandSender {
    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    Vector getVelocity();

    boolean isOnGround();

    float getFallDistance();

    void setFallDistance(float distance);

    int getFireTicks();

    List<Entity> getNearbyEntities(double x, double y, double z);

    boolean isInsideVehicle();

    boolean isDead();

    boolean isValid();

    void remove();
}
