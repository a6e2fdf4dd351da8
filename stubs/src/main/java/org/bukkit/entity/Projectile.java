// Stand-in for the Bukkit API's org.bukkit.entity.Projectile (host program, not rebuilt): only the members this plug-in
// calls.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Projectile extends Entity {
    ProjectileSource getShooter();
}
