// Stand-in for the Bukkit API's org.bukkit.Chunk (host program, not rebuilt): a 16x16 column of blocks, with only the
// members this plug-in calls. Implemented by org.bukkit.stub.StubChunk.
package org.bukkit;

public interface Chunk {
    int getX();

    int getZ();

    World getWorld();

    boolean isLoaded();

    ChunkSnapshot getChunkSnapshot();
}
