// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package org.bukkit.craftbukkit.v1_7_R3.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.v1_7_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R3.CraftSender;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer extends CraftSender implements Player {
	public final int id = CraftServer.nextEntityId();
	public Location location;
	public final PlayerInventory inventory = new PlayerInventory(this);
	private final Set<Player> hidden = new HashSet<>();
	private final EntityPlayer handle = new EntityPlayer(this);

	public CraftPlayer(String name, Location location) {
		super(name);
		this.location = location;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public int getEntityId() {
		return id;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	// a player leaves the world only by leaving the server
	public void remove() {
	}

	public boolean setPassenger(Entity passenger) {
		CraftServer.print(name + " carries " + passenger);
		return true;
	}

	public void setCustomName(String customName) {
		CraftServer.print(name + " is called " + customName);
	}

	public void setCustomNameVisible(boolean flag) {
	}

	public EntityEquipment getEquipment() {
		// Whatever this equipment sets goes to the hand slot, unlike the server's equipment, which
		// also holds armour slots apart from the hand.
		return item -> inventory.contents[0] = item;
	}

	public ItemStack getItemInHand() {
		return inventory.contents[0];
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void hidePlayer(Player player) {
		if (player == this) return;
		hidden.add(player);
		CraftServer.print(name + " can no longer see " + player.getName());
	}

	public void showPlayer(Player player) {
		if (player == this) return;
		hidden.remove(player);
		CraftServer.print(name + " can see " + player.getName());
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	public void sendBlockChange(Location location, int material, byte data) {
		receive("block change at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ() + " to " + material + ":" + data);
	}
}
