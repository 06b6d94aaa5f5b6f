// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package net.minecraft.server.v1_7_R3;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;

public class WorldServer extends World {
	public WorldServer(CraftWorld world) {
		super(world);
	}

	public boolean addEntity(Entity entity) {
		getWorld().add(entity.getBukkitEntity());
		return true;
	}

	// any world event by its id, also those that Bukkit's Effect does not name
	public void triggerEffect(int id, int x, int y, int z, int data) {
		CraftServer.print("World effect " + id + " at " + getWorld() + " " + x + " " + y + " " + z + " data " + data);
	}
}
