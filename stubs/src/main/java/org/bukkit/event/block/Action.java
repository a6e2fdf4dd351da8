// Stand-in for the Bukkit API's org.bukkit.event.block.Action (host program, not rebuilt): the kind of click in a
// PlayerInteractEvent.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_BLOCK,
    RIGHT_CLICK_BLOCK,
    LEFT_CLICK_AIR,
    RIGHT_CLICK_AIR,
    PHYSICAL
}
