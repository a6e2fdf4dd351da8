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

    public int getChunkX() {
        return chunkX;
    }

    public int getChunkZ() {
        return chunkZ;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChunkCoordIntPair)) {
            return false;
        }
        ChunkCoordIntPair other = (ChunkCoordIntPair) obj;
        return chunkX == other.chunkX && chunkZ == other.chunkZ;
    }

    @Override
    public int hashCode() {
        return chunkX * 31 + chunkZ;
    }

    @Override
    public String toString() {
        return "ChunkCoordIntPair [x=" + chunkX + ", z=" + chunkZ + "]";
    }
}
