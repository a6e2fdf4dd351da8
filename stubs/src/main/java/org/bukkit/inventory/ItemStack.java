// Stand-in for the Bukkit API's org.bukkit.inventory.ItemStack (host program, not rebuilt): an item type with
// enchantments and item meta (a PotionMeta for potions); the amount is not modelled.
package org.bukkit.inventory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.stub.StubItemMeta;
import org.bukkit.stub.StubPotionMeta;

public class ItemStack {
    private final Material type;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(enchantments));
    }

    // A copy of the item's meta; AIR has none.
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta.clone();
        }
        if (type == Material.AIR) {
            return null;
        }
        // Only SPLASH_POTION gets PotionMeta here; Bukkit gives POTION and LINGERING_POTION one
        // too.
        return type == Material.SPLASH_POTION ? new StubPotionMeta() : new StubItemMeta();
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + "}";
    }
}
