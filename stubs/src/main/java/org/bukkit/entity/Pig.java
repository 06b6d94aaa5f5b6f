// Stand-in for the Bukkit API.
package org.bukkit.entity;

public interface Pig extends Ageable {
	void setSaddle(boolean saddled);
}
