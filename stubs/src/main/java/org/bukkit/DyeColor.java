// Stand-in for the Bukkit API.
package org.bukkit;

public enum DyeColor {
	/**
	 * Only four of Bukkit's sixteen dye colours exist here.
	 */
	WHITE(0xFFFFFF), RED(0x993333), BLUE(0x334CB2), BLACK(0x191919);

	private final int rgb;

	DyeColor(int rgb) {
		this.rgb = rgb;
	}

	public Color getColor() {
		return Color.fromRGB(rgb);
	}
}
