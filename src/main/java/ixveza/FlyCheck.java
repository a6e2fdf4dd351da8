package ixveza;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/** Owner of the no-fall check: each fall is checked by FallDamageTask while the move can still be cancelled. */
public class FlyCheck extends Checks implements Listener {
	public FlyCheck(String name, String permission) {
		super(name, permission, name);
		enable(this);
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		// Only downward moves are checked; equal or rising Y returns.
		if (event.getTo().getY() >= event.getFrom().getY())
			return;
		Player player = event.getPlayer();
		// Positive for a fall: from y 70.0 to 68.5 gives 1.5.
		double expectedTravel = event.getFrom().getY() - event.getTo().getY();
		// Run inline, within the event, so the move can still be cancelled.
		new FallDamageTask(this, player, PlayerData.getData(player), event, expectedTravel).run();
	}
}
