package ixveza;

import org.bukkit.Location;

/** A marked place replayed by SpectateTask. */
public class BlockMark {
	public Location location;
	public boolean visible;

	/**
	 * location may be null: findMark returns such a mark when none matches.
	 */
	public BlockMark(Location location, boolean visible) {
		this.location = location;
		this.visible = visible;
	}
}
