// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package org.bukkit.craftbukkit.v1_7_R3;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

// one Bukkit interface over a map that keeps each property set on it: setX(value) keeps X, getX() and isX() read it back
public class CraftProxy implements InvocationHandler {
	public final Map<String, Object> properties;
	protected String label;

	// with a label, every property set is printed
	public CraftProxy(String label, Map<String, Object> properties) {
		this.label = label;
		this.properties = properties;
	}

	public static CraftProxy of(Object proxy) {
		return (CraftProxy)Proxy.getInvocationHandler(proxy);
	}

	public <T> T create(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, this));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		if (name.equals("equals")) return proxy == args[0];
		if (name.equals("hashCode")) return System.identityHashCode(proxy);
		if (name.equals("toString")) return label != null ? label : properties.toString();
		if (name.startsWith("set")) {
			// setBaby() and the like set a flag; setArt(art, force) keeps the art
			Object value = args == null ? Boolean.TRUE : args[0];
			properties.put(name.substring(3), value);
			if (label != null) CraftServer.print(label + ": " + name.substring(3) + " = " + value);
			return type == boolean.class ? Boolean.TRUE : null;
		}
		Object value = properties.get(name.replaceFirst("^(get|is)", ""));
		if (value == null && type.isPrimitive() && type != void.class) return Array.get(Array.newInstance(type, 1), 0);
		return value;
	}
}
