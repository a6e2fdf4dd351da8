// Stub-only implementation of org.bukkit.block.data.BlockData (not part of the Bukkit API): just the block type.
package org.bukkit.stub;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class StubBlockData implements BlockData {
    private final Material material;

    public StubBlockData(Material material) {
        this.material = material;
    }

    @Override
    public Material getMaterial() {
        return material;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the type is compared; Bukkit block data also compares its properties.
        return obj instanceof StubBlockData && ((StubBlockData) obj).material == material;
    }

    @Override
    public int hashCode() {
        return material.hashCode();
    }

    @Override
    public String toString() {
        return "StubBlockData{" + material + "}";
    }
}
