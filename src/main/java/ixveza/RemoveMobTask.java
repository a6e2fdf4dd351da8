/*
 * Despawns the single mob kept for a player in the manager's playerMobs map and deletes its entry;
 * if the map has no entry for the player's name, it does nothing.
 */
package ixveza;

import org.bukkit.entity.Player;

class RemoveMobTask
implements Runnable {
    final PluginCore manager;
    private final Player player;

    RemoveMobTask(PluginCore manager, Player player) {
        this.manager = manager;
        this.player = player;
    }

    @Override
    public void run() {
        if (!this.manager.playerMobs.containsKey(this.player.getName())) {
            return;
        }
        this.manager.playerMobs.get(this.player.getName()).remove();
        this.manager.playerMobs.remove(this.player.getName());
    }
}
