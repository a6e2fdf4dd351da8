// Stand-in for ProtocolLib's com.comphenix.protocol.ProtocolLibrary: hands out the
// one protocol manager, a com.comphenix.protocol.stub.StubProtocolManager.
// ProtocolLib is on Maven Central (net.dmulloy2:ProtocolLib:5.4.0), but its PacketType and PacketContainer need the
// server's own classes to load, so the plug-in is built against this plain stand-in.
package com.comphenix.protocol;

import com.comphenix.protocol.stub.StubProtocolManager;

public class ProtocolLibrary {
    /**
     * Made on class load, with no running ProtocolLib.
     */
    private static final ProtocolManager MANAGER = new StubProtocolManager();

    private ProtocolLibrary() {
    }

    public static ProtocolManager getProtocolManager() {
        return MANAGER;
    }
}
