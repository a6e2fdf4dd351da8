// Stand-in for the Bukkit API's org.bukkit.block.Block (host program, not rebuilt): only the members this plug-in
// calls. Implemented by org.bukkit.stub.StubBlock.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface Block {
    Material getType();

    void setType(Material type);

    BlockData getBlockData();

    BlockState getState();

    byte getLightLevel();

    Location getLocation();

    World getWorld();

    int getX();

    int getY();

    int getZ();
}
