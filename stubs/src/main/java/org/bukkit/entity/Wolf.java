// Stand-in for the Bukkit API.
package org.bukkit.entity;

public interface Wolf extends Ageable, Tameable {
	void setSitting(boolean sitting);

	void setAngry(boolean angry);
}
