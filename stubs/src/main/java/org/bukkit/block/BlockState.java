// Stand-in for the Bukkit API's org.bukkit.block.BlockState (host program, not rebuilt): a copy of a block's state
// taken by Block.getState(), which update() writes back to the block. Implemented by org.bukkit.stub.StubBlockState.
package org.bukkit.block;

public interface BlockState {
    boolean update(boolean force);
}
