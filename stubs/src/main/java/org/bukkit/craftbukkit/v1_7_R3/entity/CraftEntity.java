// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package org.bukkit.craftbukkit.v1_7_R3.entity;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R3.CraftProxy;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.EntityEquipment;

// one entity of any type: an id and a place in a world, and each property set on it
public class CraftEntity extends CraftProxy {
	public final CraftWorld world;
	public final int id = CraftServer.nextEntityId();
	public final Location location;

	public CraftEntity(CraftWorld world, Class<?> type, Location location) {
		super(null, new LinkedHashMap<>());
		this.world = world;
		this.location = location;
		label = type.getSimpleName() + " " + id;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		switch (method.getName()) {
		case "getEntityId":
			return id;
		case "getLocation":
			return location.clone();
		case "getWorld":
			return world;
		case "remove":
			world.remove((Entity)proxy);
			return null;
		case "getEquipment":
			properties.computeIfAbsent("Equipment", key -> new CraftProxy(label + " equipment", new LinkedHashMap<>()).create(EntityEquipment.class));
		}
		return super.invoke(proxy, method, args);
	}
}
