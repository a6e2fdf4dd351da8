// Stub-only implementation of org.bukkit.World (not part of the Bukkit API): blocks kept in a map (every other block is
// AIR), the entities in the world, and which chunks are loaded (all, unless a test unloads some).
package org.bukkit.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class StubWorld implements World {
    // Position of a block; also used for chunk-relative positions in snapshots.
    record BlockPos(int x, int y, int z) {
    }

    private final String name;
    private final Environment environment;
    private final Map<BlockPos, Material> blocks = new ConcurrentHashMap<>();
    private final Map<BlockPos, Byte> lightLevels = new ConcurrentHashMap<>();
    private final List<Entity> entities = new CopyOnWriteArrayList<>();
    private final Set<Long> unloadedChunks = ConcurrentHashMap.newKeySet();

    public StubWorld(String name) {
        this(name, Environment.NORMAL);
    }

    public StubWorld(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Environment getEnvironment() {
        return environment;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StubBlock(this, x, y, z);
    }

    @Override
    public Chunk getChunkAt(int x, int z) {
        return new StubChunk(this, x, z);
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    // A new entity of the type at the location (a StubLivingEntity for living types); players cannot be spawned.
    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        if (type == EntityType.PLAYER) {
            throw new IllegalArgumentException("Cannot spawn a player");
        }
        // Unlike Bukkit, this drops the location's yaw, pitch and world, so the entity always
        // faces straight ahead in this world.
        Location at = new Location(this, location.getX(), location.getY(), location.getZ());
        return type.isAlive() ? new StubLivingEntity(type, at) : new StubEntity(type, at);
    }

    // Stub-only: the type of the block at x, y, z (AIR unless set).
    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(new BlockPos(x, y, z), Material.AIR);
    }

    // Stub-only: sets the type of the block at x, y, z.
    public void setType(int x, int y, int z, Material type) {
        if (type == null || type == Material.AIR) {
            blocks.remove(new BlockPos(x, y, z));
        } else {
            blocks.put(new BlockPos(x, y, z), type);
        }
    }

    // Stub-only: the light level (0..15) at x, y, z; 15 unless set.
    public byte getLightLevel(int x, int y, int z) {
        return lightLevels.getOrDefault(new BlockPos(x, y, z), (byte) 15);
    }

    // Stub-only: whether the chunk at chunk coordinates x, z is loaded.
    public boolean isChunkLoaded(int x, int z) {
        return !unloadedChunks.contains(chunkKey(x, z));
    }

    private static long chunkKey(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    // The non-AIR blocks of the chunk at chunk coordinates x, z, by chunk-relative position.
    Map<BlockPos, Material> copyChunk(int chunkX, int chunkZ) {
        Map<BlockPos, Material> copy = new HashMap<>();
        for (Map.Entry<BlockPos, Material> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.x() >> 4 == chunkX && p.z() >> 4 == chunkZ) {
                copy.put(new BlockPos(p.x() & 15, p.y(), p.z() & 15), e.getValue());
            }
        }
        return copy;
    }

    // Stub-only: called by StubEntity when an entity appears in or leaves this world.
    public void addEntity(Entity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
    }

    // Stub-only.
    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    @Override
    public String toString() {
        return "StubWorld{" + name + "}";
    }
}
