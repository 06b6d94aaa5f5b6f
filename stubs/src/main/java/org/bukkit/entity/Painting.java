// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Art;

public interface Painting extends Hanging {
	boolean setArt(Art art);

	boolean setArt(Art art, boolean force);
}
