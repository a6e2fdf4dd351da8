// Stand-in for the Bukkit API's org.bukkit.block.Action (host program, not rebuilt): only the members this plug-in calls.
package org.bukkit.block;

public enum Action {
}
