// Stand-in for the Bukkit API's org.bukkit.block.data.BlockData (host program, not rebuilt): the state of a block.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData {
    Material getMaterial();
}
