// Plays the server's part with the stand-ins of stubs/: reads plugin.yml from the built jar, creates the main class,
// enables it, ticks the scheduler a few times, disables it, and prints what happened, the error included.
import java.io.File;
import java.io.InputStream;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.stub.StubServer;

/**
 * Needs the built plug-in jar path as the first argument; args[0] throws
 * ArrayIndexOutOfBoundsException when it is missing.
 */
public class StartExample {
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        // The server has to be installed before the plug-in is created, because onEnable reaches
        // the scheduler and plug-in manager through Bukkit.
        Bukkit.setServer(server);
        PluginDescriptionFile description;
        // Both the jar and the entry stream close when the block ends. The description is read
        // before that, so nothing later needs the jar open.
        try (JarFile jar = new JarFile(args[0]); InputStream in = jar.getInputStream(jar.getEntry("plugin.yml"))) {
            description = new PluginDescriptionFile(in);
        }
        System.out.println("Loading " + description.getName() + " " + description.getVersion() + " (main class " + description.getMain() + ")");
        Plugin plugin = server.getPluginManager().loadPlugin(description, new File("target/example/data"));
        try {
            server.getPluginManager().enablePlugin(plugin);
            System.out.println("Enabled: " + plugin.isEnabled());
        } catch (Throwable error) {
            // A failure inside onEnable can arrive wrapped, so the cause is reported when there is
            // one and the error itself when there is not.
            Throwable cause = error.getCause() != null ? error.getCause() : error;
            System.out.println("onEnable stopped: " + error + " (cause: " + cause + ")");
            // Only the first frame of the plug-in's own package is printed, which names the class
            // where the cause was thrown.
            for (StackTraceElement frame : cause.getStackTrace()) {
                if (frame.getClassName().startsWith("ixveza.")) {
                    System.out.println("  in class " + frame.getClassName() + " (" + frame + ")");
                    break;
                }
            }
            // Unlike the loop above, this walks the outer error and prints every plug-in frame,
            // not just the first.
            for (StackTraceElement frame : error.getStackTrace()) {
                if (frame.getClassName().startsWith("ixveza.")) {
                    System.out.println("  at " + frame);
                }
            }
        }
        // Each server tick runs the repeating tasks that onEnable scheduled, so three ticks give
        // every task with delay 0 at least one run.
        for (int tick = 0; tick < 3; tick++) {
            server.tick();
        }
        System.out.println("Ticked the scheduler 3 times");
        server.getPluginManager().disablePlugin(plugin);
        System.out.println("Disabled: " + !plugin.isEnabled());
    }
}
