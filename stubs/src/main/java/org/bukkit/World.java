// Stand-in for the Bukkit API's org.bukkit.World (host program, not rebuilt): only the members this plug-in calls, and
// the block, chunk and entity look-ups the other stand-in types need. Implemented by org.bukkit.stub.StubWorld.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
    String getName();

    Environment getEnvironment();

    Block getBlockAt(int x, int y, int z);

    Chunk getChunkAt(int x, int z);

    List<Entity> getEntities();

    Entity spawnEntity(Location location, EntityType type);

    enum Environment {
        NORMAL,
        NETHER,
        THE_END
    }
}
