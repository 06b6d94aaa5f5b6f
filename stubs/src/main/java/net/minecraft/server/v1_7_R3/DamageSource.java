// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package net.minecraft.server.v1_7_R3;

public class DamageSource {
}
