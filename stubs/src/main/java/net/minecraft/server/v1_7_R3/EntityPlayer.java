// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package net.minecraft.server.v1_7_R3;

import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class EntityPlayer extends Entity {
	public final PlayerConnection playerConnection;

	public EntityPlayer(CraftPlayer player) {
		// The world stays null, unlike a real player's.
		super(null, Player.class);
		bukkitEntity = player;
		playerConnection = new PlayerConnection(player);
	}
}
