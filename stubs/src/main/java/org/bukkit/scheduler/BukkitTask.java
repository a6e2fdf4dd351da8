// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitTask (host program, not rebuilt): a scheduled task.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitTask {
    int getTaskId();

    Plugin getOwner();

    boolean isCancelled();

    void cancel();
}
