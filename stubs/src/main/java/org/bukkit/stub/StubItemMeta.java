// Stub-only implementation of org.bukkit.inventory.meta.ItemMeta (not part of the Bukkit API): meta without data.
package org.bukkit.stub;

import org.bukkit.inventory.meta.ItemMeta;

public class StubItemMeta implements ItemMeta {
    @Override
    public StubItemMeta clone() {
        try {
            return (StubItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
