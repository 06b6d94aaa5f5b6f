// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package net.minecraft.server.v1_7_R3;

public class PacketPlayOutBlockBreakAnimation extends Packet {
	/**
	 * Public here; the server's are private.
	 */
	public final int entityId, x, y, z, stage;

	public PacketPlayOutBlockBreakAnimation(int entityId, int x, int y, int z, int stage) {
		this.entityId = entityId;
		this.x = x;
		this.y = y;
		this.z = z;
		this.stage = stage;
	}
}
