// Stand-in for ProtocolLib's com.comphenix.protocol.wrappers.WrappedBlockData: a
// block's material and legacy data value; only the members this plug-in calls.
// ProtocolLib is on Maven Central (net.dmulloy2:ProtocolLib:5.4.0), but its PacketType and PacketContainer need the
// server's own classes to load, so the plug-in is built against this plain stand-in.
package com.comphenix.protocol.wrappers;

import org.bukkit.Material;

/**
 * No getType or getData here, unlike ProtocolLib's.
 */
public class WrappedBlockData {
    private Material type;
    private int data;

    private WrappedBlockData(Material type, int data) {
        this.type = type;
        this.data = data;
    }

    public static WrappedBlockData createData(Material type) {
        return new WrappedBlockData(type, 0);
    }

    public static WrappedBlockData createData(Material type, int data) {
        return new WrappedBlockData(type, data);
    }

    public void setType(Material type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WrappedBlockData [type=" + type + ", data=" + data + "]";
    }
}
