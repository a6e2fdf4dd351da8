package ixveza;

/** Owner of the mark replays (SpectateTask). */
public class BlockChangeTask extends Checks {
	public BlockChangeTask(String name, String permission) {
		super(name, permission, name);
		enable(this);
	}

	/**
	 * Gives the mark replay tasks the plug-in held by the task.
	 */
	static PluginCore getOwner(BlockChangeTask task) {
		return task.plugin;
	}
}
