package ixveza;

/** Flow keys read by DamageCheckListener and BlockDigListener. */
public class FlowState {
	private static String key = "";
	/**
	 * Private with no setters: current stays null and key stays as initialised.
	 */
	private static int[] current;

	public static String key() {
		return key;
	}

	public static int[] current() {
		return current;
	}
}
