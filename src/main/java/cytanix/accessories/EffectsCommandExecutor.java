/*
 * Handles the operator-only commands explosion, seffect, particle and animation, and listens for
 * item spawns. The constructor binds all four commands to this executor, compiles the particle
 * patterns and registers the listener. onCommand gets the sender's location and world from
 * Accessories.getSenderData, then branches on the command name. Visual effects go out through
 * CBApi packet helpers or Bukkit world calls, while explosion sets disableDrops around
 * createExplosion so onItemSpawn cancels the items spawned during that call.
 */
package cytanix.accessories;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemSpawnEvent;

public class EffectsCommandExecutor implements CommandExecutor, Listener {
	final Accessories plugin;
	
	// Valid particles. As you can see, some of the particles accept picky regular expressions that require it to have specific formats
	final String particleNames[] = {
			"hugeexplosion", "largeexplode", "fireworksSpark", "bubble", "suspended", "depthsuspend", "townaura", "crit", "magicCrit", "smoke", "mobSpell", "mobSpellAmbient", "spell", "instantSpell", "witchMagic", "note", "portal", "enchantmenttable", "explode", "flame", "lava", "footstep", "splash", "largesmoke", "cloud", "reddust", "snowballpoof", "dripWater", "dripLava", "snowshovel", "slime", "heart", "angryVillager", "happyVillager",
			// Regex for iconcrack_ with item ids 256-408 or 2256-2267
			"iconcrack_0*(25[6-9]|2[6-9][0-9]|3[0-9]{2}|40[0-8]|225[6-9]|226[0-7])",
			
			// Regex for tilecrack_0-158_0-32767
			"tilecrack_0*([0-9]{1,2}|1[0-4][0-9]|15[0-8])_0*([0-9]{1,4}|[12][0-9]{4}|3[01][0-9]{3}|32[0-6][0-9]{2}|327[0-5][0-9]|3276[0-7])"
	};
	/**
	 * Holds one compiled pattern per particleNames entry, in the same order, and is filled once in
	 * the constructor.
	 */
	final List<Pattern> particlePatterns;
	
	
	public EffectsCommandExecutor(Accessories plugin) {
		this.plugin = plugin;
		plugin.getCommand("explosion").setExecutor(this);
		plugin.getCommand("seffect").setExecutor(this);
		plugin.getCommand("particle").setExecutor(this);
		plugin.getCommand("animation").setExecutor(this);
		
		particlePatterns = new ArrayList<Pattern>();
		for (String particle : particleNames) {
			// Make sure each pattern begins with "^" and ends with "$" to ensure that the regex matching is precise
			particlePatterns.add(Pattern.compile("^" + particle + "$"));
		}
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Returns true at the first pattern matching the whole string, and matching is case-sensitive,
	 * so "tilecrack_1_0" passes but "Flame" fails.
	 */
	public boolean isValidParticle(String type) {
		for (Pattern p : particlePatterns) {
			if (p.matcher(type).matches()) return true;
		}
		return false;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {
		// Returning false makes Bukkit show the command's usage text, and later branches use this
		// for bad argument counts or numbers.
		if (!sender.isOp()) return false;
		Accessories.CommandSenderData senderdata = Accessories.getSenderData(plugin, sender);
		if (senderdata == null) return false;
		Location location = senderdata.getLocation();
		final World world = senderdata.getWorld();
		
		if (command.getName().equalsIgnoreCase("seffect")) {
			// Accepted forms are id, id data, or id data x y z, with the coordinates applied
			// through Accessories.ApplyLocation.
			if (args.length != 1 && args.length != 2 && args.length != 5) return false;
			
			int id = 0;
			int data = 0;
			try {
				id = Integer.parseInt(args[0]);
				if (args.length >= 2) data = Integer.parseInt(args[1]);
			} catch (NumberFormatException e) {
				return false;
			}
			if (args.length == 5) location = Accessories.ApplyLocation(location, world, args[2], args[3], args[4]);
			
			org.bukkit.Effect eff = null;
			// Command ids are remapped to game ids: 5 becomes 1005, 15 becomes 2002 and 20 becomes
			// 1015, while other ids pass through unchanged. Id 23 instead sends a block-break
			// packet whose stage is data minus one.
			if (id >= 0 && id <= 12) id += 1000;
			else if (13 <= id && id <= 18) id = (id - 13) + 2000;
			else if (19 <= id && id <= 22) id = (id - 19) + 1014;
			else if (id == 23) {
				CBApi.SendBreakPacket(world, location, data-1);
				return true;
			}
			
			eff = org.bukkit.Effect.getById(id);
			// Ids of 1000 or more with no Bukkit Effect are triggered directly through the server
			// world. For 2005 on an air block, every player first gets a fake block change to type
			// 36, which is sent back to 0 afterwards.
			if (eff == null && id >= 1000) {
				// This effect can only be triggered in certain situations without this tactic
				boolean fix = false;
				if (id == 2005 && location.getBlock().getTypeId() == 0) {
					fix = true;
					for (Player player : world.getPlayers())
						player.sendBlockChange(location, 36, (byte)0);
				}
				CBApi.TriggerEffect(world, location, id, data);
				if (fix) {
					for (Player player : world.getPlayers())
						player.sendBlockChange(location, 0, (byte)0);
				}
				return true;
			}
			
			// This branch is reached by negative ids and by ids from 24 to 999 that have no Bukkit
			// Effect.
			if (eff == null) {
				sender.sendMessage("This is not valid type id.");
				return true;
			}
			
			// add changes location itself and returns it, so the effect plays one block above the
			// target.
			world.playEffect(location.add(0, 1, 0), eff, data);
			return true;
		}
		if (command.getName().equalsIgnoreCase("particle")) {
			// Accepted counts are 1, 2, 3, 6, 7, or 9 and above, and counts 4, 5 and 8 are
			// rejected.
			if (args.length < 1 || (args.length > 3 && args.length != 6 && args.length != 7 && args.length < 9)) return false;
	
			final String type = args[0];
			if (!isValidParticle(type)) {
				sender.sendMessage("Invalid particle type!");
				return true;
			}
			
			// These defaults apply when their arguments are omitted. Each optional group needs all
			// the groups before it, so offsets can only be given after count and speed.
			float speed = 1.0f;
			int count = 100;
			float offsetX = 0;
			float offsetY = 0;
			float offsetZ = 0;
			try {
				if (args.length >= 2) {
					count = Integer.parseInt(args[1]);
					if (args.length >= 3) {
						speed = Float.parseFloat(args[2]);
						if (args.length >= 6) {
							offsetX = Float.parseFloat(args[3]);
							offsetY = Float.parseFloat(args[4]);
							offsetZ = Float.parseFloat(args[5]);
							
							// A seventh argument names a player whose location is used. With nine
							// arguments, the last three are applied as coordinates, and with ten,
							// a world name comes before the coordinates.
							if (args.length == 7) {
								Player targetPlayer = plugin.getServer().getPlayer(args[6]);
								if (targetPlayer == null) {
									sender.sendMessage("Invalid player.");
									return true;
								}
								location = targetPlayer.getLocation();
							} else if (args.length == 9) {
								location = Accessories.ApplyLocation(location, world, args[6], args[7], args[8]);
							} else if (args.length == 10) {
								World targetworld = plugin.getServer().getWorld(args[6]);
								if (targetworld == null) {
									sender.sendMessage("Invalid world.");
									return true;
								}
								location = Accessories.CreateLocation(targetworld, args[7], args[8], args[9]);
							}
						}
					}
				}
			} catch (NumberFormatException e) {
				return false;
			}
	
			CBApi.SendParticlePacket(location, type, offsetX, offsetY, offsetZ, speed, count);
			return true;
		}
		if (command.getName().equalsIgnoreCase("explosion")) {
			// Argument layouts are size; size fire; size fire nodrop; size x y z; size fire x y z;
			// size fire nodrop x y z.
			if (args.length < 1 || args.length > 6) return false;
			float size = Float.parseFloat(args[0]);
			boolean fire = false;
			boolean nodrop = false;
			if (args.length >= 2 && args.length != 4) {
				fire = Accessories.parseBoolean(args[1]);
				if (args.length == 3 || args.length == 6) {
					nodrop = Accessories.parseBoolean(args[2]);
				}
			}
			if (args.length == 4) location = Accessories.ApplyLocation(location, world, args[1], args[2], args[3]);
			else if (args.length == 5) location = Accessories.ApplyLocation(location, world, args[2], args[3], args[4]);
			else if (args.length == 6) location = Accessories.ApplyLocation(location, world, args[3], args[4], args[5]);
			
			// finally clears the flag even if createExplosion throws, so later item spawns are not
			// cancelled.
			try {
				disableDrops = nodrop;
				world.createExplosion(location, size, fire);
			} finally {
				disableDrops = false;
			}
			
			return true;
		}
		if (command.getName().equalsIgnoreCase("animation")) {
			if (args.length < 1) return false;
			// A player sender is the default target, so "/animation 0" animates the sender. With
			// two arguments, the first is the target name and the second is the animation id.
			Player target = null;
			if (sender instanceof Player) target = (Player)sender;
			else if (args.length == 1) {
				sender.sendMessage("Player must be specified.");
				return true;
			}

			int animid = 0;
			try {
				if (args.length >= 2) {
					target = plugin.getServer().getPlayer(args[0]);
					animid = Integer.parseInt(args[1]);
				}
				else animid = Integer.parseInt(args[0]);
			} catch (NumberFormatException e) {
				return false;
			}
			// getPlayer gives null for an unknown name, so the message is sent and false also
			// shows the usage text.
			if (target == null) {
				sender.sendMessage("Invalid player.");
				return false;
			}

			CBApi.SendArmPacket(target, world, animid);
			return true;
		}
		return false;
	}
	
	/**
	 * This flag is shared with onCommand and is true only while an explosion command runs.
	 */
	boolean disableDrops = false;
	@EventHandler
	public void onItemSpawn(ItemSpawnEvent event) {
		if (disableDrops) event.setCancelled(true);
	}
}
