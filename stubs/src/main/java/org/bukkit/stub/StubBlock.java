// Stub-only implementation of org.bukkit.block.Block (not part of the Bukkit API): a view of one position of a
// StubWorld; its type is read from and written to the world.
package org.bukkit.stub;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;

public class StubBlock implements Block {
    private final StubWorld world;
    private final int x;
    private final int y;
    private final int z;

    public StubBlock(StubWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return world.getType(x, y, z);
    }

    @Override
    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    @Override
    public BlockData getBlockData() {
        return new StubBlockData(getType());
    }

    @Override
    public BlockState getState() {
        // The state keeps only the block type; a Bukkit block state also carries the block's data.
        return new StubBlockState(this);
    }

    @Override
    public byte getLightLevel() {
        return world.getLightLevel(x, y, z);
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StubBlock)) {
            return false;
        }
        StubBlock o = (StubBlock) obj;
        return world == o.world && x == o.x && y == o.y && z == o.z;
    }

    @Override
    public int hashCode() {
        return ((world.hashCode() * 31 + x) * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return "StubBlock{" + world.getName() + "," + x + "," + y + "," + z + "=" + getType() + "}";
    }
}
