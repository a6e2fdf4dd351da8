// Stub-only implementation of org.bukkit.Chunk (not part of the Bukkit API): a view of one chunk of a StubWorld.
package org.bukkit.stub;

import org.bukkit.Chunk;
import org.bukkit.ChunkSnapshot;
import org.bukkit.World;

public class StubChunk implements Chunk {
    private final StubWorld world;
    private final int x;
    private final int z;

    public StubChunk(StubWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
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
    public World getWorld() {
        return world;
    }

    @Override
    public boolean isLoaded() {
        return world.isChunkLoaded(x, z);
    }

    // A copy of the chunk's blocks as they are now.
    @Override
    public ChunkSnapshot getChunkSnapshot() {
        return new StubChunkSnapshot(world.getName(), x, z, world.copyChunk(x, z));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StubChunk)) {
            return false;
        }
        StubChunk o = (StubChunk) obj;
        return world == o.world && x == o.x && z == o.z;
    }

    @Override
    public int hashCode() {
        return (world.hashCode() * 31 + x) * 31 + z;
    }

    @Override
    public String toString() {
        return "StubChunk{" + world.getName() + "," + x + "," + z + "}";
    }
}
