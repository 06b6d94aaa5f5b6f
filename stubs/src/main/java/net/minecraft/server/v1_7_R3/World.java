// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package net.minecraft.server.v1_7_R3;

import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;

public class World {
	private final CraftWorld world;

	public World(CraftWorld world) {
		this.world = world;
	}

	public CraftWorld getWorld() {
		return world;
	}
}
