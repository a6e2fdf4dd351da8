// Stand-in for QualityArmory's me.zombie_striker.qg.guns.chargers.ChargingHandler (not served in a usable form here):
// decides whether a gun may fire; the methods this plug-in's handler implements.
package me.zombie_striker.qg.guns.chargers;

import me.zombie_striker.qg.guns.Gun;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface ChargingHandler {
    boolean isCharging(Player player);

    boolean shoot(Gun gun, Player player, ItemStack item);

    String getName();

    String getDefaultChargingSound();
}
