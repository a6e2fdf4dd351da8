/*
 * Checks the geometry helpers against fixed numbers. EntityBox builds an axis-aligned box centred
 * on the entity's x and z, with its base at the entity's y and its size set by the entity type.
 * ChunkKey equality and hash depend on the world and the chunk coordinates. VerticalAngleUtil
 * derives an angle from the height difference between two points and ignores the horizontal
 * offset.
 */
package ixveza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.stub.StubEntity;
import org.bukkit.stub.StubWorld;
import org.junit.jupiter.api.Test;

/** EntityBox, ChunkKey and VerticalAngleUtil. */
class GeometryTest {
	private static final World WORLD = new StubWorld("geometry");

	/**
	 * Every box is built at x 10, y 64, z -10, so assertBox can check the corners against fixed
	 * offsets.
	 */
	private static EntityBox boxOf(EntityType type) {
		return new EntityBox(new StubEntity(type, new Location(WORLD, 10, 64, -10)));
	}

	/**
	 * halfWidth is subtracted and added on x and z, while height only raises the top. For example,
	 * ZOMBIE gives x from 9.7 to 10.3 and a top y of 65.95.
	 */
	private static void assertBox(EntityType type, double halfWidth, double height) {
		EntityBox box = boxOf(type);
		String t = type.name();
		assertEquals(10 - halfWidth, box.min.getX(), 1e-9, t);
		assertEquals(64, box.min.getY(), 1e-9, t);
		assertEquals(-10 - halfWidth, box.min.getZ(), 1e-9, t);
		assertEquals(10 + halfWidth, box.max.getX(), 1e-9, t);
		assertEquals(64 + height, box.max.getY(), 1e-9, t);
		assertEquals(-10 + halfWidth, box.max.getZ(), 1e-9, t);
	}

	@Test
	void boxSizeDependsOnEntityType() {
		assertBox(EntityType.WOLF, .3, .8);
		assertBox(EntityType.CHICKEN, .2, .7);
		assertBox(EntityType.ENDERMAN, .3, 2.9);
		assertBox(EntityType.ZOMBIE, .3, 1.95);
	}

	@Test
	void containsIncludesTheEdgesOnly() {
		EntityBox box = boxOf(EntityType.ZOMBIE); // x 9.7..10.3, y 64..65.95, z -10.3..-9.7
		assertTrue(box.contains(new Location(WORLD, 10, 65, -10)), "inside");
		assertTrue(box.contains(box.min.clone()), "min corner");
		assertTrue(box.contains(box.max.clone()), "max corner");
		// A point 0.01 past any face falls outside, so the bounds are inclusive and have no
		// tolerance.
		assertFalse(box.contains(new Location(WORLD, 10.31, 65, -10)), "beyond max x");
		assertFalse(box.contains(new Location(WORLD, 9.69, 65, -10)), "below min x");
		assertFalse(box.contains(new Location(WORLD, 10, 65.96, -10)), "above max y");
		assertFalse(box.contains(new Location(WORLD, 10, 63.99, -10)), "below min y");
		assertFalse(box.contains(new Location(WORLD, 10, 65, -9.69)), "beyond max z");
		assertFalse(box.contains(new Location(WORLD, 10, 65, -10.31)), "below min z");
	}

	@Test
	void chunkKeysEqualForSameWorldAndChunk() {
		// Equality holds even though the first and last constructor arguments are null.
		ChunkKey key = new ChunkKey(null, WORLD, 3, -7, null);
		ChunkKey same = new ChunkKey(null, WORLD, 3, -7, null);
		assertEquals(key, same);
		assertEquals(key.hashCode(), same.hashCode());
		assertNotEquals(key, new ChunkKey(null, WORLD, 4, -7, null), "other chunkX");
		assertNotEquals(key, new ChunkKey(null, WORLD, 3, -6, null), "other chunkZ");
		assertNotEquals(key, new ChunkKey(null, new StubWorld("other"), 3, -7, null), "other world");
		// equals must return false for null and for an object of another type instead of throwing.
		assertFalse(key.equals(null));
		assertFalse(key.equals("3,-7"));
	}

	@Test
	void verticalAngleComesFromTheHeightDifferenceOnly() {
		Location eye = new Location(WORLD, 0, 70, 0);
		// An offset of 5 on x and z at the same height still gives 0, because only y counts.
		assertEquals(0, VerticalAngleUtil.verticalAngle(new Location(WORLD, 5, 70, 5), eye), 1e-9, "level");
		// The height difference in blocks is taken as radians: for 1 block, toRadians(1) is about
		// 0.017453, its atan is about 0.017451, and that is about 0.9999 degrees.
		double oneBlock = Math.toDegrees(Math.atan(Math.toRadians(1))); // just under 1
		assertEquals(oneBlock, VerticalAngleUtil.verticalAngle(new Location(WORLD, 0, 69, 0), eye), 1e-9, "one below");
		// Swapping the two points gives the same value, so the sign of the difference is dropped.
		assertEquals(oneBlock, VerticalAngleUtil.verticalAngle(eye, new Location(WORLD, 0, 69, 0)), 1e-9, "one above");
		// Worked value: toRadians(100) is about 1.7453, and atan of that is about 1.0505 radians,
		// which is about 60.19 degrees.
		assertEquals(60.19, VerticalAngleUtil.verticalAngle(new Location(WORLD, 0, -30, 0), eye), 0.01, "100 below");
	}
}
