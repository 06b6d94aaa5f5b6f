// Stand-in for the Bukkit API.
package org.bukkit.potion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

// a potion item's damage value holds its type (bits 0-3), level II (bit 5), extended duration (bit 6) and splash (bit 14)
public class Potion {
	private final PotionType type;
	private final int level;
	private boolean extended;
	private boolean splash;

	public Potion(PotionType type) {
		this(type, 1);
	}

	public Potion(PotionType type, int level) {
		if (level < 1 || level > 2) throw new IllegalArgumentException("Level must be 1 or 2");
		this.type = type;
		this.level = level;
	}

	/**
	 * Bukkit rejects extending an instant potion; this stub accepts any.
	 */
	public void setHasExtendedDuration(boolean extended) {
		this.extended = extended;
	}

	public void setSplash(boolean splash) {
		this.splash = splash;
	}

	public ItemStack toItemStack(int amount) {
		return new ItemStack(Material.POTION, amount, (short)(type.getDamageValue() | (level - 1) << 5 | (extended ? 0x40 : 0) | (splash ? 0x4000 : 0)));
	}

	public static Potion fromDamage(int damage) {
		Potion potion = new Potion(PotionType.getByDamageValue(damage & 0xF), (damage >> 5 & 1) + 1);
		potion.extended = (damage & 0x40) != 0;
		potion.splash = (damage & 0x4000) != 0;
		return potion;
	}

	@Override
	public String toString() {
		return type + " level " + level + (extended ? " extended" : "") + (splash ? " splash" : "");
	}
}
