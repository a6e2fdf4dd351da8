/*
 * Checks that while no mapping table is loaded, method names, field names and descriptors come
 * back unchanged, including array descriptors and dotted class names.
 */
package ixveza;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ReflectionNameMapperTest {
	@Test
	void namesPassThroughWhileNoTableIsLoaded() {
		assertEquals("getHandle", ReflectionNameMapper.mapMethod("getHandle", Object.class, new Class[] { int.class }));
		assertEquals("playerConnection", ReflectionNameMapper.mapField(Object.class, "playerConnection"));
		assertEquals("[[Lnet/minecraft/server/Entity;", ReflectionNameMapper.mapDescriptor("[[Lnet/minecraft/server/Entity;"));
		assertEquals("net.minecraft.server.Entity", ReflectionNameMapper.mapDescriptor("net.minecraft.server.Entity"));
	}
}
