// Stand-in for the Bukkit API's org.bukkit.inventory.meta.ItemMeta (host program, not rebuilt): extra data of an item.
// ItemStack.getItemMeta() returns a copy.
package org.bukkit.inventory.meta;

public interface ItemMeta extends Cloneable {
    ItemMeta clone();
}
