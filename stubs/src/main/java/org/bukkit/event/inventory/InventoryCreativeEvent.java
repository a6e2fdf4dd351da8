// Stand-in for the Bukkit API's org.bukkit.event.inventory.InventoryCreativeEvent (host program, not rebuilt): a player
// in creative mode takes an item from the creative inventory (only the player and the item are kept).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class InventoryCreativeEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();

    private boolean cancelled;
    private final HumanEntity whoClicked;
    private ItemStack cursor;

    public InventoryCreativeEvent(HumanEntity whoClicked, ItemStack newItem) {
        this.whoClicked = whoClicked;
        this.cursor = newItem;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public void setCursor(ItemStack item) {
        this.cursor = item;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
