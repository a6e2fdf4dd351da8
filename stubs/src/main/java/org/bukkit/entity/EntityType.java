// Stand-in for the Bukkit API's org.bukkit.entity.EntityType (host program, not rebuilt): the entity types this plug-in
// names, plus PLAYER and ARROW for the stand-in player and projectile; isAlive() tells the living ones.
package org.bukkit.entity;

public enum EntityType {
    PLAYER(true),
    ARROW(false),
    BAT(true),
    CAVE_SPIDER(true),
    CHICKEN(true),
    ENDERMAN(true),
    GHAST(true),
    HORSE(true),
    MAGMA_CUBE(true),
    SKELETON(true),
    SLIME(true),
    SPIDER(true),
    WITHER(true),
    WOLF(true),
    ZOMBIE(true);

    private final boolean living;

    EntityType(boolean living) {
        this.living = living;
    }

    public boolean isAlive() {
        return living;
    }
}
