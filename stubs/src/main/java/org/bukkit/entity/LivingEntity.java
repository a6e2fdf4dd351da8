// Stand-in for the Bukkit API's org.bukkit.entity.LivingEntity (host program, not rebuilt): only the members this
// plug-in calls (health members that Bukkit puts on Damageable are declared here). Implemented by
// org.bukkit.stub.StubLivingEntity.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {
    Location getEyeLocation();

    void damage(double amount);

    double getHealth();

    void setHealth(double health);

    double getMaxHealth();

    Collection<PotionEffect> getActivePotionEffects();

    boolean isSwimming();

    boolean isGliding();

    void setGliding(boolean gliding);

    void swingMainHand();
}
