// Stand-in for Magic's com.elmakers.mine.bukkit.api.event.CastEvent (not served in a usable form here): only the
// members this plug-in calls.
package com.elmakers.mine.bukkit.api.event;

import com.elmakers.mine.bukkit.api.magic.Mage;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CastEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();

    private final Mage mage;

    public CastEvent(Mage mage) {
        this.mage = mage;
    }

    public Mage getMage() {
        return mage;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
