// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package net.minecraft.server.v1_7_R3;

import org.bukkit.entity.ComplexEntityPart;

public class EntityComplexPart extends Entity {
	/**
	 * Name, width and height are dropped here; the server keeps them.
	 */
	public EntityComplexPart(IComplex owner, String name, float width, float height) {
		super(owner.a(), ComplexEntityPart.class);
	}
}
