/*
 * Bukkit listener for player velocity changes at MONITOR priority. It reads the event's velocity,
 * takes a horizontal size as |x| + |z| and reads the vertical component.
 */
package ixveza;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.util.Vector;

public class VelocityListener implements Listener {
	
	public void onEnable() {
		
	}
	
	public void onDisable() {
		
	}
	
	/**
	 * MONITOR handlers run after all other priorities, so the velocity read here is the final one
	 * set by other listeners.
	 */
	@EventHandler(priority=EventPriority.MONITOR)
	public void onPlayerVelocity(PlayerVelocityEvent e) {
		
		Vector vel = e.getVelocity();
		
		double x = vel.getX();
		double z = vel.getZ();
		
		double ax = Math.abs(x);
		double az = Math.abs(z);
		
		// This is the sum of absolute components, not the Euclidean length: x 0.3 and z -0.4 give
		// 0.7 rather than 0.5.
		double h = ax + az;
		
		double y = vel.getY();
	}
	
}
