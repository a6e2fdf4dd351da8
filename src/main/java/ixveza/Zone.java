package ixveza;

/** The zone this server reports in. */
public class Zone {
	/**
	 * This is a single server-wide value that any code can reassign.
	 */
	public static String current = "";
}
