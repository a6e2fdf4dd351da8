/*
 * When a player left-clicks air or a block, their PlayerData is marked exempt. Right clicks and
 * physical actions leave the flag unchanged.
 */
package ixveza;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class GlideInteractListener implements Listener {

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Action action = event.getAction();
        if (action.equals(Action.LEFT_CLICK_AIR) || action.equals(Action.LEFT_CLICK_BLOCK)) {
            PlayerData.getData(event.getPlayer()).exempt = true;
        }

    }
}
