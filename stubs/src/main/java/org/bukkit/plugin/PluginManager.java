// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Method> handlers = new ArrayList<>();

	/**
	 * Ignores the plugin; Bukkit throws when that plugin is not enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				listeners.add(listener);
				handlers.add(method);
			}
		}
	}

	// each handler whose parameter takes the event gets it; a handler that throws does not stop the others
	public void callEvent(Event event) {
		for (int i = 0; i < handlers.size(); i++) {
			if (!handlers.get(i).getParameterTypes()[0].isInstance(event)) continue;
			try {
				handlers.get(i).invoke(listeners.get(i), event);
			} catch (IllegalAccessException | InvocationTargetException e) {
				System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handlers.get(i));
				e.printStackTrace();
			}
		}
	}
}
