// Stand-in for the Bukkit API's org.bukkit.projectiles.ProjectileSource (host program, not rebuilt): whatever can shoot
// a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
