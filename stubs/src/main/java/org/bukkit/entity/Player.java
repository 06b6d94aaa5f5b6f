// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender {
	ItemStack getItemInHand();

	PlayerInventory getInventory();

	void hidePlayer(Player player);

	void showPlayer(Player player);

	boolean canSee(Player player);

	void sendBlockChange(Location location, int material, byte data);
}
