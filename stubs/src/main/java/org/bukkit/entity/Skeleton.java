// Stand-in for the Bukkit API.
package org.bukkit.entity;

public interface Skeleton extends LivingEntity {
	void setSkeletonType(SkeletonType type);

	enum SkeletonType { NORMAL, WITHER }
}
