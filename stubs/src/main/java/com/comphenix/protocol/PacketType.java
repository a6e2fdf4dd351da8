// Stand-in for ProtocolLib's com.comphenix.protocol.PacketType: only the packet
// types this plug-in names, each knowing whether the client or the server sends it.
// ProtocolLib is on Maven Central (net.dmulloy2:ProtocolLib:5.4.0), but its PacketType and PacketContainer need the
// server's own classes to load, so the plug-in is built against this plain stand-in.
package com.comphenix.protocol;

/**
 * Unlike ProtocolLib's, this holds no protocol, packet id or packet class, so only these eight
 * types exist.
 */
public class PacketType {
    public static class Play {
        public static class Client {
            public static final PacketType USE_ENTITY = new PacketType("USE_ENTITY", true);
            public static final PacketType ARM_ANIMATION = new PacketType("ARM_ANIMATION", true);
            public static final PacketType POSITION = new PacketType("POSITION", true);
            public static final PacketType POSITION_LOOK = new PacketType("POSITION_LOOK", true);
            public static final PacketType BLOCK_DIG = new PacketType("BLOCK_DIG", true);
            public static final PacketType USE_ITEM = new PacketType("USE_ITEM", true);
        }

        public static class Server {
            public static final PacketType ENTITY_VELOCITY = new PacketType("ENTITY_VELOCITY", false);
            public static final PacketType MULTI_BLOCK_CHANGE = new PacketType("MULTI_BLOCK_CHANGE", false);
        }
    }

    private final String name;
    private final boolean client;

    private PacketType(String name, boolean client) {
        this.name = name;
        this.client = client;
    }

    public boolean isClient() {
        return client;
    }

    public boolean isServer() {
        return !client;
    }

    @Override
    public String toString() {
        return "Play." + (client ? "Client." : "Server.") + name;
    }
}
