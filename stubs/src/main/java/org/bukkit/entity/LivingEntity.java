// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;

public interface LivingEntity extends Entity {
	void setCustomName(String name);

	void setCustomNameVisible(boolean flag);

	EntityEquipment getEquipment();
}
