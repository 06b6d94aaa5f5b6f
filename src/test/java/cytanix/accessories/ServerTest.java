/*
 * Each test gets a fresh server over target/test-plugins with the plugin loaded from it. Helpers
 * run scripted lines, look up players and the first world, list its entities, and read the last
 * message a sender got or a property recorded on a proxy.
 */
package cytanix.accessories;

import java.io.File;
import java.util.List;

import org.bukkit.craftbukkit.v1_7_R3.CraftProxy;
import org.bukkit.craftbukkit.v1_7_R3.CraftSender;
import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.craftbukkit.v1_7_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.junit.Before;

// The stand-in server with the plugin loaded from its plugin.yml; lines run as typed on its console.
public abstract class ServerTest {
	protected CraftServer server;
	protected Accessories plugin;

	/**
	 * This runs before every test, so each test has its own server and plugin instance.
	 */
	@Before
	public void start() throws Exception {
		server = new CraftServer(new File("target/test-plugins"));
		plugin = (Accessories)server.load(getClass().getClassLoader());
	}

	protected void run(String... lines) {
		for (String line : lines) server.execute(line);
	}

	protected CraftPlayer player(String name) {
		return (CraftPlayer)server.getPlayer(name);
	}

	protected CraftWorld world() {
		return (CraftWorld)server.getWorlds().get(0);
	}

	/**
	 * Returns null when the sender has received nothing yet.
	 */
	protected static Object last(CraftSender sender) {
		return sender.received.isEmpty() ? null : sender.received.get(sender.received.size() - 1);
	}

	protected List<Entity> entities() {
		return world().getEntities();
	}

	/**
	 * Works on any object that CraftProxy wraps, such as entities and item meta.
	 */
	protected static Object property(Object proxy, String name) {
		return CraftProxy.of(proxy).properties.get(name);
	}
}
