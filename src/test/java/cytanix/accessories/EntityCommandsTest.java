/*
 * Drives the /entity, /tentity and /removeentity commands through scripted lines and checks what
 * lands in the world: counts, custom names, metadata, ages and passengers of spawned entities, the
 * branches some types take, and the contents written to tile entities. Reply messages are read
 * back to check the paths for bad input.
 */
package cytanix.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.minecraft.server.v1_7_R3.EntityEnderPearl;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R3.CraftProxy;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Pig;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.junit.Test;

public class EntityCommandsTest extends ServerTest {
	@Test
	public void entitySpawnsCountNameMetaAgeAndParent() {
		// The spec follows the usage /entity <[count*]name[:meta][;name[,age]][/parent]>, so here
		// it asks for three wolves with meta 7, custom name Rex and age -24000. The coordinates 10
		// 64 10 come out centred as 10.5 64.5 10.5.
		run("join Steve", "Steve /entity 3*wolf:7;Rex,-24000 10 64 10");
		assertEquals(3, entities().size());
		// Index 2 is the last of the three wolves, and the final reply names its id.
		Wolf wolf = (Wolf)entities().get(2);
		assertEquals("{CustomName=Rex, CustomNameVisible=true, Tamed=true, Owner=Steve, Sitting=true, Angry=true, Age=-24000}", CraftProxy.of(wolf).properties.toString());
		assertEquals("world 10.5 64.5 10.5", wolf.getLocation().toString());
		assertEquals("Spawned Wolf with id " + wolf.getEntityId(), last(player("Steve")));

		// In pig/zombie the part after the slash is the parent, so the zombie carries the pig as
		// its passenger. The coordinates ~ ~2 ~ offset from Steve at 0.5 64 0.5, which gives 0.5
		// 66.0 0.5 with no further centring.
		run("Steve /entity pig/zombie ~ ~2 ~");
		assertTrue(entities().get(3) instanceof Pig);
		assertEquals("world 0.5 66.0 0.5", entities().get(4).getLocation().toString());
		assertSame(entities().get(3), property((Zombie)entities().get(4), "Passenger"));

		// A number is accepted in place of a name, and the assertion shows 90 spawning a pig. An
		// unknown word spawns nothing and gets an error reply.
		run("Steve /entity 90", "Steve /entity nosuch");
		assertTrue(entities().get(5) instanceof Pig);
		assertEquals("\"nosuch\" is not valid entity name.", last(player("Steve")));
	}

	@Test
	public void entityTypesWithTheirOwnBranches() {
		// Each of these types takes its own path. The meta of PRIMED_TNT becomes its fuse ticks,
		// enderpearl gets a server-side handle and Steve as its shooter, item:276 drops a stack of
		// that item, and lightning:1 yields a strike whose Effect property is false.
		run("join Steve", "Steve /entity PRIMED_TNT:40", "Steve /entity enderpearl", "Steve /entity item:276", "Steve /entity lightning:1");
		assertEquals(40, property((TNTPrimed)entities().get(0), "FuseTicks"));
		EnderPearl pearl = (EnderPearl)entities().get(1);
		assertTrue(property(pearl, "Handle") instanceof EntityEnderPearl);
		assertSame(player("Steve"), property(pearl, "Shooter"));
		assertEquals("1 DIAMOND_SWORD:0", property((Item)entities().get(2), "ItemStack").toString());
		assertEquals(false, property(entities().get(3), "Effect"));

		// complex_part is checked through the log: the server entity is built first and its Bukkit
		// entity is made from it, and the log line carries the same id as the reply.
		run("Steve /entity complex_part");
		String id = ((String)last(player("Steve"))).replace("Spawned ComplexEntityPart with id ", "");
		assertTrue(CraftServer.log.contains("Made ComplexEntityPart " + id + " from EntityComplexPart"));
	}

	@Test
	public void tentityWritesSignSpawnerJukeboxAndNoteBlock() {
		// Each /tentity writes into the tile at the given block: sign text, spawner mob type,
		// jukebox record and note.
		run("join Steve", "Steve /tentity sign:Hello 1 64 1", "Steve /tentity mobspawner:zombie 2 64 1");
		run("Steve /tentity jukebox:2257 3 64 1", "Steve /tentity noteblock:12 4 64 1");
		assertEquals("Hello", ((String[])world().getBlockAt(1, 64, 1).tile.get("Lines"))[0]);
		assertEquals(EntityType.ZOMBIE, world().getBlockAt(2, 64, 1).tile.get("SpawnedType"));
		assertEquals(Material.GREEN_RECORD, world().getBlockAt(3, 64, 1).tile.get("Playing"));
		assertEquals((byte)12, world().getBlockAt(4, 64, 1).tile.get("RawNote"));

		// Unsupported tile types and unknown spawner mobs each get their own reply.
		run("Steve /tentity chest:x");
		assertEquals("\"chest\"is not valid tile entity name.", last(player("Steve")));
		run("Steve /tentity mobspawner:nosuch");
		assertEquals("\"nosuch\" is not valid entity name.", last(player("Steve")));
	}

	@Test
	public void removeentityRemovesById() {
		run("join Steve", "Steve /entity pig");
		int id = entities().get(0).getEntityId();
		// A second remove of the same id finds nothing, and a non-numeric argument gets the usage
		// line.
		run("Steve /removeentity " + id);
		assertEquals("Entity was removed.", last(player("Steve")));
		assertTrue(entities().isEmpty());
		run("Steve /removeentity " + id);
		assertEquals("Can't find this entity.", last(player("Steve")));
		run("Steve /removeentity pig");
		assertEquals("/removeentity <id>", last(player("Steve")));
	}
}
