// Stand-in for the Bukkit API's org.bukkit.plugin.java.JavaPlugin (host program, not rebuilt): base class of a
// plug-in's main class. The stand-in plugin manager (org.bukkit.stub.StubPluginManager) creates it with the no-arg
// constructor and then calls the stub-only stubInit and stubSetEnabled methods.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private boolean enabled;

    public JavaPlugin() {
    }

    // Stub-only: gives the plug-in its server, description and data folder (done once, right after construction).
    public final void stubInit(Server server, PluginDescriptionFile description, File dataFolder) {
        if (this.description != null) {
            throw new IllegalStateException("Plugin already initialized: " + this.description.getName());
        }
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        // A plain named logger; Bukkit's PluginLogger also prefixes each message with the
        // plug-in's name.
        this.logger = Logger.getLogger(description.getName());
    }

    // Stub-only: enables (calling onEnable) or disables (calling onDisable) the plug-in if its state changes.
    public final void stubSetEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    // A resource packaged with the plug-in's classes, or null.
    public InputStream getResource(String filename) {
        if (filename == null) {
            throw new IllegalArgumentException("Filename cannot be null");
        }
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public String toString() {
        return description == null ? getClass().getName() : description.getName() + " v" + description.getVersion();
    }
}
