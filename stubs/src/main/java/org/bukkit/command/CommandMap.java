// Stand-in for the Bukkit API's org.bukkit.command.CommandMap (host program, not rebuilt): only the members this
// plug-in calls, and a look-up.
package org.bukkit.command;

public interface CommandMap {
    boolean register(String fallbackPrefix, Command command);

    Command getCommand(String name);
}
