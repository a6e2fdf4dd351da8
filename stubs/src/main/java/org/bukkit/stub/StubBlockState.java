// Stub-only implementation of org.bukkit.block.BlockState (not part of the Bukkit API): the block type at the time the
// state was taken. update(force) writes it back; without force, only if the block still has that type.
package org.bukkit.stub;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class StubBlockState implements BlockState {
    private final Block block;
    private final Material type;

    public StubBlockState(Block block) {
        this.block = block;
        this.type = block.getType();
    }

    // Stub-only.
    public Material getType() {
        return type;
    }

    @Override
    public boolean update(boolean force) {
        if (!force && block.getType() != type) {
            return false;
        }
        block.setType(type);
        return true;
    }
}
