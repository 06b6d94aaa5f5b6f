// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Declares only part of Bukkit's World interface, so it lacks most of Bukkit's methods.
 */
public interface World {
	List<Player> getPlayers();

	List<Entity> getEntities();

	Block getBlockAt(int x, int y, int z);

	<T extends Entity> T spawn(Location location, Class<T> clazz);

	LightningStrike strikeLightning(Location location);

	LightningStrike strikeLightningEffect(Location location);

	Item dropItem(Location location, ItemStack item);

	FallingBlock spawnFallingBlock(Location location, int blockId, byte blockData);

	void playEffect(Location location, Effect effect, int data);

	void playSound(Location location, Sound sound, float volume, float pitch);

	boolean createExplosion(Location location, float power, boolean setFire);
}
