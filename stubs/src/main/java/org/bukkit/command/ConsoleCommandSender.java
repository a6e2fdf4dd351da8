// Stand-in for the Bukkit API's org.bukkit.command.ConsoleCommandSender (host program, not rebuilt): the server
// console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
