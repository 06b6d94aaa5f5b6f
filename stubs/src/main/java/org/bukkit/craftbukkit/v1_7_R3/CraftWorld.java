// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package org.bukkit.craftbukkit.v1_7_R3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_7_R3.WorldServer;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
	private final CraftServer server;
	private final String name;
	private final WorldServer handle = new WorldServer(this);
	private final Map<List<Integer>, CraftBlock> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public CraftWorld(CraftServer server, String name) {
		this.server = server;
		this.name = name;
	}

	public WorldServer getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<>();
		for (Player player : server.getOnlinePlayers()) {
			if (player.getWorld() == this) players.add(player);
		}
		return players;
	}

	/**
	 * Players are not listed here, unlike Bukkit, whose world entity list includes them.
	 */
	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	// AIR where nothing was set
	public CraftBlock getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new CraftBlock(this, x, y, z));
	}

	// an entity with the properties given as name, value pairs, not yet in the world
	public <T extends Entity> T createEntity(Location location, Class<T> type, Object... properties) {
		CraftEntity entity = new CraftEntity(this, type, location);
		for (int i = 0; i < properties.length; i += 2) entity.properties.put((String)properties[i], properties[i + 1]);
		return entity.create(type);
	}

	public <T extends Entity> T add(T entity) {
		entities.add(entity);
		CraftServer.print("Spawned " + entity + " at " + entity.getLocation() + " " + CraftProxy.of(entity).properties);
		return entity;
	}

	public void remove(Entity entity) {
		if (entities.remove(entity)) CraftServer.print("Removed " + entity);
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		return add(createEntity(location, type));
	}

	public LightningStrike strikeLightning(Location location) {
		return add(createEntity(location, LightningStrike.class, "Effect", false));
	}

	public LightningStrike strikeLightningEffect(Location location) {
		return add(createEntity(location, LightningStrike.class, "Effect", true));
	}

	// every dropped item passes an ItemSpawnEvent; a cancelled one never comes
	public Item dropItem(Location location, ItemStack item) {
		// The event carries no item or entity here, unlike Bukkit's, whose getEntity gives the
		// item about to spawn.
		ItemSpawnEvent event = new ItemSpawnEvent();
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) return add(createEntity(location, Item.class, "ItemStack", item));
		CraftServer.print("The drop of " + item + " is cancelled");
		return null;
	}

	public FallingBlock spawnFallingBlock(Location location, int blockId, byte blockData) {
		return add(createEntity(location, FallingBlock.class, "Material", Material.getMaterial(blockId), "Data", blockData));
	}

	public void playEffect(Location location, Effect effect, int data) {
		CraftServer.print("Effect " + effect + " (" + effect.getId() + ") at " + location + " data " + data);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		CraftServer.print("Sound " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
	}

	// breaks and drops every block whose centre is within the power
	public boolean createExplosion(Location location, float power, boolean setFire) {
		CraftServer.print("Explosion of power " + power + (setFire ? " with fire" : "") + " at " + location);
		for (CraftBlock block : new ArrayList<>(blocks.values())) {
			double dx = block.x + 0.5 - location.getX(), dy = block.y + 0.5 - location.getY(), dz = block.z + 0.5 - location.getZ();
			// Every block in range breaks, bedrock too, with no drop chance and no damage to
			// entities, unlike the server's ray-based explosion.
			if (dx * dx + dy * dy + dz * dz <= power * power) block.breakNaturally();
		}
		return true;
	}

	@Override
	public String toString() {
		return name;
	}
}
