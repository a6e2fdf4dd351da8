// Stand-in for the Bukkit API's org.bukkit.entity.HumanEntity (host program, not rebuilt): only the members this
// plug-in calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.ItemStack;

public interface HumanEntity extends LivingEntity {
    GameMode getGameMode();

    void setGameMode(GameMode mode);

    ItemStack getItemInHand();
}
