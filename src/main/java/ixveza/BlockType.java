package ixveza;

import org.bukkit.Material;

/** Block types by the material they stand for. */
public enum BlockType {
	/**
	 * BlockNames.toBlockType matches materials against these in declaration order.
	 */
	NETHERRACK(Material.NETHERRACK), END_STONE(Material.END_STONE);

	private final Material material;

	BlockType(Material material) {
		this.material = material;
	}

	public Material getMaterial() {
		return material;
	}
}
