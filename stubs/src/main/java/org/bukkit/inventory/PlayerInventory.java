// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;

// the first slot is the item in hand
public class PlayerInventory {
	public final ItemStack[] contents = new ItemStack[36];
	public ItemStack helmet;
	private final Object owner;

	public PlayerInventory(Object owner) {
		this.owner = owner;
	}

	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			// Each item takes a fresh empty slot with no stacking onto alike items, unlike Bukkit.
			int slot = Arrays.asList(contents).indexOf(null);
			if (slot < 0) {
				CraftServer.print(owner + " has no room for " + item);
				continue;
			}
			contents[slot] = item;
			CraftServer.print(owner + " gets " + item);
		}
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
		CraftServer.print(owner + " wears " + helmet);
	}

	@Override
	public String toString() {
		List<ItemStack> items = new ArrayList<>(Arrays.asList(contents));
		items.removeIf(item -> item == null);
		return items.toString();
	}
}
