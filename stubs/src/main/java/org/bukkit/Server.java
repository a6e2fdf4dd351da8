// Stand-in for the Bukkit API's org.bukkit.Server (host program, not rebuilt): only the members this plug-in calls
// (directly or through org.bukkit.Bukkit). Implemented by org.bukkit.stub.StubServer.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    Player getPlayer(String name);

    Player getPlayer(UUID id);

    int getViewDistance();

    int broadcastMessage(String message);

    ConsoleCommandSender getConsoleSender();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();
}
