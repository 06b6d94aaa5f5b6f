// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package net.minecraft.server.v1_7_R3;

import java.lang.reflect.Field;

/**
 * Unlike the server's packets, cannot be encoded or handled.
 */
public abstract class Packet {
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(getClass().getSimpleName());
		try {
			for (Field field : getClass().getFields()) {
				text.append(' ').append(field.getName()).append('=').append(field.get(this));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return text.toString();
	}
}
