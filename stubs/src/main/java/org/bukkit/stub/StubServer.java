// Stub-only implementation of org.bukkit.Server (not part of the Bukkit API): the online players (each StubPlayer made
// while it is set), a scheduler that runs only when tick() is called, a plugin manager, and a command map. The field
// commandMap is found by name through reflection, as on a real server.
package org.bukkit.stub;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.Server;

public class StubServer implements Server {
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final StubScheduler scheduler = new StubScheduler();
    private final StubPluginManager pluginManager = new StubPluginManager(this, commandMap);
    private final StubConsoleSender console = new StubConsoleSender();
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private int viewDistance = 10;

    // Stub-only: advances one server tick, running the scheduled tasks that are due.
    public void tick() {
        scheduler.tick();
    }

    // A new StubPlayer is online on the server that is set at the time.
    void addPlayer(Player player) {
        players.add(player);
    }

    void removePlayer(Player player) {
        players.remove(player);
    }

    // The online player with this name (ignoring case), or null.
    private Player getPlayerExact(String name) {
        for (Player p : players) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    // The online player with exactly this name (ignoring case), otherwise the one with the shortest name that starts
    // with it (ignoring case), or null.
    @Override
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) {
            return exact;
        }
        String prefix = name.toLowerCase(Locale.ROOT);
        Player best = null;
        for (Player p : players) {
            if (p.getName().toLowerCase(Locale.ROOT).startsWith(prefix)
                    && (best == null || p.getName().length() < best.getName().length())) {
                best = p;
            }
        }
        return best;
    }

    // The online player with this unique id, or null.
    @Override
    public Player getPlayer(UUID id) {
        for (Player p : players) {
            if (p.getUniqueId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public int getViewDistance() {
        return viewDistance;
    }

    // Prints the message and sends it to every online player; returns the number of players reached.
    @Override
    public int broadcastMessage(String message) {
        // Unlike Bukkit, which sends only to holders of the user broadcast permission, this
        // reaches every online player and prints to standard output instead of the console sender.
        System.out.println(message);
        int count = 0;
        for (Player p : players) {
            p.sendMessage(message);
            count++;
        }
        return count;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public StubPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StubScheduler getScheduler() {
        return scheduler;
    }
}
