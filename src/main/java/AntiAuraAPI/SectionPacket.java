/*
 * Wraps a multi-block-change packet that sends a list of block states with matching light values.
 * setPosition and setBlocks fill the packet, and send delivers it to one player.
 */
package AntiAuraAPI;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.WrappedBlockData;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/** The block changes of one chunk section, with their light levels, sent as one packet. */
public class SectionPacket {
	private final PacketContainer packet = new PacketContainer(PacketType.Play.Server.MULTI_BLOCK_CHANGE);

	public void setPosition(Vector position) {
		// The casts truncate toward zero rather than flooring. For example, x = -0.5 becomes 0,
		// not -1, so negative coordinates can land one block off.
		packet.getBlockPositionModifier().write(0, new BlockPosition((int) position.getX(), (int) position.getY(), (int) position.getZ()));
	}

	public void setBlocks(ArrayList<WrappedBlockData> blocks, ArrayList<Short> light) {
		// Each boxed Short is unboxed into a primitive array because the packet field takes
		// short[]. A null element throws NullPointerException here.
		short[] levels = new short[light.size()];
		for (int i = 0; i < levels.length; i++)
			levels[i] = light.get(i);
		// Blocks and light levels are written as two separate arrays, so the caller keeps them in
		// step by index.
		packet.getBlockDataArrays().write(0, blocks.toArray(new WrappedBlockData[0]));
		packet.getShortArrays().write(0, levels);
	}

	public void send(Player player) {
		ProtocolLibrary.getProtocolManager().sendServerPacket(player, packet);
	}
}
