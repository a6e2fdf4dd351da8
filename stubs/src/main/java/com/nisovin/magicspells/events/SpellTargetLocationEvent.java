// Stand-in for MagicSpells' com.nisovin.magicspells.events.SpellTargetLocationEvent (not served in a usable form here):
// only the members this plug-in calls.
package com.nisovin.magicspells.events;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class SpellTargetLocationEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();

    private final LivingEntity caster;

    public SpellTargetLocationEvent(LivingEntity caster) {
        this.caster = caster;
    }

    public LivingEntity getCaster() {
        return caster;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
