/*
 * Runnable that, when run, removes the stored name from the plugin's pending names.
 */
package ixveza;

class PendingRemoval implements Runnable {
	final CheatEngine plugin;
	private final String name;

	PendingRemoval(CheatEngine plugin, String name) {
		this.plugin = plugin;
		this.name = name;
	}

	public void run() {
		plugin.pendingNames.remove(name);
	}
}
