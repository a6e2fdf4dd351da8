// Not part of ProtocolLib: the plain ProtocolManager behind ProtocolLibrary.getProtocolManager() in these stand-ins.
// It keeps the registered listeners and, as the server would, passes each packet sent to a player through them.
package com.comphenix.protocol.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class StubProtocolManager implements ProtocolManager {
    private final List<PacketAdapter> listeners = new ArrayList<>();

    @Override
    public synchronized void addPacketListener(PacketAdapter listener) {
        Objects.requireNonNull(listener, "listener");
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void removePacketListeners(Plugin plugin) {
        listeners.removeIf(l -> l.getPlugin() == plugin);
    }

    // Passes the packet to onPacketSending of each listener for its type, lowest priority first (in the order added
    // within a priority).
    @Override
    public void sendServerPacket(Player receiver, PacketContainer packet) {
        if (!packet.getType().isServer()) {
            throw new IllegalArgumentException("Not a server packet: " + packet.getType());
        }
        // Unlike ProtocolLib, nothing reaches the player: the listeners only see the event, and
        // its cancelled flag is never read.
        PacketEvent event = new PacketEvent(packet, receiver);
        for (PacketAdapter listener : listenersFor(packet.getType())) {
            listener.onPacketSending(event);
        }
    }

    private synchronized List<PacketAdapter> listenersFor(PacketType type) {
        List<PacketAdapter> result = new ArrayList<>();
        for (PacketAdapter listener : listeners) {
            if (listener.getPacketTypes().contains(type)) {
                result.add(listener);
            }
        }
        // List.sort is stable, so listeners of equal priority keep the order they were added in.
        result.sort(Comparator.comparing(PacketAdapter::getPriority));
        return result;
    }
}
