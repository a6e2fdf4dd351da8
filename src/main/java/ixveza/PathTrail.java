/*
 * Per-player entry list that takes the next sequential id and enrolls in owner's pending actions.
 */
package ixveza;

import java.util.ArrayList;
import java.util.List;

public class PathTrail {
	public List entries;
	public long id;
	final PlayerData owner;

	public PathTrail(PlayerData owner) {
		this.owner = owner;
		entries = new ArrayList();
		id = PlayerData.nextTrailId++;
		owner.pendingActions.add(this);
	}
}
