// Stand-in for mcMMO's com.gmail.nossr50.api.AbilityAPI (not served in a usable form here): whether a player's super
// abilities are active, answered from what a test set through the stub-only setAbility; all off by default.
package com.gmail.nossr50.api;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public final class AbilityAPI {
    // The ability names setAbility accepts (mcMMO's SuperAbilityType names).
    private static final List<String> ABILITIES = Arrays.asList("BERSERK", "SERRATED_STRIKES", "SKULL_SPLITTER",
            "SUPER_BREAKER", "GIGA_DRILL_BREAKER", "GREEN_TERRA", "TREE_FELLER");
    private static final Map<Player, Set<String>> ACTIVE = new ConcurrentHashMap<>();

    private AbilityAPI() {
    }

    // Not in mcMMO: turns the named ability (one of ABILITIES) on or off for the player.
    public static void setAbility(Player player, String ability, boolean enabled) {
        if (!ABILITIES.contains(ability)) {
            throw new IllegalArgumentException("Unknown ability " + ability + ", expected one of " + ABILITIES);
        }
        if (enabled) {
            ACTIVE.computeIfAbsent(player, p -> ConcurrentHashMap.newKeySet()).add(ability);
        } else {
            Set<String> abilities = ACTIVE.get(player);
            if (abilities != null) {
                abilities.remove(ability);
            }
        }
    }

    public static boolean berserkEnabled(Player player) {
        return isActive(player, "BERSERK");
    }

    public static boolean serratedStrikesEnabled(Player player) {
        return isActive(player, "SERRATED_STRIKES");
    }

    public static boolean skullSplitterEnabled(Player player) {
        return isActive(player, "SKULL_SPLITTER");
    }

    public static boolean superBreakerEnabled(Player player) {
        return isActive(player, "SUPER_BREAKER");
    }

    public static boolean gigaDrillBreakerEnabled(Player player) {
        return isActive(player, "GIGA_DRILL_BREAKER");
    }

    public static boolean greenTerraEnabled(Player player) {
        return isActive(player, "GREEN_TERRA");
    }

    public static boolean treeFellerEnabled(Player player) {
        return isActive(player, "TREE_FELLER");
    }

    private static boolean isActive(Player player, String ability) {
        Set<String> abilities = ACTIVE.get(player);
        return abilities != null && abilities.contains(ability);
    }
}
