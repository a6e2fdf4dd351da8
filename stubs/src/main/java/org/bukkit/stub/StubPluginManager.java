// Stub-only implementation of org.bukkit.plugin.PluginManager (not part of the Bukkit API): plug-ins by name, event
// handler registration and dispatch. The field commandMap is found by name through reflection, as on a real server.
package org.bukkit.stub;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPlugin;

public class StubPluginManager implements PluginManager {
    private final Server server;
    private final SimpleCommandMap commandMap;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();

    public StubPluginManager(Server server, SimpleCommandMap commandMap) {
        this.server = server;
        this.commandMap = commandMap;
    }

    // Stub-only: creates the main class named in the description (through the thread's context class loader) with its
    // no-arg constructor, gives it the server, description and data folder, registers it by name and calls onLoad().
    public synchronized Plugin loadPlugin(PluginDescriptionFile description, File dataFolder)
            throws ReflectiveOperationException {
        if (plugins.containsKey(description.getName())) {
            throw new IllegalStateException("A plugin named " + description.getName() + " is already loaded");
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Class<?> main = Class.forName(description.getMain(), true, loader);
        if (!JavaPlugin.class.isAssignableFrom(main)) {
            throw new ClassCastException(main.getName() + " does not extend " + JavaPlugin.class.getName());
        }
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.stubInit(server, description, dataFolder);
        plugins.put(description.getName(), plugin);
        plugin.onLoad();
        return plugin;
    }

    // Stub-only: registers an already created plug-in (e.g. a StubPlugin) by name, without enabling it.
    public synchronized void addPlugin(Plugin plugin) {
        if (plugins.containsKey(plugin.getName())) {
            throw new IllegalStateException("A plugin named " + plugin.getName() + " is already loaded");
        }
        plugins.put(plugin.getName(), plugin);
    }

    @Override
    public synchronized Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            // Unlike Bukkit, no PluginEnableEvent is called.
            asJavaPlugin(plugin).stubSetEnabled(true);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            // Unlike Bukkit, no PluginDisableEvent is called.
            try {
                asJavaPlugin(plugin).stubSetEnabled(false);
            } catch (Throwable t) {
                System.err.println("Error while disabling " + plugin.getName());
                t.printStackTrace();
            }
            server.getScheduler().cancelTasks(plugin);
            HandlerList.unregisterAll(plugin);
        }
    }

    private static JavaPlugin asJavaPlugin(Plugin plugin) {
        if (!(plugin instanceof JavaPlugin)) {
            throw new IllegalArgumentException("Plugin is not a JavaPlugin: " + plugin.getName());
        }
        return (JavaPlugin) plugin;
    }

    // Registers each @EventHandler method with one Event parameter (declared in the listener's class or its
    // superclasses) in the HandlerList of that event class.
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException here; this stub throws IllegalStateException.
        if (!plugin.isEnabled()) {
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        }
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(EventHandler.class) && !m.isBridge() && !m.isSynthetic()) {
                    methods.add(m);
                }
            }
        }
        for (Method method : methods) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                System.err.println(plugin.getName() + " attempted to register an invalid EventHandler method signature "
                        + method + " in " + listener.getClass());
                continue;
            }
            HandlerList handlers = handlerListOf(params[0]);
            handlers.register(new RegisteredListener(listener, plugin, method, annotation.priority(),
                    annotation.ignoreCancelled()));
        }
    }

    // The HandlerList returned by the static getHandlerList() of the event class, or of its nearest superclass that
    // declares one.
    private static HandlerList handlerListOf(Class<?> eventClass) {
        for (Class<?> c = eventClass; c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("getHandlerList");
                if (Modifier.isStatic(m.getModifiers())) {
                    m.setAccessible(true);
                    return (HandlerList) m.invoke(null);
                }
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot get the HandlerList of " + c.getName(), e);
            }
        }
        // Bukkit throws IllegalPluginAccessException here instead.
        throw new IllegalStateException("Unable to find handler list for event " + eventClass.getName()
                + ". Static getHandlerList method required!");
    }

    // Calls every registered handler whose parameter type accepts the event, from priority LOWEST to MONITOR (in
    // registration order within a priority), skipping ignoreCancelled handlers while the event is cancelled. A handler
    // that throws has its stack trace printed, and the next handler runs.
    @Override
    public void callEvent(Event event) {
        // Unlike Bukkit, nothing checks which thread calls the event. Handlers come from every
        // HandlerList, so a handler of a superclass event also gets subclass events.
        List<RegisteredListener> matching = new ArrayList<>();
        for (HandlerList list : HandlerList.getHandlerLists()) {
            for (RegisteredListener r : list.getRegisteredListeners()) {
                if (r.getEventType().isInstance(event)) {
                    matching.add(r);
                }
            }
        }
        matching.sort(Comparator.comparing(RegisteredListener::getPriority));
        for (RegisteredListener r : matching) {
            if (!r.getPlugin().isEnabled()) {
                continue;
            }
            try {
                r.callEvent(event);
            } catch (InvocationTargetException e) {
                System.err.println("Could not pass event " + event.getEventName() + " to " + r.getPlugin().getName());
                e.getCause().printStackTrace();
            } catch (Throwable t) {
                System.err.println("Could not pass event " + event.getEventName() + " to " + r.getPlugin().getName());
                t.printStackTrace();
            }
        }
    }
}
