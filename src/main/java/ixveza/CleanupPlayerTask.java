/*
 * Tears down one player's tracked mobs. It removes both mob lists from the world, schedules a
 * follow-up EntityCleanupTask for the player on the main thread, then drops the player's name from
 * the manager's two tracking collections. The follow-up delay comes from a configured value, read
 * under a key that the static initializer decodes once.
 */
package ixveza;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

class CleanupPlayerTask
implements Runnable {
    final PluginCore manager;
    private final ArrayList mobs;
    private final ArrayList extraMobs;
    private final Player player;
    private static final String delayKey;

    // Decodes the config key text
    static {
        char[] chars = "".toCharArray();
        int pos = 0;
        do {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 111;
                    break;
                case 1:
                    mask = 102;
                    break;
                case 2:
                    mask = 63;
                    break;
                case 3:
                    mask = 100;
                    break;
                case 4:
                    mask = 2;
                    break;
                case 5:
                    mask = 70;
                    break;
                default:
                    mask = 55;
                    break;
            }
            // Each char is XORed with 103 XOR a mask chosen by its position mod 7.
            chars[pos] ^= (char) (103 ^ mask);
            pos++;
        } while (pos < chars.length);
        delayKey = new String(chars).intern();
    }

    CleanupPlayerTask(PluginCore manager, ArrayList mobs, ArrayList extraMobs, Player player) {
        this.manager = manager;
        this.mobs = mobs;
        this.extraMobs = extraMobs;
        this.player = player;
    }

    @Override
    public void run() {
        for (Object o : this.mobs) {
            ((LivingEntity) o).remove();
        }
        for (Object o : this.extraMobs) {
            ((LivingEntity) o).remove();
        }
        // The delay in ticks is the configured value divided by 5 with integer division, then
        // multiplied by tickRate; for example, 100 with tickRate 4 gives 100/5*4 = 80 ticks, while
        // 7 gives 1*4 = 4.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(PluginCore.plugin, new EntityCleanupTask(this, this.player), PluginCore.settings.getLong(delayKey) / 5L * PluginCore.tickRate);
        for (Object o : this.mobs) {
            ((Entity) o).remove();
        }
        // Both removals are keyed by the player's name, not by the Player object.
        this.manager.trackedPlayers.remove(this.player.getName());
        this.manager.trackedEntities.remove(this.player.getName());
    }

    /**
     * Static accessor that gives code holding a task its manager.
     */
    static PluginCore getManager(CleanupPlayerTask task) {
        return task.manager;
    }
}
