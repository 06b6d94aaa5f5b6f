// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package net.minecraft.server.v1_7_R3;

public interface IComplex {
	World a();

	boolean a(EntityComplexPart part, DamageSource source, float damage);
}
