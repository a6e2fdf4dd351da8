// Stand-in for Magic's com.elmakers.mine.bukkit.api.magic.Mage (not served in a usable form here): only the members
// this plug-in calls.
package com.elmakers.mine.bukkit.api.magic;

import org.bukkit.entity.Player;

public interface Mage {
    Player getPlayer();
}
