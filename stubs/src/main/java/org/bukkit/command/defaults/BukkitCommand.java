// Stand-in for the Bukkit API's org.bukkit.command.defaults.BukkitCommand (host program, not rebuilt): base of commands
// that are not bound to a plugin.yml entry.
package org.bukkit.command.defaults;

import java.util.List;

import org.bukkit.command.Command;

public abstract class BukkitCommand extends Command {
    protected BukkitCommand(String name) {
        super(name);
    }

    protected BukkitCommand(String name, String description, String usageMessage, List<String> aliases) {
        super(name, description, usageMessage, aliases);
    }
}
