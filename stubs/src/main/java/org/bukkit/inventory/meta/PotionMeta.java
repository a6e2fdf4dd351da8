// Stand-in for the Bukkit API's org.bukkit.inventory.meta.PotionMeta (host program, not rebuilt): the custom effects of
// a potion item. Implemented by org.bukkit.stub.StubPotionMeta.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.potion.PotionEffect;

public interface PotionMeta extends ItemMeta {
    List<PotionEffect> getCustomEffects();

    @Override
    PotionMeta clone();
}
