// Stand-in for the Bukkit API.
package org.bukkit.potion;

public class PotionEffectType {
	public static final PotionEffectType SPEED = new PotionEffectType(1, "SPEED");
	public static final PotionEffectType HEAL = new PotionEffectType(6, "HEAL");
	public static final PotionEffectType JUMP = new PotionEffectType(8, "JUMP");
	/**
	 * Only these three types exist, so other ids and names give null.
	 */
	private static final PotionEffectType[] values = { SPEED, HEAL, JUMP };

	private final int id;
	private final String name;

	private PotionEffectType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public static PotionEffectType getById(int id) {
		for (PotionEffectType type : values) {
			if (type.id == id) return type;
		}
		return null;
	}

	public static PotionEffectType getByName(String name) {
		for (PotionEffectType type : values) {
			if (type.name.equalsIgnoreCase(name)) return type;
		}
		return null;
	}

	public double getDurationModifier() {
		return 1.0;
	}

	@Override
	public String toString() {
		return name;
	}
}
