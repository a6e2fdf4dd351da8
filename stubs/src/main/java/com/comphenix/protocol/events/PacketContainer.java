// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketContainer: a packet
// of one type whose fields are kept in one list per field type; only the members this plug-in calls.
// ProtocolLib is on Maven Central (net.dmulloy2:ProtocolLib:5.4.0), but its PacketType and PacketContainer need the
// server's own classes to load, so the plug-in is built against this plain stand-in.
package com.comphenix.protocol.events;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.ChunkCoordIntPair;
import com.comphenix.protocol.wrappers.MultiBlockChangeInfo;
import com.comphenix.protocol.wrappers.WrappedBlockData;
import com.comphenix.protocol.wrappers.EnumWrappers.Direction;
import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerDigType;
import com.comphenix.protocol.wrappers.MovingObjectPositionBlock;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PacketContainer {
    private final PacketType type;
    private final StructureModifier<Integer> integers = new StructureModifier<>(0);
    private final StructureModifier<Double> doubles = new StructureModifier<>(0.0);
    private final StructureModifier<BlockPosition> blockPositions = new StructureModifier<>(null);
    private final StructureModifier<PlayerDigType> digTypes = new StructureModifier<>(null);
    private final StructureModifier<Direction> directions = new StructureModifier<>(null);
    private final StructureModifier<MovingObjectPositionBlock> movingBlockPositions = new StructureModifier<>(null);
    private final StructureModifier<EntityUseAction> entityUseActions = new StructureModifier<>(null);
    private final StructureModifier<ChunkCoordIntPair> chunkCoords = new StructureModifier<>(null);
    private final StructureModifier<MultiBlockChangeInfo[]> blockChangeArrays = new StructureModifier<>(null);
    private final StructureModifier<WrappedBlockData[]> blockDataArrays = new StructureModifier<>(null);
    private final StructureModifier<short[]> shortArrays = new StructureModifier<>(null);
    // Entities written through getEntityModifier, by entity id; the packet itself only holds the ids (in the integers).
    private final Map<Integer, Entity> knownEntities = new HashMap<>();

    public PacketContainer(PacketType type) {
        this.type = Objects.requireNonNull(type, "type");
    }

    public PacketType getType() {
        return type;
    }

    public StructureModifier<Integer> getIntegers() {
        return integers;
    }

    public StructureModifier<Double> getDoubles() {
        return doubles;
    }

    public StructureModifier<BlockPosition> getBlockPositionModifier() {
        return blockPositions;
    }

    public StructureModifier<PlayerDigType> getPlayerDigTypes() {
        return digTypes;
    }

    public StructureModifier<Direction> getDirections() {
        return directions;
    }

    public StructureModifier<MovingObjectPositionBlock> getMovingBlockPositions() {
        return movingBlockPositions;
    }

    public StructureModifier<ChunkCoordIntPair> getChunkCoordIntPairs() {
        return chunkCoords;
    }

    public StructureModifier<MultiBlockChangeInfo[]> getMultiBlockChangeInfoArrays() {
        return blockChangeArrays;
    }

    public StructureModifier<WrappedBlockData[]> getBlockDataArrays() {
        return blockDataArrays;
    }

    public StructureModifier<short[]> getShortArrays() {
        return shortArrays;
    }

    public StructureModifier<EntityUseAction> getEntityUseActions() {
        return entityUseActions;
    }

    // The entity-id fields (the integers) seen as entities. Writing stores the entity's id; reading gives the event's
    // player or an entity written through this modifier that has that id, else null (as for an id nobody has).
    public StructureModifier<Entity> getEntityModifier(PacketEvent event) {
        Player player = event == null ? null : event.getPlayer();
        return new StructureModifier<Entity>(null) {
            @Override
            public Entity read(int index) {
                Integer id = integers.read(index);
                if (id == null) {
                    return null;
                }
                if (player != null && player.getEntityId() == id) {
                    return player;
                }
                synchronized (knownEntities) {
                    return knownEntities.get(id);
                }
            }

            @Override
            public StructureModifier<Entity> write(int index, Entity entity) {
                Objects.requireNonNull(entity, "entity");
                synchronized (knownEntities) {
                    knownEntities.put(entity.getEntityId(), entity);
                }
                integers.write(index, entity.getEntityId());
                return this;
            }

            @Override
            public int size() {
                return integers.size();
            }
        };
    }

    // A new packet of the same type holding the same field values (the values themselves are not copied).
    public PacketContainer shallowClone() {
        PacketContainer copy = new PacketContainer(type);
        copyFields(integers, copy.integers);
        copyFields(doubles, copy.doubles);
        copyFields(blockPositions, copy.blockPositions);
        copyFields(digTypes, copy.digTypes);
        copyFields(directions, copy.directions);
        copyFields(movingBlockPositions, copy.movingBlockPositions);
        copyFields(entityUseActions, copy.entityUseActions);
        synchronized (knownEntities) {
            copy.knownEntities.putAll(knownEntities);
        }
        return copy;
    }

    private static <T> void copyFields(StructureModifier<T> from, StructureModifier<T> to) {
        int size = from.size();
        for (int i = 0; i < size; i++) {
            to.write(i, from.read(i));
        }
    }

    @Override
    public String toString() {
        return "PacketContainer[type=" + type + "]";
    }
}
