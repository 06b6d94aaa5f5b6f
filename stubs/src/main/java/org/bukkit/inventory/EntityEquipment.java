// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public interface EntityEquipment {
	void setItemInHand(ItemStack item);
}
