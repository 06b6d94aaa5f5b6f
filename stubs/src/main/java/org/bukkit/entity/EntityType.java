// Stand-in for the Bukkit API.
package org.bukkit.entity;

/**
 * Lists only eight of Bukkit's types; fromName and fromId give null for the rest, which Bukkit
 * finds.
 */
public enum EntityType {
	DROPPED_ITEM("Item", Item.class, 1),
	ENDER_PEARL("ThrownEnderpearl", EnderPearl.class, 14),
	PRIMED_TNT("PrimedTnt", TNTPrimed.class, 20),
	ZOMBIE("Zombie", Zombie.class, 54),
	PIG("Pig", Pig.class, 90),
	WOLF("Wolf", Wolf.class, 95),
	LIGHTNING(null, LightningStrike.class, -1),
	COMPLEX_PART(null, ComplexEntityPart.class, -1);

	private final String name;
	private final Class<? extends Entity> entityClass;
	private final int id;

	EntityType(String name, Class<? extends Entity> entityClass, int id) {
		this.name = name;
		this.entityClass = entityClass;
		this.id = id;
	}

	public Class<? extends Entity> getEntityClass() {
		return entityClass;
	}

	public static EntityType fromName(String name) {
		for (EntityType type : values()) {
			if (type.name != null && type.name.equalsIgnoreCase(name)) return type;
		}
		return null;
	}

	public static EntityType fromId(int id) {
		for (EntityType type : values()) {
			if (type.id == id && id > 0) return type;
		}
		return null;
	}
}
