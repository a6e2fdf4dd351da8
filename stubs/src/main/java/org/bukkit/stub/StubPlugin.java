// Stub-only plug-in (not part of the Bukkit API): a plain named plug-in with no behaviour, so that a test can make
// PluginManager.getPlugin(name) / isPluginEnabled(name) find another plug-in (e.g. "Floodgate").
package org.bukkit.stub;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StubPlugin extends JavaPlugin {
    public StubPlugin(String name) {
        this(null, name, null);
    }

    public StubPlugin(Server server, String name, File dataFolder) {
        stubInit(server, new PluginDescriptionFile(name, "1.0", StubPlugin.class.getName()), dataFolder);
    }
}
