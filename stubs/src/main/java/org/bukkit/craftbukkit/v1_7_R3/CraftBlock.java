// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package org.bukkit.craftbukkit.v1_7_R3;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.block.Jukebox;
import org.bukkit.block.NoteBlock;
import org.bukkit.block.Sign;
import org.bukkit.inventory.ItemStack;

public class CraftBlock implements Block {
	private final CraftWorld world;
	final int x, y, z;
	public Material type = Material.AIR;
	public byte data;
	// a tile entity's state: a spawner's type, a jukebox's record, a note block's note, a sign's lines
	public final Map<String, Object> tile = new LinkedHashMap<>();

	CraftBlock(CraftWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setType(Material type) {
		this.type = type;
		tile.clear();
		CraftServer.print("Set " + this);
	}

	public void setData(byte data) {
		this.data = data;
		CraftServer.print("Set " + this);
	}

	public int getTypeId() {
		return type.getId();
	}

	// the block becomes air and drops as an item
	public boolean breakNaturally() {
		if (type == Material.AIR) return false;
		// The block itself drops with its data, unlike the server, which drops by the block's own
		// rules, such as cobblestone from stone.
		ItemStack drop = new ItemStack(type, 1, data);
		setType(Material.AIR);
		setData((byte)0);
		world.dropItem(new Location(world, x + 0.5, y + 0.5, z + 0.5), drop);
		return true;
	}

	// a spawner's, jukebox's and note block's state is written through; a sign's lines reach the block on update()
	public BlockState getState() {
		Class<? extends BlockState> kind = BlockState.class;
		if (type == Material.SIGN_POST) kind = Sign.class;
		else if (type == Material.MOB_SPAWNER) kind = CreatureSpawner.class;
		else if (type == Material.JUKEBOX) kind = Jukebox.class;
		else if (type == Material.NOTE_BLOCK) kind = NoteBlock.class;
		String[] lines = tile.containsKey("Lines") ? ((String[])tile.get("Lines")).clone() : new String[] { "", "", "", "" };
		return new CraftProxy(toString(), tile) {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("setLine")) {
					lines[(Integer)args[0]] = (String)args[1];
					return null;
				}
				if (!method.getName().equals("update")) return super.invoke(proxy, method, args);
				if (type == Material.SIGN_POST) {
					tile.put("Lines", lines.clone());
					CraftServer.print(label + " reads " + String.join("|", lines));
				}
				// This is always true, unlike Bukkit, where update() gives false when the block's
				// type has changed since getState.
				return true;
			}
		}.create(kind);
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	public String toString() {
		return "block " + x + " " + y + " " + z + " " + type + ":" + data;
	}
}
