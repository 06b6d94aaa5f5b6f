package cytanix.accessories;

import net.minecraft.server.v1_7_R3.DamageSource;
import net.minecraft.server.v1_7_R3.EntityComplexPart;
import net.minecraft.server.v1_7_R3.EntityEnderPearl;
import net.minecraft.server.v1_7_R3.IComplex;
import net.minecraft.server.v1_7_R3.PacketPlayOutAnimation;
import net.minecraft.server.v1_7_R3.PacketPlayOutBlockBreakAnimation;
import net.minecraft.server.v1_7_R3.PacketPlayOutWorldParticles;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class CBApi {
	public static void SendBreakPacket(World world, Location location, int data) {
		// Create a block break animation packet with destroy stage (data).
		PacketPlayOutBlockBreakAnimation packet = new PacketPlayOutBlockBreakAnimation(0, location.getBlockX(), location.getBlockY(), location.getBlockZ(), data);

		// Send the packet to all players in the world.
		for (Player player : world.getPlayers()) {
			((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
		}
	}

	public static void SendParticlePacket(Location location, String type, float offsetX, float offsetY, float offsetZ, float speed, int count) {
		// Create a particle (type) packet.
		PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(type, (float)location.getX(), (float)location.getY(), (float)location.getZ(), offsetX, offsetY, offsetZ, speed, count);

		// Send the packet to all players in the world.
		for (Player player : location.getWorld().getPlayers()) {
			((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
		}
	}

	public static void SendArmPacket(Player target, World world, int animid) {
		// Create a arm animation packet with animation type animid.
		PacketPlayOutAnimation packet = new PacketPlayOutAnimation(((CraftPlayer)target).getHandle(), animid);

		// Send the packet to all players in the world.
		for (Player player : world.getPlayers()) {
			if (player.canSee(target))
				((CraftPlayer)player).getHandle().playerConnection.sendPacket(packet);
		}
	}

	public static void TriggerEffect(World world, Location location, int id, int data) {
		// Use the Minecraft API to trigger an effect at some location with some type and data.
		// Used with the /seffect command.
		((CraftWorld)world).getHandle().triggerEffect(id, location.getBlockX(), location.getBlockY(), location.getBlockZ(), data);
	}

	public static Entity SpawnComplexEntityPart(World world, Location location) {
		// Spawns a "complex entity part" : an entity without draw code that is part of a larger entity.
		EntityComplexPart part = new EntityComplexPart(new IComplex() {
			@Override
			public net.minecraft.server.v1_7_R3.World a() { return ((CraftWorld)world).getHandle(); }

			@Override
			public boolean a(EntityComplexPart arg0, DamageSource arg1, float arg2) { return false; }
		}, "point", 0, 0);
		part.setLocation(location.getX(), location.getY(), location.getZ(), location.getPitch(), location.getYaw());
		part.world = ((CraftWorld)world).getHandle();
		return part.getBukkitEntity();
	}

	public static Entity SpawnEnderPearl(World world, Location location) {
		EntityEnderPearl pearl = new EntityEnderPearl(((CraftWorld)world).getHandle());
		pearl.setPositionRotation(location.getX(), location.getY(), location.getZ(), 0.0F, 0.0F);
		((CraftWorld)world).getHandle().addEntity(pearl);
		return pearl.getBukkitEntity();
	}
}
