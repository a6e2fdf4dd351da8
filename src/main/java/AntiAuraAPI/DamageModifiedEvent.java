/*
 * A cancellable Bukkit event that carries one combat hit: the attacker, the target, the check
 * name, two integer values and two damage values. Listeners call setCancelled, and the code that
 * fires the event reads isCancelled afterwards.
 */
package AntiAuraAPI;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Raised before a hit is cancelled by a combat check; another plug-in that
 * cancels this event lets the hit through.
 */
public class DamageModifiedEvent extends Event implements Cancellable {
	/**
	 * Bukkit looks up the static getHandlerList on each event class, so every instance has to
	 * share this one list.
	 */
	private static final HandlerList handlers = new HandlerList();
	private final Player player;
	private final Entity target;
	private final String check;
	private final int level;
	private final int time;
	private final double damage;
	private final double extra;
	/**
	 * Starts false. It changes only when a listener calls setCancelled.
	 */
	private boolean cancelled;

	public DamageModifiedEvent(Player player, Entity target, String check, int level, int time, double damage, double extra) {
		this.player = player;
		this.target = target;
		this.check = check;
		this.level = level;
		this.time = time;
		this.damage = damage;
		this.extra = extra;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
