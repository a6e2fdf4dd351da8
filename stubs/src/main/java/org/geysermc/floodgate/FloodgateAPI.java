// Stand-in for Floodgate's org.geysermc.floodgate.FloodgateAPI (not served in a usable form here): whether a player
// joined from Bedrock Edition, answered from the UUIDs a test set through the stub-only setBedrockPlayer; no one by
// default.
package org.geysermc.floodgate;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public final class FloodgateAPI {
    private static final Set<UUID> BEDROCK_PLAYERS = ConcurrentHashMap.newKeySet();

    private FloodgateAPI() {
    }

    public static boolean isBedrockPlayer(Player player) {
        UUID uuid = player.getUniqueId();
        return uuid != null && BEDROCK_PLAYERS.contains(uuid);
    }
}
