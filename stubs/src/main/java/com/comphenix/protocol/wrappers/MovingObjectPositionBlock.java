// Stand-in for ProtocolLib's com.comphenix.protocol.wrappers.MovingObjectPositionBlock:
// where a player's use-item ray hit a block; only the members this plug-in calls.
// ProtocolLib is on Maven Central (net.dmulloy2:ProtocolLib:5.4.0), but its PacketType and PacketContainer need the
// server's own classes to load, so the plug-in is built against this plain stand-in.
package com.comphenix.protocol.wrappers;

import com.comphenix.protocol.wrappers.EnumWrappers.Direction;

import org.bukkit.util.Vector;

/**
 * Only getPosVector reads back, while ProtocolLib's has getters for the other fields too.
 */
public class MovingObjectPositionBlock {
    private final BlockPosition position;
    private final Vector posVector;
    private final Direction direction;
    private final boolean insideBlock;

    public MovingObjectPositionBlock(BlockPosition position, Vector posVector, Direction direction, boolean insideBlock) {
        this.position = position;
        this.posVector = posVector;
        this.direction = direction;
        this.insideBlock = insideBlock;
    }

    public Vector getPosVector() {
        return posVector;
    }

    @Override
    public String toString() {
        return "MovingObjectPositionBlock [position=" + position + ", posVector=" + posVector + ", direction="
                + direction + ", insideBlock=" + insideBlock + "]";
    }
}
