// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package net.minecraft.server.v1_7_R3;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;

// the server's own entity; its Bukkit entity is made the first time it is asked for
public abstract class Entity {
	public World world;
	public double locX, locY, locZ;
	public float yaw, pitch;
	private final Class<? extends org.bukkit.entity.Entity> bukkitType;
	protected org.bukkit.entity.Entity bukkitEntity;

	protected Entity(World world, Class<? extends org.bukkit.entity.Entity> bukkitType) {
		this.world = world;
		this.bukkitType = bukkitType;
	}

	public void setLocation(double x, double y, double z, float yaw, float pitch) {
		locX = x;
		locY = y;
		locZ = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public void setPositionRotation(double x, double y, double z, float yaw, float pitch) {
		setLocation(x, y, z, yaw, pitch);
	}

	public org.bukkit.entity.Entity getBukkitEntity() {
		if (bukkitEntity == null) {
			CraftWorld craftWorld = world.getWorld();
			bukkitEntity = craftWorld.createEntity(new Location(craftWorld, locX, locY, locZ, yaw, pitch), bukkitType, "Handle", this);
			// Logs each creation, which the server's getBukkitEntity does not; EntityCommandsTest
			// looks for this line.
			CraftServer.print("Made " + bukkitEntity + " from " + this);
		}
		return bukkitEntity;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
}
