/*
 * Clears a player's name from the manager's pending collection when run, in the same way as
 * ClearPendingTask.
 */
package ixveza;

import org.bukkit.entity.Player;

class ClearPendingTaskAlt
implements Runnable {
    final PluginCore manager;
    private final Player player;

    ClearPendingTaskAlt(PluginCore manager, Player player) {
        this.manager = manager;
        this.player = player;
    }

    @Override
    public void run() {
        // Looping until contains is false removes any repeated entries for the name as well.
        while (this.manager.pendingPlayers.contains(this.player.getName())) {
            this.manager.pendingPlayers.remove(this.player.getName());
        }
    }
}
