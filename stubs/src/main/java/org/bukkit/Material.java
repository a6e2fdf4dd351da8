// Stand-in for the Bukkit API's org.bukkit.Material (host program, not rebuilt): the block and item types this plug-in
// names (in code, or by name through Material.valueOf), and whether each is a solid block.
package org.bukkit;

public enum Material {
    AIR(false),
    STONE(true),
    WATER(false),
    LAVA(false),
    NETHERRACK(true),
    END_STONE(true),
    ICE(true),
    PACKED_ICE(true),
    BLUE_ICE(true),
    SOUL_SAND(true),
    HONEY_BLOCK(true),
    SLIME_BLOCK(true),
    COBWEB(false),
    LADDER(false),
    VINE(false),
    COAL_ORE(true),
    IRON_ORE(true),
    GOLD_ORE(true),
    REDSTONE_ORE(true),
    LAPIS_ORE(true),
    DIAMOND_ORE(true),
    EMERALD_ORE(true),
    BOW(false),
    SPLASH_POTION(false);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }
}
