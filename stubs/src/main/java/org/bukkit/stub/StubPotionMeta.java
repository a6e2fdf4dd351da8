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

    // Adds the effect; if one of the same type is there already, replaces it only when overwrite is true.
    @Override
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        for (int i = 0; i < effects.size(); i++) {
            if (effects.get(i).getType() == effect.getType()) {
                if (!overwrite) {
                    return false;
                }
                effects.set(i, effect);
                return true;
            }
        }
        effects.add(effect);
        return true;
    }

    @Override
    public StubPotionMeta clone() {
        StubPotionMeta copy = (StubPotionMeta) super.clone();
        copy.effects = new ArrayList<>(effects);
        return copy;
    }
}
