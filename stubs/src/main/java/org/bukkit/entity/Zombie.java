// Stand-in for the Bukkit API.
package org.bukkit.entity;

public interface Zombie extends LivingEntity {
	void setVillager(boolean flag);

	void setBaby(boolean flag);
}
