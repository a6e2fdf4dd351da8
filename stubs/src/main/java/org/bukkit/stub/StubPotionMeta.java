// Stub-only implementation of org.bukkit.inventory.meta.PotionMeta (not part of the Bukkit API): a list of custom
// effects, at most one per effect type.
package org.bukkit.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

public class StubPotionMeta extends StubItemMeta implements PotionMeta {
    private List<PotionEffect> effects = new ArrayList<>();

    @Override
    public List<PotionEffect> getCustomEffects() {
        return Collections.unmodifiableList(new ArrayList<>(effects));
    }

    @Override
    public StubPotionMeta clone() {
        StubPotionMeta copy = (StubPotionMeta) super.clone();
        copy.effects = new ArrayList<>(effects);
        return copy;
    }
}
