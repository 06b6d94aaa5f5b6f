// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package net.minecraft.server.v1_7_R3;

import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;

public class PlayerConnection {
	private final CraftPlayer player;

	public PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	/**
	 * Sends nothing over a network, unlike the server.
	 */
	public void sendPacket(Packet packet) {
		player.receive(packet);
	}
}
