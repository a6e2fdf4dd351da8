// Stand-in for the Bukkit API's org.bukkit.plugin.RegisteredListener (host program, not rebuilt): one @EventHandler
// method of a listener, as held by a HandlerList. Used by the stand-in plugin manager; the plug-in does not call it.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class RegisteredListener {
    private final Listener listener;
    private final Plugin plugin;
    private final Method method;
    private final Class<?> eventType;
    private final EventPriority priority;
    private final boolean ignoreCancelled;

    public RegisteredListener(Listener listener, Plugin plugin, Method method, EventPriority priority,
            boolean ignoreCancelled) {
        this.listener = listener;
        this.plugin = plugin;
        this.method = method;
        this.eventType = method.getParameterTypes()[0];
        this.priority = priority;
        this.ignoreCancelled = ignoreCancelled;
        method.setAccessible(true);
    }

    public Listener getListener() {
        return listener;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public EventPriority getPriority() {
        return priority;
    }

    // Stub-only: the event class the handler method takes.
    public Class<?> getEventType() {
        return eventType;
    }

    /**
     * Bukkit wraps a handler's exception in EventException; here it comes out as
     * InvocationTargetException.
     */
    public void callEvent(Event event) throws InvocationTargetException, IllegalAccessException {
        if (!eventType.isInstance(event)) {
            return;
        }
        if (ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
            return;
        }
        method.invoke(listener, event);
    }
}
