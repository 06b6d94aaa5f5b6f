// Stand-in for the Bukkit API.
package org.bukkit.potion;

public enum PotionType {
	/**
	 * Only these three exist, so other damage values and effects give null.
	 */
	WATER(0, null, false), SPEED(2, PotionEffectType.SPEED, false), INSTANT_HEAL(5, PotionEffectType.HEAL, true);

	private final int damageValue;
	private final PotionEffectType effect;
	private final boolean instant;

	PotionType(int damageValue, PotionEffectType effect, boolean instant) {
		this.damageValue = damageValue;
		this.effect = effect;
		this.instant = instant;
	}

	public int getDamageValue() {
		return damageValue;
	}

	public boolean isInstant() {
		return instant;
	}

	public static PotionType getByDamageValue(int damage) {
		for (PotionType type : values()) {
			if (type.damageValue == damage) return type;
		}
		return null;
	}

	public static PotionType getByEffect(PotionEffectType effect) {
		for (PotionType type : values()) {
			if (type.effect == effect) return type;
		}
		return null;
	}
}
