// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package net.minecraft.server.v1_7_R3;

public class PacketPlayOutAnimation extends Packet {
	/**
	 * Public here; the server's are private.
	 */
	public final int entityId;
	public final int animation;

	public PacketPlayOutAnimation(Entity entity, int animation) {
		this.entityId = entity.getBukkitEntity().getEntityId();
		this.animation = animation;
	}
}
