// Stand-in for ProtocolLib's com.comphenix.protocol.events.ListenerPriority (not served in a usable form here): the
// order packet listeners are called in, first to last.
package com.comphenix.protocol.events;

public enum ListenerPriority {
    LOWEST,
    LOW,
    NORMAL,
    HIGH,
    HIGHEST,
    MONITOR
}
