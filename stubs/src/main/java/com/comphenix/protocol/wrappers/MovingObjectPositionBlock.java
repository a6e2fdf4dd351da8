// Stand-in for ProtocolLib's com.comphenix.protocol.wrappers.MovingObjectPositionBlock (not served in a usable form
// here): where a player's use-item ray hit a block; only the members this plug-in calls.
package com.comphenix.protocol.wrappers;

import com.comphenix.protocol.wrappers.EnumWrappers.Direction;

import org.bukkit.util.Vector;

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
