// Stand-in for the Bukkit API's org.bukkit.command.CommandSender (host program, not rebuilt): only the members this
// plug-in calls.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean hasPermission(String name);
}
