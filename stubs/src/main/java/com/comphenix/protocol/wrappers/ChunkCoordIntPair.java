// Stand-in for ProtocolLib's com.comphenix.protocol.wrappers.ChunkCoordIntPair (not served in a usable form here): the
// coordinates of a chunk.
package com.comphenix.protocol.wrappers;

public class ChunkCoordIntPair {
    private final int chunkX;
    private final int chunkZ;

    public ChunkCoordIntPair(int chunkX, int chunkZ) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }
}
