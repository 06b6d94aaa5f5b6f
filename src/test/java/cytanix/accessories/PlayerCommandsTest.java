/*
 * Tests /vanish, /acdebug, /wolf and /cat as players see them. Vanished players stay hidden from
 * players who join later and after teleports, and the debug flag adds effects when vanishing. The
 * pet commands spawn tamed animals for a named owner.
 */
package cytanix.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Wolf;
import org.junit.Test;

public class PlayerCommandsTest extends ServerTest {
	@Test
	public void joiningPlayerDoesNotSeeVanishedPlayers() {
		// Alex and Ann join after Steve has vanished, so the hiding must also happen on join and
		// not only when /vanish runs.
		run("join Steve", "Steve /vanish on", "join Alex", "join Ann");
		assertFalse(player("Alex").canSee(player("Steve")));
		assertTrue(player("Alex").canSee(player("Ann")));
	}

	@Test
	public void vanishedPlayerIsHiddenAgainAfterATeleport() {
		run("join Steve", "join Alex", "Steve /vanish");
		// Alex is made to see Steve directly, so only the teleport can hide him again.
		player("Alex").showPlayer(player("Steve"));
		run("tp Steve 5 64 5");
		assertFalse(player("Alex").canSee(player("Steve")));

		// Once vanish is toggled off, a teleport no longer hides him.
		run("Steve /vanish", "tp Steve 6 64 6");
		assertTrue(player("Alex").canSee(player("Steve")));
	}

	@Test
	public void debugPlaysEffectsOnVanishing() {
		run("join Steve", "Steve /vanish");
		// Without debug, vanishing logs no GHAST_SHOOT. With it, both effects are logged, the
		// second one block higher.
		assertFalse(CraftServer.log.toString().contains("GHAST_SHOOT"));
		run("Steve /acdebug yes", "Steve /vanish");
		assertTrue(CraftServer.log.contains("Effect GHAST_SHOOT (1008) at world 0.5 64.0 0.5 data 0"));
		assertTrue(CraftServer.log.contains("Effect ENDER_SIGNAL (2003) at world 0.5 65.0 0.5 data 0"));
	}

	@Test
	public void vanishTogglesOrSetsAPlayer() {
		run("join Steve", "join Alex", "Steve /vanish");
		assertEquals("Invisibility mode toggled on for player Steve.", last(player("Steve")));
		assertFalse(player("Alex").canSee(player("Steve")));
		// The plugin keeps a record for each player, and its hidden flag follows the toggle.
		assertTrue(plugin.players.get(player("Steve")).hidden);

		// A player name with on or off sets the state, while a player name alone toggles it.
		// Anything else, in either position, gets the usage line.
		run("Steve /vanish Alex on");
		assertFalse(player("Steve").canSee(player("Alex")));
		run("Steve /vanish Alex off");
		assertTrue(player("Steve").canSee(player("Alex")));
		run("Steve /vanish Alex");
		assertEquals("Invisibility mode toggled on for player Alex.", last(player("Steve")));

		run("Steve /vanish maybe");
		assertEquals("/vanish [player] [on|off] [list]", last(player("Steve")));
		run("Steve /vanish Alex maybe");
		assertEquals("/vanish [player] [on|off] [list]", last(player("Steve")));
	}

	@Test
	public void wolfIsTamedForThePlayer() {
		// yes makes the wolf a baby. It spawns at Alex's uncentred location after the teleport, 5
		// 64 5, and not at Steve's.
		run("join Steve", "join Alex", "tp Alex 5 64 5", "Steve /wolf Alex yes");
		Wolf wolf = (Wolf)entities().get(0);
		assertEquals(true, property(wolf, "Tamed"));
		assertSame(player("Alex"), property(wolf, "Owner"));
		assertEquals(true, property(wolf, "Baby"));
		assertEquals("world 5.0 64.0 5.0", wolf.getLocation().toString());

		// An unknown owner spawns nothing, so the entity count stays at one.
		run("Steve /wolf Nobody");
		assertEquals("Unknown player!", last(player("Steve")));
		assertEquals(1, entities().size());
	}

	@Test
	public void catIsTamedOfTheType() {
		// The type is given as a number, and 2 here gives a red cat. Without it the cat is a wild
		// ocelot and Baby is never set, and a name such as red gets the usage line.
		run("join Steve", "join Alex", "Steve /cat Alex 2 yes", "Steve /cat Alex");
		Entity baby = entities().get(0), adult = entities().get(1);
		assertSame(player("Alex"), property(baby, "Owner"));
		assertEquals(Ocelot.Type.RED_CAT, property(baby, "CatType"));
		assertEquals(true, property(baby, "Baby"));
		assertEquals(Ocelot.Type.WILD_OCELOT, property(adult, "CatType"));
		assertNull(property(adult, "Baby"));

		run("Steve /cat Alex red");
		assertEquals("/cat <player> [type] [baby]", last(player("Steve")));
	}
}
