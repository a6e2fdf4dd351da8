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

    // Not in Floodgate: marks the player with this UUID as a Bedrock player or not.
    public static void setBedrockPlayer(UUID uuid, boolean bedrock) {
        if (bedrock) {
            BEDROCK_PLAYERS.add(uuid);
        } else {
            BEDROCK_PLAYERS.remove(uuid);
        }
    }

    public static boolean isBedrockPlayer(Player player) {
        UUID uuid = player.getUniqueId();
        return uuid != null && BEDROCK_PLAYERS.contains(uuid);
    }
}
