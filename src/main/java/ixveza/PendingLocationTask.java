package ixveza;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.entity.Player;

class PendingLocationTask implements Runnable {
	
	final CheckRegistry plugin;
	
	PendingLocationTask(CheckRegistry pl) {
		this.plugin = pl;
	}
	
	public void run() {
		
		PluginCore[] cores = CheckRegistry.getCores();
		Iterator<Player> ite = plugin.plugin.players.iterator();
		boolean r = cores == null;
		while (r || ite.hasNext()) {
			Player pl = ite.next();
			PlayerData dt = PlayerData.getData(pl);
			Iterator<Location> ite2 = dt.pendingLocations.iterator();
			boolean r2 = cores == null;
			while (r2 || ite2.hasNext()) {
				Location loc = ite2.next();
				plugin.handlePendingLocation(pl, loc, dt);
				dt.pendingLocations.remove(loc);
				r2 = false;
			}
			r = false;
		}
	}

}
