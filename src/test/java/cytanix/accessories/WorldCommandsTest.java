/*
 * Tests the world commands /put, /pop, /sound, /seffect, /particle, /explosion and /animation.
 * Blocks are read from the world, effects and sounds from the static server log, and packets from
 * what each player received. The last two tests cover command blocks and the console, and show
 * that non-operators get the usage line from the executor commands and nothing from the others.
 */
package cytanix.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.minecraft.server.v1_7_R3.PacketPlayOutAnimation;
import net.minecraft.server.v1_7_R3.PacketPlayOutBlockBreakAnimation;
import net.minecraft.server.v1_7_R3.PacketPlayOutWorldParticles;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.entity.Item;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Wolf;
import org.junit.Test;

public class WorldCommandsTest extends ServerTest {
	/**
	 * Gives the block as text: position, type and data.
	 */
	private String block(int x, int y, int z) {
		return world().getBlockAt(x, y, z).toString();
	}

	/**
	 * Searches the static log, which belongs to the class and not to one server.
	 */
	private static boolean logged(String line) {
		return CraftServer.log.contains(line);
	}

	@Test
	public void putPlacesABlockHereOrThere() {
		// Absolute coordinates are used as given, ~ ~1 ~ is one block above Steve's 0 64 0, and
		// with no coordinates the block goes to Steve's own block.
		run("join Steve", "Steve /put stone 10 64 10", "Steve /put wool:14 ~ ~1 ~");
		assertEquals("block 10 64 10 STONE:0", block(10, 64, 10));
		assertEquals("block 0 65 0 WOOL:14", block(0, 65, 0));
		run("Steve /put stone");
		assertEquals("block 0 64 0 STONE:0", block(0, 64, 0));
		run("Steve /put nosuch");
		assertEquals("Unknown block.", last(player("Steve")));
	}

	@Test
	public void popBreaksTheBlockWithItsDrop() {
		// yes asks for the drop: the break logs STEP_SOUND at the block centre, turns the block to
		// air and drops one stone.
		run("join Steve", "Steve /put stone 10 64 10", "Steve /pop yes 10 64 10");
		assertTrue(logged("Effect STEP_SOUND (2001) at world 10.5 64.5 10.5 data 1"));
		assertEquals(Material.AIR, world().getBlockAt(10, 64, 10).type);
		assertEquals("1 STONE:0", property((Item)entities().get(0), "ItemStack").toString());
	}

	@Test
	public void soundByNameOrIndex() {
		// Volume and pitch follow the sound. A number picks the sound by index, with 0 giving
		// CLICK, and three more numbers place it at a block centre, so 3 64 3 becomes 3.5 64.5
		// 3.5.
		run("join Steve", "Steve /sound LEVEL_UP 1 2", "Steve /sound 0 1 1 3 64 3");
		assertTrue(logged("Sound LEVEL_UP at world 0.5 64.0 0.5 volume 1.0 pitch 2.0"));
		assertTrue(logged("Sound CLICK at world 3.5 64.5 3.5 volume 1.0 pitch 1.0"));
		// An index past the end gets Unknown sound, and a word that is no sound name gets the
		// usage line.
		run("Steve /sound 9999");
		assertEquals("Unknown sound.", last(player("Steve")));
		run("Steve /sound nosuch");
		assertEquals("/sound <name|index> [volume] [pitch] [x y z]", last(player("Steve")));
	}

	@Test
	public void seffectPlaysBukkitServerAndBreakEffects() {
		// Id 0 plays CLICK2 (1000) through Bukkit's Effect, one block above Steve.
		run("join Steve", "join Alex", "Steve /seffect 0");
		assertTrue(logged("Effect CLICK2 (1000) at world 0.5 65.0 0.5 data 0"));

		// Id 18 goes to the server's triggerEffect as raw event 2005. Alex also gets two block
		// changes at 0 64 0, first to 36:0 and then back to 0:0.
		run("Steve /seffect 18");
		assertTrue(logged("World effect 2005 at world 0 64 0 data 0"));
		List<Object> alex = player("Alex").received;
		assertEquals("block change at 0 64 0 to 0:0", alex.get(alex.size() - 1));
		assertEquals("block change at 0 64 0 to 36:0", alex.get(alex.size() - 2));

		// Id 23 sends a block break animation to each player, and data 5 arrives as stage 4.
		run("Steve /seffect 23 5 10 64 10");
		PacketPlayOutBlockBreakAnimation packet = (PacketPlayOutBlockBreakAnimation)last(player("Alex"));
		assertEquals(4, packet.stage);
		assertEquals(10, packet.x);
		assertTrue(last(player("Steve")) instanceof PacketPlayOutBlockBreakAnimation);

		run("Steve /seffect 99");
		assertEquals("This is not valid type id.", last(player("Steve")));
	}

	@Test
	public void particlePacketAtTheSenderAPlayerOrAPlace() {
		// A particle with count 20 and speed 0.1 is placed at the sender's x of 0.5. Every player
		// gets the same packet object, which is why equals holds for Steve.
		run("join Steve", "join Alex", "tp Alex 5 64 5", "Steve /particle flame 20 0.1");
		PacketPlayOutWorldParticles flame = (PacketPlayOutWorldParticles)last(player("Alex"));
		assertEquals("flame", flame.name);
		assertEquals(20, flame.count);
		assertEquals(0.5f, flame.x, 0);
		assertEquals(flame, last(player("Steve")));

		// With a player name after the numbers, the packet is placed at that player, so x is 5
		// from Alex's teleport.
		run("Steve /particle heart 5 0 1 1 1 Alex");
		PacketPlayOutWorldParticles heart = (PacketPlayOutWorldParticles)last(player("Steve"));
		assertEquals(5.0f, heart.x, 0);
		assertEquals(1.0f, heart.offsetY, 0);

		// A world name followed by x y z places it at that exact point, here z 7 with no centring.
		run("Steve /particle iconcrack_276 1 0 0 0 0 world 7 64 7");
		assertEquals(7.0f, ((PacketPlayOutWorldParticles)last(player("Alex"))).z, 0);

		run("Steve /particle nosuch");
		assertEquals("Invalid particle type!", last(player("Steve")));
		run("Steve /particle heart 5 0 1 1 1 Nobody");
		assertEquals("Invalid player.", last(player("Steve")));
	}

	@Test
	public void explosionDropsUnlessNodrop() {
		// Power 3 is followed by two flags, and the yes after no removes the stone without a drop.
		// Power alone drops it.
		run("join Steve", "Steve /put stone 10 64 10", "Steve /explosion 3 no yes 10 64 10");
		assertEquals(Material.AIR, world().getBlockAt(10, 64, 10).type);
		assertTrue(entities().isEmpty());

		run("Steve /put stone 10 64 10", "Steve /explosion 3 10 64 10");
		assertEquals(Material.AIR, world().getBlockAt(10, 64, 10).type);
		assertEquals("1 STONE:0", property((Item)entities().get(0), "ItemStack").toString());

		// Two more explosions at 1 64 1, one with defaults and one with a single no, each drop a
		// stone, giving three items with the earlier drop. The explosion is logged at the block
		// centre.
		run("Steve /put stone 1 64 1", "Steve /explosion 3 1 64 1", "Steve /put stone 1 64 1", "Steve /explosion 3 no 1 64 1");
		assertEquals(3, entities().size());
		assertTrue(logged("Explosion of power 3.0 at world 1.5 64.5 1.5"));
	}

	@Test
	public void animationReachesThoseWhoSeeTheTarget() {
		// Animation 1 on Alex goes to everyone who can see Alex, Steve included, and carries
		// Alex's entity id.
		run("join Steve", "join Alex", "Steve /animation Alex 1");
		PacketPlayOutAnimation packet = (PacketPlayOutAnimation)last(player("Steve"));
		assertEquals(player("Alex").getEntityId(), packet.entityId);
		assertEquals(1, packet.animation);
		assertTrue(last(player("Alex")) instanceof PacketPlayOutAnimation);

		// With no player named, /animation 0 targets the sender. Once Steve has vanished, Alex's
		// last packet is still the earlier animation 1, so Alex does not get the animation of a
		// player hidden from him.
		run("Steve /vanish", "Steve /animation 0");
		assertEquals(player("Steve").getEntityId(), ((PacketPlayOutAnimation)last(player("Steve"))).entityId);
		assertEquals(1, ((PacketPlayOutAnimation)last(player("Alex"))).animation);

		// The console is no player, so a target must be named.
		run("console /animation 0");
		assertEquals("Player must be specified.", last(server.console));
	}

	@Test
	public void commandBlocksAndTheConsoleRunWorldCommands() {
		// A command block at 0 60 0 resolves ~ ~ ~ from its own block, so the stone lands at 0 61
		// 0, and /wolf from it still finds Alex. Console coordinates are centred to 5.5 64.5 5.5,
		// and a console effect with no position is logged at 0.0 1.0 0.0.
		run("join Alex", "block 0 60 0 /put stone ~ ~ ~", "block 0 60 0 /wolf Alex", "console /entity pig 5 64 5", "console /seffect 0");
		assertEquals("block 0 61 0 STONE:0", block(0, 61, 0));
		assertEquals(player("Alex"), property((Wolf)entities().get(0), "Owner"));
		assertEquals("world 5.5 64.5 5.5", ((Pig)entities().get(1)).getLocation().toString());
		assertTrue(logged("Effect CLICK2 (1000) at world 0.0 1.0 0.0 data 0"));

		// /skull from the console only gets the usage line.
		run("console /skull Notch");
		assertEquals("/skull <owner>", last(server.console));
	}

	@Test
	public void nonOperatorsGetUsageFromWorldCommandsAndNothingFromOthers() {
		run("join Steve");
		// With op cleared, /put and /skull neither act nor reply, while /entity and /seffect
		// answer with usage and spawn nothing.
		player("Steve").op = false;
		run("Steve /put stone", "Steve /skull Notch");
		assertEquals(Material.AIR, world().getBlockAt(0, 64, 0).type);
		assertTrue(player("Steve").received.isEmpty());
		run("Steve /entity pig", "Steve /seffect 0");
		assertEquals("/entity <[count*]name[:meta][;name[,age]][/parent]> [x y z]", player("Steve").received.get(0));
		assertEquals("/seffect <id> [data] [x y z]", last(player("Steve")));
		assertTrue(entities().isEmpty());
	}
}
