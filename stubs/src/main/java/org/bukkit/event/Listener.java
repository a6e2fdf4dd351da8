// Stand-in for the Bukkit API's org.bukkit.event.Listener (host program, not rebuilt): marker for classes with
// @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
