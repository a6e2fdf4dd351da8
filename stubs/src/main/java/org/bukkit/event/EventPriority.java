// Stand-in for the Bukkit API's org.bukkit.event.EventPriority (host program, not rebuilt): handlers run from LOWEST to
// MONITOR.
package org.bukkit.event;

public enum EventPriority {
    LOWEST,
    LOW,
    NORMAL,
    HIGH,
    HIGHEST,
    MONITOR
}
