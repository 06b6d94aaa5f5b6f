/*
 * Checks the plugin as a whole: loading it writes its config file, registers players already
 * online, and binds each command to the plugin itself or to one of its two executors. A second
 * test drives the fireball mode through a join, the /fireball command and left clicks.
 */
package cytanix.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.entity.Fireball;
import org.junit.Test;

public class AccessoriesTest extends ServerTest {
	@Test
	public void enableSavesConfigRegistersCommandsAndTracksOnlinePlayers() throws Exception {
		File config = new File("target/test-plugins/Accessories/config.yml");
		// The file is deleted first, so the isFile check below proves this load wrote it.
		config.delete();
		CraftServer server = new CraftServer(new File("target/test-plugins"));
		// Steve joins before the plugin loads, so the players map check shows that enable picks up
		// players already online.
		server.join("Steve");
		Accessories plugin = (Accessories)server.load(getClass().getClassLoader());

		assertTrue(config.isFile());
		assertTrue(plugin.players.containsKey(server.getPlayer("Steve")));
		// Commands in this list are handled by the plugin object itself, while the next two lists
		// go to separate executor classes.
		for (String name : "potion addpotion fireball acdebug skull name lore dye painting enchant wolf cat vanish hat put pop sound".split(" ")) {
			assertSame(name, plugin, plugin.getCommand(name).getExecutor());
		}
		for (String name : "entity tentity removeentity".split(" ")) {
			assertTrue(name, plugin.getCommand(name).getExecutor() instanceof EntityCommandExecutor);
		}
		for (String name : "explosion seffect particle animation".split(" ")) {
			assertTrue(name, plugin.getCommand(name).getExecutor() instanceof EffectsCommandExecutor);
		}
		assertNull(plugin.getCommand("nosuch"));
	}

	@Test
	public void fireballModeShootsFromTheLeftClick() {
		run("join Steve", "click Steve");
		assertTrue(entities().isEmpty());

		// With the mode on, one click spawns a fireball that carries the given yield of 2.5 and
		// has Steve as its shooter.
		run("Steve /fireball on 2.5", "click Steve");
		assertEquals("Fireball mode toggled on.", last(player("Steve")));
		Fireball fireball = (Fireball)entities().get(0);
		assertEquals("world 0.5 65.0 2.5", fireball.getLocation().toString());
		assertEquals(2.5f, property(fireball, "Yield"));
		assertSame(player("Steve"), property(fireball, "Shooter"));

		// A bare /fireball toggles the mode off, so the next click adds no second fireball and the
		// count stays at one.
		run("Steve /fireball", "click Steve");
		assertEquals("Fireball mode toggled off.", last(player("Steve")));
		assertEquals(1, entities().size());

		run("Steve /fireball maybe");
		assertEquals("/fireball [on|off [yield]]", last(player("Steve")));
	}
}
