// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package org.bukkit.craftbukkit.v1_7_R3;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Art;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R3.entity.CraftPlayer;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// one world, the players who join it, the console, and one plugin loaded from its plugin.yml; every change is printed
public class CraftServer implements Server {
	public static final List<String> log = new ArrayList<>();
	private static int lastEntityId;
	private final File pluginsFolder;
	private final List<World> worlds = new ArrayList<>();
	private final List<CraftPlayer> players = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	public final CraftSender console = new Console();

	public CraftServer(File pluginsFolder) {
		log.clear();
		this.pluginsFolder = pluginsFolder;
		worlds.add(new CraftWorld(this, "world"));
	}

	public static void print(String line) {
		System.out.println(line);
		log.add(line);
	}

	public static int nextEntityId() {
		return ++lastEntityId;
	}

	// reads plugin.yml, creates its main class, registers its commands with their usage and enables it
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			if (in == null) throw new IllegalArgumentException("plugin.yml not found");
			description = new Yaml().load(in);
		}
		String name = (String)description.get("name");
		JavaPlugin plugin = (JavaPlugin)Class.forName((String)description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.initialize(this, name, new File(pluginsFolder, name));
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>)description.get("commands");
		for (Map.Entry<String, Map<String, String>> command : declared.entrySet()) {
			commands.put(command.getKey(), new PluginCommand(command.getKey(), plugin, command.getValue().get("usage")));
		}
		plugin.onEnable();
		print("Enabled " + name + " " + description.get("version"));
		return plugin;
	}

	// false from the executor sends the usage; an exception, the internal error
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].replaceFirst("^/", "");
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			if (command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) return;
			// A command declared without a usage fails here and sends the internal error, unlike
			// Bukkit, which sends /<name> by default.
			for (String line : command.getUsage().split("\n")) {
				sender.sendMessage(line.replace("<command>", label));
			}
		} catch (Throwable e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}

	public CraftPlayer join(String name) {
		CraftPlayer player = new CraftPlayer(name, new Location(worlds.get(0), 0.5, 64, 0.5, 0, 0));
		players.add(player);
		print(name + " joined at " + player.location);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	// one console line: see shared/STANDIN.md and the README
	public void execute(String line) {
		print("> " + line);
		String[] words = line.trim().split(" +");
		String rest = line.trim().replaceFirst("^\\S+ +", "");
		if (words[0].equals("join")) {
			join(words[1]);
		} else if (words[0].equals("console")) {
			dispatchCommand(console, rest);
		} else if (words[0].equals("block")) {
			dispatchCommand(new BlockSender(worlds.get(0).getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]))), rest.split(" +", 4)[3]);
		} else if (Arrays.asList("give", "tp", "click", "hang", "look").contains(words[0]) && getPlayer(words[1]) != null) {
			act(words[0], (CraftPlayer)getPlayer(words[1]), words);
		} else if (getPlayer(words[0]) != null) {
			dispatchCommand(getPlayer(words[0]), rest);
		} else {
			print("Unknown player or line: " + line);
		}
	}

	private void act(String action, CraftPlayer player, String[] words) {
		if (action.equals("give")) {
			String[] item = words[2].split(":");
			player.inventory.addItem(new ItemStack(Material.matchMaterial(item[0]), words.length > 3 ? Integer.parseInt(words[3]) : 1, (short)(item.length > 1 ? Short.parseShort(item[1]) : 0)));
		} else if (action.equals("tp")) {
			player.location = new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), player.location.getYaw(), player.location.getPitch());
			print(player + " is teleported to " + player.location);
			// The event comes after the move and a cancel is not checked, unlike Bukkit, where it
			// comes first and a cancel keeps the player in place.
			pluginManager.callEvent(new PlayerTeleportEvent(player));
		} else if (action.equals("click")) {
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR));
		} else if (action.equals("hang")) {
			hang(player, new Location(player.getWorld(), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])));
		} else {
			print(player + " holds " + player.getItemInHand() + ", wears " + player.inventory.helmet + ", carries " + player.inventory);
		}
	}

	// the painting in hand is placed unless the HangingPlaceEvent is cancelled; a new painting shows KEBAB
	private void hang(CraftPlayer player, Location location) {
		ItemStack hand = player.getItemInHand();
		if (hand == null || hand.getType() != Material.PAINTING) {
			print(player + " holds no painting");
			return;
		}
		CraftWorld world = (CraftWorld)location.getWorld();
		Painting painting = world.createEntity(location, Painting.class, "Art", Art.KEBAB);
		HangingPlaceEvent event = new HangingPlaceEvent(painting, player);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			print("The painting is not placed");
			return;
		}
		world.add(painting);
		print(painting + " shows " + CraftProxy.of(painting).properties.get("Art"));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	/**
	 * This matches only the whole name, ignoring case, unlike Bukkit, which also takes the closest
	 * player whose name starts with it.
	 */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) return player;
		}
		return null;
	}

	/**
	 * This is the live list, unlike Bukkit, which hands out a copy.
	 */
	public List<World> getWorlds() {
		return worlds;
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			// Case matters here, unlike Bukkit, which looks worlds up by lower-cased name.
			if (((CraftWorld)world).getName().equals(name)) return world;
		}
		return null;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	static class Console extends CraftSender implements ConsoleCommandSender {
		Console() {
			super("console");
		}
	}

	static class BlockSender extends CraftSender implements BlockCommandSender {
		private final Block block;

		BlockSender(Block block) {
			super("block " + block.getLocation().getBlockX() + " " + block.getLocation().getBlockY() + " " + block.getLocation().getBlockZ());
			this.block = block;
		}

		public Block getBlock() {
			return block;
		}
	}
}
