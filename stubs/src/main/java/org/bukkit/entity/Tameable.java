// Stand-in for the Bukkit API.
package org.bukkit.entity;

public interface Tameable {
	void setTamed(boolean tame);

	void setOwner(Player owner);
}
