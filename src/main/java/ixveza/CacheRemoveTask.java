/*
 * Runnable that removes one location's entry from the player's entityTimes map, or leaves the map
 * alone when neither condition below holds.
 */
package ixveza;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;

class CacheRemoveTask implements Runnable {
    final PacketHandler owner;
    private final PlayerData data;
    private final Location location;

    CacheRemoveTask(PacketHandler owner, PlayerData data, Location location) {
        this.owner = owner;
        this.data = data;
        this.location = location;
    }

    @Override
    public void run() {
        final int[] ids = PacketHandler.loadIds();
        final ConcurrentHashMap times = this.data.entityTimes;
        final Location key = this.location;
        // Removal runs when loadIds returns a non-null array or the key is present; removing an
        // absent key leaves a ConcurrentHashMap unchanged.
        boolean remove = (ids != null) || (times.containsKey(key));
        if (remove) {
            final ConcurrentHashMap currentTimes = this.data.entityTimes;
            final Location currentKey = this.location;
            currentTimes.remove(currentKey);
        }
    }
}
