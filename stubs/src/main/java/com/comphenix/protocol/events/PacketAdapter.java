// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketAdapter: a packet
// listener for some packet types at one priority; subclasses override onPacketReceiving and/or onPacketSending.
// ProtocolLib is on Maven Central (net.dmulloy2:ProtocolLib:5.4.0), but its PacketType and PacketContainer need the
// server's own classes to load, so the plug-in is built against this plain stand-in.
package com.comphenix.protocol.events;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {
    private final Plugin plugin;
    private final ListenerPriority priority;
    private final Set<PacketType> types;

    public PacketAdapter(Plugin plugin, ListenerPriority priority, PacketType... types) {
        this.plugin = plugin;
        this.priority = priority == null ? ListenerPriority.NORMAL : priority;
        this.types = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(types)));
    }

    public Plugin getPlugin() {
        return plugin;
    }

    // Not in ProtocolLib (which keeps these in a ListeningWhitelist): what the stub manager dispatches on.
    public ListenerPriority getPriority() {
        return priority;
    }

    public Set<PacketType> getPacketTypes() {
        return types;
    }

    /**
     * Both handlers do nothing here, while ProtocolLib's defaults throw IllegalStateException.
     */
    public void onPacketReceiving(PacketEvent event) {
    }

    public void onPacketSending(PacketEvent event) {
    }
}
