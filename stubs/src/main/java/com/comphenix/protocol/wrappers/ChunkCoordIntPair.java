// Stand-in for ProtocolLib's com.comphenix.protocol.wrappers.ChunkCoordIntPair: the
// coordinates of a chunk.
// ProtocolLib is on Maven Central (net.dmulloy2:ProtocolLib:5.4.0), but its PacketType and PacketContainer need the
// server's own classes to load, so the plug-in is built against this plain stand-in.
package com.comphenix.protocol.wrappers;

/**
 * No getters or equals here, unlike ProtocolLib's.
 */
public class ChunkCoordIntPair {
    private final int chunkX;
    private final int chunkZ;

    public ChunkCoordIntPair(int chunkX, int chunkZ) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }
}
