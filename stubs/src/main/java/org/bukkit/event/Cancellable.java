// Stand-in for the Bukkit API's org.bukkit.event.Cancellable (host program, not rebuilt).
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
