// Stand-in for the Bukkit API.
package org.bukkit.entity;

public interface Ocelot extends Ageable, Tameable {
	void setCatType(Type type);

	enum Type {
		WILD_OCELOT, BLACK_CAT, RED_CAT, SIAMESE_CAT;

		public static Type getType(int id) {
			return id >= 0 && id < values().length ? values()[id] : null;
		}
	}
}
