// Stand-in for the Bukkit API's org.bukkit.configuration.ConfigurationSection (host program, not rebuilt): values by
// dotted path ("a.b.c" is c in section b in section a). Only the members this plug-in calls on its configurations.
package org.bukkit.configuration;

public interface ConfigurationSection {
    boolean contains(String path);

    Object get(String path);

    void set(String path, Object value);

    String getString(String path);

    String getString(String path, String def);

    int getInt(String path);

    int getInt(String path, int def);

    long getLong(String path);

    long getLong(String path, long def);

    double getDouble(String path);

    double getDouble(String path, double def);

    boolean getBoolean(String path);

    boolean getBoolean(String path, boolean def);
}
