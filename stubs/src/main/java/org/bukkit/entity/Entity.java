// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	int getEntityId();

	Location getLocation();

	World getWorld();

	void remove();

	boolean setPassenger(Entity passenger);
}
