package ixveza;

/** Owner of the flagged and tracked player records; its token is the flow key of EventDispatcher. */
public class Session extends Checks {
	/**
	 * This is a single shared value, and getToken returns it as it stands.
	 */
	private static String token = "";

	/**
	 * Enables itself on construction and passes the name as the third Checks argument too.
	 */
	public Session(String name, String permission) {
		super(name, permission, name);
		enable(this);
	}

	public static String getToken() {
		return token;
	}
}
