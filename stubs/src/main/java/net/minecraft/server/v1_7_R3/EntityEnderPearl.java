// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package net.minecraft.server.v1_7_R3;

import org.bukkit.entity.EnderPearl;

public class EntityEnderPearl extends Entity {
	public EntityEnderPearl(World world) {
		super(world, EnderPearl.class);
	}
}
