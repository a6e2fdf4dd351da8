// Stub-only implementation of org.bukkit.command.ConsoleCommandSender (not part of the Bukkit API): prints messages to
// standard output.
package org.bukkit.stub;

import org.bukkit.command.ConsoleCommandSender;

public class StubConsoleSender implements ConsoleCommandSender {
    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }

    // The console has every permission.
    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
