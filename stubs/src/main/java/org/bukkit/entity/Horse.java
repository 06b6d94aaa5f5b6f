// Stand-in for the Bukkit API.
package org.bukkit.entity;

public interface Horse extends Ageable, Tameable {
	void setVariant(Variant variant);

	void setColor(Color color);

	void setStyle(Style style);

	void setDomestication(int level);

	int getMaxDomestication();

	enum Variant { HORSE, DONKEY, MULE, UNDEAD_HORSE, SKELETON_HORSE }

	enum Color { WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN }

	enum Style { NONE, WHITE, WHITEFIELD, WHITE_DOTS, BLACK_DOTS }
}
