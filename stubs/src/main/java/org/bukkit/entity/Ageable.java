// Stand-in for the Bukkit API.
package org.bukkit.entity;

public interface Ageable extends LivingEntity {
	void setAge(int age);

	void setBaby();
}
