// Stand-in for the Bukkit API's org.bukkit.Material (host program, not rebuilt): the block and item types this plug-in
// names (in code, or by name through Material.getMaterial), and whether each is a block and a solid one.
package org.bukkit;

public enum Material {
    AIR(true, false),
    STONE(true, true),
    WATER(true, false),
    LAVA(true, false),
    NETHERRACK(true, true),
    END_STONE(true, true),
    ICE(true, true),
    PACKED_ICE(true, true),
    BLUE_ICE(true, true),
    SOUL_SAND(true, true),
    HONEY_BLOCK(true, true),
    SLIME_BLOCK(true, true),
    COBWEB(true, false),
    LADDER(true, false),
    VINE(true, false),
    BOW(false, false),
    SPLASH_POTION(false, false);

    private final boolean block;
    private final boolean solid;

    Material(boolean block, boolean solid) {
        this.block = block;
        this.solid = solid;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isSolid() {
        return solid;
    }

    // The material with exactly this name, or null.
    public static Material getMaterial(String name) {
        if (name == null) {
            return null;
        }
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }
}
