// Not part of ProtocolLib: the plain ProtocolManager behind ProtocolLibrary.getProtocolManager() in these stand-ins.
// It keeps the registered listeners and, as the server would, passes packets through them: receiveClientPacket for a
// packet a player sent, sendServerPacket for one sent to a player (recorded per player unless a listener cancels it).
package com.comphenix.protocol.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
    private final Map<Player, List<PacketContainer>> sent = new HashMap<>();

    @Override
    public synchronized void addPacketListener(PacketAdapter listener) {
        Objects.requireNonNull(listener, "listener");
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void removePacketListener(PacketAdapter listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void removePacketListeners(Plugin plugin) {
        listeners.removeIf(l -> l.getPlugin() == plugin);
    }

    // The registered listeners, in the order they were added.
    public synchronized List<PacketAdapter> getPacketListeners() {
        return new ArrayList<>(listeners);
    }

    @Override
    public PacketContainer createPacket(PacketType type) {
        return new PacketContainer(type);
    }

    // Passes a packet the player sent to onPacketReceiving of each listener for its type, lowest priority first (in
    // the order added within a priority); returns the event so the caller can see whether it was cancelled.
    public PacketEvent receiveClientPacket(Player sender, PacketContainer packet) {
        if (!packet.getType().isClient()) {
            throw new IllegalArgumentException("Not a client packet: " + packet.getType());
        }
        PacketEvent event = new PacketEvent(packet, sender);
        for (PacketAdapter listener : listenersFor(packet.getType())) {
            listener.onPacketReceiving(event);
        }
        return event;
    }

    // Passes the packet to onPacketSending of each listener for its type, lowest priority first; records it as sent
    // to the player unless a listener cancelled it.
    @Override
    public void sendServerPacket(Player receiver, PacketContainer packet) {
        if (!packet.getType().isServer()) {
            throw new IllegalArgumentException("Not a server packet: " + packet.getType());
        }
        PacketEvent event = new PacketEvent(packet, receiver);
        for (PacketAdapter listener : listenersFor(packet.getType())) {
            listener.onPacketSending(event);
        }
        if (!event.isCancelled()) {
            synchronized (this) {
                sent.computeIfAbsent(receiver, p -> new ArrayList<>()).add(event.getPacket());
            }
        }
    }

    // The packets sent to the player so far, oldest first.
    public synchronized List<PacketContainer> getSentPackets(Player receiver) {
        List<PacketContainer> packets = sent.get(receiver);
        return packets == null ? Collections.emptyList() : new ArrayList<>(packets);
    }

    // Forgets all listeners and sent packets.
    public synchronized void reset() {
        listeners.clear();
        sent.clear();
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
