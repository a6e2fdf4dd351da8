/*
 * Scheduled task that, when run, takes its one key out of the plugin's shared pendingKeys
 * collection.
 */
package ixveza;

class KeyRemovalTask
    implements Runnable
{

    final PluginCore plugin;
    private final String key;

    public void run()
    {
        plugin.pendingKeys.remove(key);
    }

    KeyRemovalTask(PluginCore plugin, String key)
    {
        this.plugin = plugin;
        this.key = key;
    }
}
