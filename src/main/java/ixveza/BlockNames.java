package ixveza;

import org.bukkit.Material;

public class BlockNames {
	/** The block type of a material, or null when it has none. */
	public static BlockType toBlockType(Material material) {
		// Linear scan; the first match wins, and unlisted materials give null.
		for (BlockType type : BlockType.values()) {
			if (type.getMaterial() == material)
				return type;
		}
		return null;
	}
}
