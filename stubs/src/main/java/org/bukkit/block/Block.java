// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Declares only part of Bukkit's Block.
 */
public interface Block {
	void setType(Material type);

	void setData(byte data);

	int getTypeId();

	boolean breakNaturally();

	BlockState getState();

	World getWorld();

	Location getLocation();
}
