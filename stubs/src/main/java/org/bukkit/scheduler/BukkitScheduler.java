// Stand-in for the Bukkit API's org.bukkit.scheduler.BukkitScheduler (host program, not rebuilt): only the members this
// plug-in calls, and those BukkitRunnable and plug-in disabling need. Implemented by org.bukkit.stub.StubScheduler;
// tasks run when org.bukkit.stub.StubServer.tick() runs. Delays and periods are in server ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

    int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

    void cancelTask(int taskId);

    void cancelTasks(Plugin plugin);
}
