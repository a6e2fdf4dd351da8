/*
 * Loads the plug-in from plugin.yml on a stub Bukkit server and enables it, expecting the enable
 * to fail in a static initializer whose first plug-in frame is ixveza.Settings. It then disables
 * the plug-in.
 */
package ixveza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.stub.StubServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server loads the main class named in plugin.yml and enables it; the start stops at Settings' hidden table. */
class StartTest {
	@Test
	void startStopsAtTheFirstHiddenStringTable(@TempDir File dataFolder) throws Exception {
		// Bukkit.setServer accepts a server only once per JVM, so a server set by an earlier test
		// is reused.
		if (Bukkit.getServer() == null)
			Bukkit.setServer(new StubServer());
		StubServer server = (StubServer) Bukkit.getServer();
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		Plugin plugin = server.getPluginManager().loadPlugin(description, dataFolder);
		assertEquals(PluginCore.class, plugin.getClass());

		ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class, () -> server.getPluginManager().enablePlugin(plugin));
		// Takes the first stack frame in the cause whose class starts with "ixveza.", or null if
		// there is none.
		String failedClass = Arrays.stream(error.getCause().getStackTrace()).map(StackTraceElement::getClassName)
				.filter(name -> name.startsWith("ixveza.")).findFirst().orElse(null);
		assertEquals("ixveza.Settings", failedClass);
		// PluginCore.instance must already point at this plug-in when the failure happens.
		assertEquals(plugin, PluginCore.instance);

		// Disabling after the failed enable must still leave the plug-in disabled.
		server.getPluginManager().disablePlugin(plugin);
		assertFalse(plugin.isEnabled());
	}
}
