// Stand-in for the Bukkit API's org.bukkit.ChunkSnapshot (host program, not rebuilt): a copy of a chunk's blocks, with
// only the members this plug-in calls. x and z of blocks are 0..15 within the chunk. Implemented by
// org.bukkit.stub.StubChunkSnapshot.
package org.bukkit;

public interface ChunkSnapshot {
    int getX();

    int getZ();

    Material getBlockType(int x, int y, int z);

    int getHighestBlockYAt(int x, int z);
}
