// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package net.minecraft.server.v1_7_R3;

public class PacketPlayOutWorldParticles extends Packet {
	public final String name;
	/**
	 * Public here; the server keeps these fields private.
	 */
	public final float x, y, z, offsetX, offsetY, offsetZ, speed;
	public final int count;

	public PacketPlayOutWorldParticles(String name, float x, float y, float z, float offsetX, float offsetY, float offsetZ, float speed, int count) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.z = z;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
		this.speed = speed;
		this.count = count;
	}
}
