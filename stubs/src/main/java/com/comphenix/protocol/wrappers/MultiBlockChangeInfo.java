// Stand-in for ProtocolLib's com.comphenix.protocol.wrappers.MultiBlockChangeInfo:
// one block change (block position and new block data) of a multi-block-change packet.
// ProtocolLib is on Maven Central (net.dmulloy2:ProtocolLib:5.4.0), but its PacketType and PacketContainer need the
// server's own classes to load, so the plug-in is built against this plain stand-in.
package com.comphenix.protocol.wrappers;

import org.bukkit.Location;

/**
 * No getters here, unlike ProtocolLib's.
 */
public class MultiBlockChangeInfo {
    private final int x;
    private final int y;
    private final int z;
    private final WrappedBlockData data;

    public MultiBlockChangeInfo(Location location, WrappedBlockData data) {
        this.x = location.getBlockX();
        this.y = location.getBlockY();
        this.z = location.getBlockZ();
        this.data = data;
    }

    @Override
    public String toString() {
        return "MultiBlockChangeInfo [x=" + x + ", y=" + y + ", z=" + z + ", data=" + data + "]";
    }
}
