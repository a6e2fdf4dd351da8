// Stand-in for Floodgate's org.geysermc.floodgate.FloodgateAPI (not served in a usable form here): whether a player
// joined from Bedrock Edition. Nothing here lets a player join from Bedrock, so it answers false for everyone.
package org.geysermc.floodgate;

import org.bukkit.entity.Player;

public final class FloodgateAPI {
    private FloodgateAPI() {
    }

    public static boolean isBedrockPlayer(Player player) {
        return false;
    }
}
