// Stand-in for the Bukkit API.
package org.bukkit.material;

public class MaterialData {
	private final int type;
	private final byte data;

	public MaterialData(int type, byte data) {
		this.type = type;
		this.data = data;
	}

	@Override
	public String toString() {
		// Bukkit's format is NAME(data).
		return type + ":" + data;
	}
}
