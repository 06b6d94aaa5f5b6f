// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.material.MaterialData;

public interface Enderman extends LivingEntity {
	void setCarriedMaterial(MaterialData material);
}
