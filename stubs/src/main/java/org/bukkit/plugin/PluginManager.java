// Stand-in for the Bukkit API's org.bukkit.plugin.PluginManager (host program, not rebuilt): only the members this
// plug-in calls, and those a start-up needs. Implemented by org.bukkit.stub.StubPluginManager.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    Plugin getPlugin(String name);

    boolean isPluginEnabled(String name);

    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);

    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(Event event);
}
