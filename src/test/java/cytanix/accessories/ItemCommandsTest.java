/*
 * Covers the item commands. /potion builds potions by effect name or id, and /addpotion adds an
 * effect to the held potion. /name and /lore take $ colour codes, /dye colours leather armour,
 * /painting makes a painting item, /enchant works on the sender's or another player's item and on
 * books, and /hat sets the helmet. Each test joins players, scripts commands and then inspects the
 * held item, its meta or the last reply through the hand and meta helpers.
 */
package cytanix.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Art;
import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Painting;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class ItemCommandsTest extends ServerTest {
	/**
	 * The hat test relies on this being null for an empty hand.
	 */
	private ItemStack hand(String name) {
		return player(name).getItemInHand();
	}

	/**
	 * Reads one recorded property of the item's meta, such as DisplayName, Color or CustomEffects.
	 */
	private Object meta(ItemStack item, String property) {
		return property(item.getItemMeta(), property);
	}

	@Test
	public void potionByEffectTypeOrId() {
		// After the effect name come level, extended, splash and amount, so the first line gives
		// three extended splash SPEED II potions. water and the numeric ids are accepted too, and
		// each result fills the next inventory slot in order.
		run("join Steve", "Steve /potion speed 2 yes yes 3", "Steve /potion water", "Steve /potion 1", "Steve /potion 5 1 yes");
		ItemStack[] items = player("Steve").inventory.contents;
		assertEquals("3 POTION:16482 (SPEED level 2 extended splash)", items[0].toString());
		assertEquals("1 POTION:0 (WATER level 1)", items[1].toString());
		assertEquals("1 POTION:2 (SPEED level 1)", items[2].toString());
		assertEquals("1 POTION:5 (INSTANT_HEAL level 1)", items[3].toString());

		run("Steve /potion nosuch");
		assertEquals("Invalid potion effect.", last(player("Steve")));
		// jump is a valid effect that has no potion type, so it gets a reply different from the
		// one for an unknown name.
		run("Steve /potion jump");
		assertEquals("This effect does not have any potion type associated to it.", last(player("Steve")));
	}

	@Test
	public void addpotionPutsACustomEffectOnTheHeldPotion() {
		// The checks run in order: an empty hand is refused first, then a held item that is not a
		// potion.
		run("join Steve", "Steve /addpotion jump");
		assertEquals("You don't carry any item.", last(player("Steve")));
		run("give Steve STONE", "Steve /addpotion jump");
		assertEquals("You don't carry a potion.", last(player("Steve")));

		// The duration is given in seconds and stored in ticks, so 30 becomes 600 (30 times 20).
		// Amplifier 1 is kept as given.
		run("join Alex", "give Alex POTION", "Alex /addpotion jump 1 30 yes", "Alex /addpotion nosuch");
		assertEquals("[JUMP amplifier 1 for 600 ticks]", meta(hand("Alex"), "CustomEffects").toString());
		assertEquals("Invalid potion effect.", last(player("Alex")));
	}

	@Test
	public void skullOwnedByTheName() {
		run("join Steve", "Steve /skull Notch");
		assertEquals("1 SKULL_ITEM:3 {Owner=Notch}", hand("Steve").toString());
	}

	@Test
	public void nameRenamesTheHeldItem() {
		// $ is turned into the § colour prefix, so $c becomes §c. With nothing in hand the rename
		// is refused.
		run("join Steve", "Steve /name $cFire Sword");
		assertEquals("You don't carry any item.", last(player("Steve")));
		run("give Steve DIAMOND_SWORD", "Steve /name $cFire Sword");
		assertEquals("\u00A7cFire Sword", meta(hand("Steve"), "DisplayName"));
	}

	@Test
	public void loreAddsLines() {
		// Each /lore call appends a line instead of replacing the lore.
		run("join Steve", "give Steve DIAMOND_SWORD", "Steve /lore first", "Steve /lore $6second");
		assertEquals(Arrays.asList("first", "\u00A76second"), hand("Steve").getItemMeta().getLore());
	}

	@Test
	public void dyeColoursLeatherArmour() {
		// 0xFF0000 is read as hex and 255 as decimal, which gives 0x0000FF. blue is read as a dye
		// name and gives that dye's colour.
		run("join Steve", "give Steve LEATHER_CHESTPLATE", "Steve /dye 0xFF0000");
		assertEquals(0xFF0000, ((Color)meta(hand("Steve"), "Color")).asRGB());
		run("Steve /dye 255");
		assertEquals(0x0000FF, ((Color)meta(hand("Steve"), "Color")).asRGB());
		run("Steve /dye blue");
		assertEquals(DyeColor.BLUE.getColor().asRGB(), ((Color)meta(hand("Steve"), "Color")).asRGB());
		run("Steve /dye nosuch");
		assertEquals("Invalid dye name.", last(player("Steve")));

		// Stone has no colourable meta, so dyeing it is refused.
		run("join Alex", "give Alex STONE", "Alex /dye 255");
		assertEquals("This item cannot be dyed.", last(player("Alex")));
	}

	@Test
	public void paintingItemPlacesItsArt() {
		// The item records its art in its lore, and hanging it places a painting with that art.
		run("join Pat", "Pat /painting donkeykong", "hang Pat 3 65 3");
		assertEquals("1 PAINTING:26 {Lore=[Donkey Kong]}", hand("Pat").toString());
		assertEquals(Art.DONKEYKONG, property((Painting)entities().get(0), "Art"));

		run("Pat /painting 26");
		assertEquals("Invalid painting type.", last(player("Pat")));
		run("Pat /painting nosuch");
		assertEquals("/painting <id|name>", last(player("Pat")));
	}

	@Test
	public void enchantTheOwnOrAnotherPlayersItem() {
		run("join Steve", "join Alex", "give Steve DIAMOND_SWORD", "give Alex DIAMOND_SWORD");
		// Enchantment 16 is applied at level 5. Level 0 removes it, and max sets the top level,
		// which is 5 here.
		run("Steve /enchant 16 5");
		assertEquals(5, (int)hand("Steve").getEnchantments().get(Enchantment.DAMAGE_ALL));
		run("Steve /enchant 16 0");
		assertTrue(hand("Steve").getEnchantments().isEmpty());
		run("Steve /enchant 16 max");
		assertEquals(5, (int)hand("Steve").getEnchantments().get(Enchantment.DAMAGE_ALL));

		// A player name given first targets that player's held item. Without a level, 34 is added
		// at level 1, and a command block can remove an enchantment as well.
		run("Steve /enchant Alex 16 5", "Steve /enchant Alex 34");
		assertEquals("{DAMAGE_ALL=5, DURABILITY=1}", hand("Alex").getEnchantments().toString());
		run("block 0 60 0 /enchant Alex 16 0");
		assertEquals("{DURABILITY=1}", hand("Alex").getEnchantments().toString());

		run("Steve /enchant 99 max");
		assertEquals("Unknown enchantment!", last(player("Steve")));
	}

	@Test
	public void enchantedBookStoresTheEnchantment() {
		// On an enchanted book the enchantment goes into the stored enchants, not onto the item
		// itself.
		run("join Steve", "give Steve ENCHANTED_BOOK", "Steve /enchant 16 3");
		assertEquals("{DAMAGE_ALL=3}", meta(hand("Steve"), "StoredEnchants").toString());
		assertTrue(hand("Steve").getEnchantments().isEmpty());
	}

	@Test
	public void hatOnTheOwnOrAnotherPlayersHead() {
		// The arguments 86 and 35:14 are an id and an id:data. The item goes into the helmet slot
		// of the sender or of the named player, and an unknown name leaves Steve's hand empty.
		run("join Steve", "join Alex", "Steve /hat 86", "Steve /hat Alex 35:14");
		assertEquals("1 PUMPKIN:0", player("Steve").inventory.helmet.toString());
		assertEquals("1 WOOL:14", player("Alex").inventory.helmet.toString());
		run("Steve /hat Nobody 1");
		assertEquals("Unknown player!", last(player("Steve")));
		assertNull(hand("Steve"));
	}
}
