package ixveza;

/** Flow keys read by AfkTask, MovementChecker and PlayerTask. */
public class CheckFlags {
	/**
	 * Private with no setters, so these stay true, false and false.
	 */
	private static boolean active = true;
	private static boolean debug = false;
	private static boolean flagSet = false;

	public static boolean isActive() {
		return active;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static boolean isFlagSet() {
		return flagSet;
	}
}
