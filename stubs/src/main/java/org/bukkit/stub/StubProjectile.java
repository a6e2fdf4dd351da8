// Stub-only implementation of org.bukkit.entity.Projectile (not part of the Bukkit API): an entity with a shooter.
package org.bukkit.stub;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;

public class StubProjectile extends StubEntity implements Projectile {
    private final ProjectileSource shooter;

    public StubProjectile(EntityType type, Location location, ProjectileSource shooter) {
        super(type, location);
        this.shooter = shooter;
        setOnGround(false);
    }

    @Override
    public ProjectileSource getShooter() {
        return shooter;
    }
}
