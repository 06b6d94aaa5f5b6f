// Stand-in for the Bukkit API.
package org.bukkit.enchantments;

public class Enchantment {
	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment(0, "PROTECTION_ENVIRONMENTAL", 4);
	public static final Enchantment DAMAGE_ALL = new Enchantment(16, "DAMAGE_ALL", 5);
	public static final Enchantment DURABILITY = new Enchantment(34, "DURABILITY", 3);
	/**
	 * Only these three exist, so getById gives null for other ids that Bukkit knows.
	 */
	private static final Enchantment[] values = { PROTECTION_ENVIRONMENTAL, DAMAGE_ALL, DURABILITY };

	private final int id;
	private final String name;
	private final int maxLevel;

	private Enchantment(int id, String name, int maxLevel) {
		this.id = id;
		this.name = name;
		this.maxLevel = maxLevel;
	}

	public static Enchantment getById(int id) {
		for (Enchantment enchantment : values) {
			if (enchantment.id == id) return enchantment;
		}
		return null;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public int getStartLevel() {
		return 1;
	}

	@Override
	public String toString() {
		return name;
	}
}
