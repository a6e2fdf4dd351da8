// Stub-only implementation of org.bukkit.ChunkSnapshot (not part of the Bukkit API): the block types of a chunk, copied
// when the snapshot was taken.
package org.bukkit.stub;

import java.util.Map;

import org.bukkit.ChunkSnapshot;
import org.bukkit.Material;
import org.bukkit.stub.StubWorld.BlockPos;

public class StubChunkSnapshot implements ChunkSnapshot {
    private final String worldName;
    private final int x;
    private final int z;
    private final Map<BlockPos, Material> blocks;

    StubChunkSnapshot(String worldName, int x, int z, Map<BlockPos, Material> blocks) {
        this.worldName = worldName;
        this.x = x;
        this.z = z;
        this.blocks = blocks;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Material getBlockType(int x, int y, int z) {
        checkInChunk(x, z);
        return blocks.getOrDefault(new BlockPos(x, y, z), Material.AIR);
    }

    // The y of the highest non-AIR block in the column, or 0 if the column is all AIR.
    @Override
    public int getHighestBlockYAt(int x, int z) {
        checkInChunk(x, z);
        int highest = Integer.MIN_VALUE;
        for (BlockPos p : blocks.keySet()) {
            if (p.x() == x && p.z() == z && p.y() > highest) {
                highest = p.y();
            }
        }
        return highest == Integer.MIN_VALUE ? 0 : highest;
    }

    private static void checkInChunk(int x, int z) {
        if (x < 0 || x > 15 || z < 0 || z > 15) {
            throw new IllegalArgumentException("x and z must be 0..15 within the chunk: " + x + ", " + z);
        }
    }
}
