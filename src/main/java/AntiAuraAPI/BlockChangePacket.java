/*
 * Wraps a multi-block-change packet for one chunk. The caller writes the chunk with setChunk and
 * the change list with setChanges, then calls send once for each player who should see the same
 * changes.
 */
package AntiAuraAPI;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.ChunkCoordIntPair;
import com.comphenix.protocol.wrappers.MultiBlockChangeInfo;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** The block changes of one chunk, sent as one packet. */
public class BlockChangePacket {
	/**
	 * One packet object is kept and rewritten, so a later set call changes what each following
	 * send delivers.
	 */
	private final PacketContainer packet = new PacketContainer(PacketType.Play.Server.MULTI_BLOCK_CHANGE);

	public void setChunk(ChunkCoordIntPair chunk) {
		packet.getChunkCoordIntPairs().write(0, chunk);
	}

	public void setChanges(Location origin, ArrayList<MultiBlockChangeInfo> changes) {
		// The list is copied into an array, so changing the list afterwards does not alter the
		// packet.
		packet.getMultiBlockChangeInfoArrays().write(0, changes.toArray(new MultiBlockChangeInfo[0]));
	}

	public void send(Player player) {
		ProtocolLibrary.getProtocolManager().sendServerPacket(player, packet);
	}
}
