// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	/**
	 * Only these materials exist here, so any other id or name gives null where Bukkit would find
	 * it.
	 */
	AIR(0), STONE(1), BEDROCK(7), SAND(12), GRAVEL(13), NOTE_BLOCK(25), WOOL(35), MOB_SPAWNER(52), SIGN_POST(63), JUKEBOX(84),
	PUMPKIN(86), BOW(261), STONE_SWORD(272), DIAMOND_SWORD(276), LEATHER_HELMET(298), LEATHER_CHESTPLATE(299),
	LEATHER_LEGGINGS(300), LEATHER_BOOTS(301), PAINTING(321), POTION(373), SKULL_ITEM(397), ENCHANTED_BOOK(403),
	GOLD_RECORD(2256), GREEN_RECORD(2257), RECORD_3(2258), RECORD_4(2259), RECORD_5(2260), RECORD_6(2261), RECORD_7(2262),
	RECORD_8(2263), RECORD_9(2264), RECORD_10(2265), RECORD_11(2266), RECORD_12(2267);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static Material matchMaterial(String name) {
		try {
			return getMaterial(Integer.parseInt(name));
		} catch (NumberFormatException e) {
			return getMaterial(name.toUpperCase());
		}
	}
}
