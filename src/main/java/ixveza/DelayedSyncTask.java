/*
 * Carries one set of check parameters for a player and, when run, hands them all to a new
 * DelayedTask. That task is queued on the Bukkit scheduler with zero delay. The work therefore
 * runs on the main server thread on a following tick rather than in whatever context called run.
 * Every value is final, so the DelayedTask sees exactly what was captured at construction.
 */
package ixveza;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

class DelayedSyncTask implements Runnable {
	
	/**
	 * Passed on to the DelayedTask as its owner, so that task can reach the registry.
	 */
	final CheckRegistry plugin;
	
    private final boolean silent;
    private final PlayerRecord source;
    private final PlayerData data;
    private final long startTime;
    private final double amount;
    private final long duration;
    private final Player player;
    private final long delay;
    private final boolean relative;
    private final Location target;
    private final boolean notify;
	
	DelayedSyncTask(CheckRegistry plugin, boolean silent, PlayerRecord source, PlayerData data,
			long startTime, double amount, long duration, Player player, long delay, 
			boolean relative, Location target, boolean notify) {
		this.plugin = plugin;
		this.silent = silent;
		this.source = source;
		this.data = data;
		this.startTime = startTime;
        this.amount = amount;
        this.duration = duration;
        this.player = player;
        this.delay = delay;
        this.relative = relative;
        this.target = target;
        this.notify = notify;
	}
	/**
	 * scheduleSyncDelayedTask with 0L still defers execution to the next main-thread tick; it does
	 * not run the task inline.
	 */
	public void run() {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(PluginCore.instance, 
				new DelayedTask(this, silent, source, data, startTime,
						amount, duration, player, delay, relative, target, notify), 0L);
	}
	
}
