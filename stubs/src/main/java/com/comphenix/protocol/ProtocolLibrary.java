// Stand-in for ProtocolLib's com.comphenix.protocol.ProtocolLibrary (not served in a usable form here): hands out the
// one protocol manager, a com.comphenix.protocol.stub.StubProtocolManager.
package com.comphenix.protocol;

import com.comphenix.protocol.stub.StubProtocolManager;

public class ProtocolLibrary {
    private static final ProtocolManager MANAGER = new StubProtocolManager();

    private ProtocolLibrary() {
    }

    public static ProtocolManager getProtocolManager() {
        return MANAGER;
    }
}
