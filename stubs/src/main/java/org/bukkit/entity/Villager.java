// Stand-in for the Bukkit API.
package org.bukkit.entity;

public interface Villager extends Ageable {
	void setProfession(Profession profession);

	enum Profession {
		FARMER, LIBRARIAN, PRIEST, BLACKSMITH, BUTCHER;

		public static Profession getProfession(int id) {
			return id >= 0 && id < values().length ? values()[id] : null;
		}
	}
}
