// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R3.CraftMeta;
import org.bukkit.craftbukkit.v1_7_R3.CraftProxy;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.Potion;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short durability;
	private Map<String, Object> meta = new LinkedHashMap<>();
	/**
	 * These are kept apart from the meta, so getItemMeta and setItemMeta neither see nor reset
	 * them, unlike Bukkit, where enchantments live in the meta.
	 */
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(Material type) {
		this(type, 1, (short)0);
	}

	public ItemStack(int type, int amount, short damage) {
		this(Material.getMaterial(type), amount, damage);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	// a copy of the meta, of the kind that the material takes; setItemMeta keeps it
	public ItemMeta getItemMeta() {
		Class<? extends ItemMeta> kind = ItemMeta.class;
		if (type == Material.POTION) kind = PotionMeta.class;
		else if (type == Material.SKULL_ITEM) kind = SkullMeta.class;
		else if (type == Material.ENCHANTED_BOOK) kind = EnchantmentStorageMeta.class;
		else if (String.valueOf(type).startsWith("LEATHER_")) kind = LeatherArmorMeta.class;
		return new CraftMeta(meta).create(kind);
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = new CraftMeta(CraftProxy.of(itemMeta).properties).properties;
		return true;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		// This is the live map, so callers can change it, unlike Bukkit, which returns an
		// unmodifiable copy.
		return enchantments;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public int removeEnchantment(Enchantment enchantment) {
		Integer level = enchantments.remove(enchantment);
		return level == null ? 0 : level;
	}

	@Override
	public String toString() {
		return amount + " " + type + ":" + durability + (meta.isEmpty() ? "" : " " + meta) + (enchantments.isEmpty() ? "" : " " + enchantments)
				+ (type == Material.POTION ? " (" + Potion.fromDamage(durability) + ")" : "");
	}
}
