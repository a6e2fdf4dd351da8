// Stub-only implementation of org.bukkit.entity.LivingEntity (not part of the Bukkit API): health, potion effects and
// eye height on top of StubEntity. Health falling to 0 makes the entity dead.
package org.bukkit.stub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StubLivingEntity extends StubEntity implements LivingEntity {
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private double health = 20.0;
    private double maxHealth = 20.0;
    /**
     * Fixed at 1.62 for every entity type, unlike a server, where eye height depends on the
     * entity's type and pose.
     */
    private double eyeHeight = 1.62;
    private boolean swimming;
    private boolean gliding;
    private int mainHandSwings;

    public StubLivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    protected StubLivingEntity(EntityType type, Location location, UUID uniqueId) {
        super(type, location, uniqueId);
    }

    // The location eyeHeight above the feet, looking the same way.
    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, eyeHeight, 0);
    }

    @Override
    public void damage(double amount) {
        // Subtracts the amount straight from health, clamped at 0, with no armor reduction and no
        // damage event, unlike a server, where damage goes through the entity's normal hurt
        // handling.
        setHealth(Math.max(0.0, health - amount));
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", but is " + health);
        }
        this.health = health;
        if (health == 0) {
            setDead(true);
        }
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    @Override
    public boolean isSwimming() {
        return swimming;
    }

    @Override
    public boolean isGliding() {
        return gliding;
    }

    @Override
    public void setGliding(boolean gliding) {
        this.gliding = gliding;
    }

    @Override
    public void swingMainHand() {
        mainHandSwings++;
    }

}
