// Stand-in for ProtocolLib's com.comphenix.protocol.events.ListenerPriority: the
// order packet listeners are called in, first to last.
// ProtocolLib is on Maven Central (net.dmulloy2:ProtocolLib:5.4.0), but its PacketType and PacketContainer need the
// server's own classes to load, so the plug-in is built against this plain stand-in.
package com.comphenix.protocol.events;

public enum ListenerPriority {
    LOWEST,
    LOW,
    NORMAL,
    HIGH,
    HIGHEST,
    MONITOR
}
