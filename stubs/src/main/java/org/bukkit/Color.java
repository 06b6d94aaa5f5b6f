// Stand-in for the Bukkit API.
package org.bukkit;

public final class Color {
	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	/**
	 * Any int is accepted here, unlike Bukkit, which rejects bits above the low 24.
	 */
	public static Color fromRGB(int rgb) {
		return new Color(rgb);
	}

	public int asRGB() {
		return rgb;
	}

	@Override
	public String toString() {
		return String.format("Color:0x%06X", rgb);
	}
}
