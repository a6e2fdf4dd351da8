package ixveza;

public class PlayerState {
	/** A new track id: the time it starts at, so that later set-backs end it. */
	public static long nextTrackId() {
		return System.currentTimeMillis();
	}
}
