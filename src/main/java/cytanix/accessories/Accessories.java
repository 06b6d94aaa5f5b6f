/*
 * Bukkit plugin that gives server operators item, entity, block and sound commands, plus
 * per-player fireball and vanish toggles. Each online player has a PlayerConfig in the players
 * map, created on enable and on join. The event handlers read those flags: left clicks launch
 * fireballs, and joins and teleports reapply hiding. onCommand dispatches on the command name and
 * uses getSenderData to get a world and an origin location. ApplyLocation turns typed coordinates,
 * absolute or "~"-relative, into positions from that origin for the put, pop and sound commands.
 */
package cytanix.accessories;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Art;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

public class Accessories extends JavaPlugin
		implements Listener
{
	/**
	 * One PlayerConfig per online player, keyed by the Player object; the listeners and commands
	 * read and flip its hidden, showNameOnList, fireballToggled, fireballDamage and debug flags.
	 */
	HashMap<Player, PlayerConfig> players = new HashMap<>();
	
	/**
	 * Display names for paintings, indexed by the Art id that /painting takes. Its length, 26, is
	 * the bound that /painting checks ids against, and the entry at that index becomes the item's
	 * lore line.
	 */
	String[] paintingNames =
		{
			"Kebab",
			"Aztec",
			"Alban",
			"Aztec 2",
			"Bomb",
			"Plant",
			"Wasteland",
			"Pool",
			"Courbet",
			"Sea",
			"Sunset",
			"Creebet",
			"Wanderer",
			"Graham",
			"Match",
			"Bust",
			"Stage",
			"Void",
			"Skull and Roses",
			"Wither",
			"Fighters",
			"Pointer",
			"Pig Scene",
			"Burning Skull",
			"Skeleton",
			"Donkey Kong"
		};
	
	public void onEnable()
	{
		// Writes the bundled config to the plugin folder if none is there yet.
		saveDefaultConfig();
		
		getServer().getPluginManager().registerEvents(this, this);
		
		// Players already online when the plugin enables fire no join event, so each one gets a
		// PlayerConfig here; without it the handlers and commands would find no entry for them.
		for (Player p : getServer().getOnlinePlayers())
		{
			players.put(p, new PlayerConfig(p));
		}
		
		// Both executors are constructed with this plugin, and the instances are not kept in this
		// class.
		new EntityCommandExecutor(this);
		new EffectsCommandExecutor(this);
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		// The existing entry is kept if the player already has one, so flags set before are not
		// reset.
		if (!players.containsKey(e.getPlayer()))
		{
			players.put(e.getPlayer(), new PlayerConfig(e.getPlayer()));
		}
		
		// Loops over every online player, the newcomer included, and hides each player whose
		// config is hidden from the newcomer, so vanished players stay invisible to people who
		// join later.
		for (Player p : getServer().getOnlinePlayers())
		{
			PlayerConfig c = players.get(p);
			if (c.hidden)
			{
				HidePlayerForPlayer(e.getPlayer(), p, c.showNameOnList);
			}
		}
	}
	
	@EventHandler
	public void onPlayerTeleport(PlayerTeleportEvent e)
	{
		if (e == null) return;
		
		// A null config means the player has no entry; only hidden players are re-hidden, from
		// every online player, after each teleport.
		PlayerConfig c = players.get(e.getPlayer());
		if ((c != null) && (c.hidden))
		{
			for (Player p : getServer().getOnlinePlayers())
			{
				HidePlayerForPlayer(p, e.getPlayer(), c.showNameOnList);
			}
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e)
	{
		// Only left clicks, in the air or on a block, launch a fireball, and only while the player
		// has fireball mode on.
		if ((e.getAction() == Action.LEFT_CLICK_AIR) || (e.getAction() == Action.LEFT_CLICK_BLOCK))
		{
			Player player = e.getPlayer();
			if (players.get(player).fireballToggled)
			{
				Location loc = player.getLocation();
				// Moves two blocks along the unit view direction and one block up from the feet.
				// Example: a player at (0, 64, 0) looking along +x with pitch 0 has direction (1,
				// 0, 0); times 2 gives (2, 0, 0), which gives (2, 64, 0) and then (2, 65, 0) after
				// the +1 on y.
				Location fbloc = loc.add(loc.getDirection().normalize().multiply(2).toLocation(player.getWorld(), loc.getYaw(), loc.getPitch())).add(0.0D, 1.0D, 0.0D);
				Fireball fireball = player.getWorld().spawn(fbloc, Fireball.class);
				// The stored fireballDamage becomes the explosion yield, and setting the shooter
				// ties the projectile to the player.
				fireball.setYield(players.get(player).fireballDamage);
				fireball.setShooter(player);
			}
		}
	}
	
	public void onDisable() {}
	
	@EventHandler
	public void onHangingPlace(HangingPlaceEvent e)
	{
		// Only paintings placed by a player who holds an item are considered; other hanging
		// entities pass through untouched.
		if (((e.getEntity() instanceof Painting)) && (e.getPlayer() != null) && (e.getPlayer().getItemInHand() != null))
		{
			Painting painting = (Painting)e.getEntity();
			ItemStack item = e.getPlayer().getItemInHand();
			// The painting item's durability carries the art choice that /painting writes: 0
			// leaves the server's own pick, and any other value n selects Art id n - 1. Example:
			// /painting 3 makes an item with durability 4, which selects Art id 3 here.
			short type = item.getDurability();
			if (type != 0)
			{
				// setArt returns false when the chosen art does not fit the spot, and then the
				// placement is cancelled instead of showing a different painting.
				if (!painting.setArt(Art.getById(type - 1)))
				{
					e.setCancelled(true);
				}
			}
		}
	}
	
	/**
	 * Adapts a player, a command block or the console to CommandSenderData, so commands can ask
	 * any of them for op status, a world and an origin location. Any other kind of sender gets
	 * null.
	 */
	public static CommandSenderData getSenderData(Plugin plugin, final CommandSender sender)
	{
		CommandSenderData senderdata = null;
		
		if ((sender instanceof Player))
		{
			final Player plr = (Player)sender;
			senderdata = new CommandSenderData()
			{
				public boolean isOp()
				{
					return plr.isOp();
				}
				
				public World getWorld()
				{
					return plr.getWorld();
				}
				
				public Location getLocation()
				{
					return plr.getLocation();
				}
			};
		}
		else if ((sender instanceof BlockCommandSender))
		{
			// The block is captured once, so getWorld and getLocation always describe the command
			// block itself.
			final Block blk = ((BlockCommandSender)sender).getBlock();
			
			senderdata = new CommandSenderData()
			{
				public boolean isOp()
				{
					// Command blocks are treated as operators, like the console below.
					return true;
				}
				
				public World getWorld()
				{
					return blk.getWorld();
				}
				
				public Location getLocation()
				{
					// The offset of 0.5 on x and z and 1.5 on y puts the origin at the centre of
					// the block above the command block. Example: a block at (10, 64, -3) gives
					// (10.5, 65.5, -2.5).
					return blk.getLocation().add(0.5D, 1.5D, 0.5D);
				}
			};
		}
		else if ((sender instanceof ConsoleCommandSender))
		{
			// The console has no position, so it uses the first world in the server's list and the
			// world origin (0, 0, 0).
			final World world = plugin.getServer().getWorlds().get(0);
			
			senderdata = new CommandSenderData()
			{
				public boolean isOp()
				{
					return true;
				}
				
				public World getWorld()
				{
					return world;
				}
				
				public Location getLocation()
				{
					return new Location(world, 0.0D, 0.0D, 0.0D);
				}
			};
		}
		
		return senderdata;
	}
	
	/**
	 * Lower-cases the input and accepts the listed words as true, in several languages as well as
	 * "1", "+", "y" and "t". Every other string, the empty one included, yields false, so a
	 * mistyped value turns a flag off rather than raising an error.
	 */
	public static boolean parseBoolean(String input)
	{
		switch (input.toLowerCase())
		{
			case "1":
			case "+":
			case "y":
			case "t":
			case "j":
			case "ja":
			case "ano":
			case "yes":
			case "yep":
			case "true":
			case "yeah":
				return true;
		}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// Only players and command blocks get past this point. Returning false makes Bukkit show
		// the command's usage text.
		if ((!(sender instanceof Player)) && (!(sender instanceof BlockCommandSender))) {
			return false;
		}
		// Senders that are not operators fall through to the final return true, so the command
		// does nothing and shows no usage.
		if (sender.isOp())
		{
			CommandSenderData senderdata = getSenderData(this, sender);
			if (senderdata == null) return false;
			Location location = senderdata.getLocation();
			World world = senderdata.getWorld();
			// Player senders can use every command in this branch. Command blocks go to the
			// branches further down, which cover only enchant, wolf, cat, vanish, hat, put, pop
			// and sound.
			if ((sender instanceof Player))
			{
				Player player = (Player)sender;
				if (command.getName().equalsIgnoreCase("potion"))
				{
					// Arguments are: effect or potion type, then optional tier, extended flag,
					// splash flag and stack count, in that order. Each one is read only if all
					// before it are given.
					if (args.length < 1) return false;
					PotionType type = null;
					int tier = 1;
					boolean extended = false;
					boolean splash = false;
					int count = 1;
					PotionEffectType effect;
					try
					{
						// A number is tried first as an effect id; if no effect has that id, it is
						// read as a potion type damage value instead.
						int id = Integer.parseInt(args[0]);
						effect = PotionEffectType.getById(id);
						if (effect == null) type = PotionType.getByDamageValue(id);
					}
					catch (NumberFormatException e)
					{
						// A non-numeric argument is tried as an effect name, then as a PotionType
						// constant in upper case. If both fail, type and effect stay null and the
						// invalid-effect message follows.
						effect = PotionEffectType.getByName(args[0]);
						if (effect == null) try
						{
							type = PotionType.valueOf(args[0].toUpperCase());
						}catch (IllegalArgumentException ignored) {}
					}
					if ((type == null) && (effect == null))
					{
						sender.sendMessage("Invalid potion effect.");
						return true;
					}
					// An effect found by id or name still needs a potion type to build an item; an
					// effect with no matching type ends the command with the message below.
					if (type == null) type = PotionType.getByEffect(effect);
					if (type == null)
					{
						player.sendMessage("This effect does not have any potion type associated to it.");
						return true;
					}
					try
					{
						// A non-numeric tier or count makes the whole command return false, but
						// the two flags use parseBoolean and never fail.
						if (args.length >= 2)
						{
							tier = Integer.parseInt(args[1]);
							if (args.length >= 3)
							{
								extended = parseBoolean(args[2]);
								if (args.length >= 4)
								{
									splash = parseBoolean(args[3]);
									if (args.length >= 5) {
										count = Integer.parseInt(args[4]);
									}
								}
							}
						}
					}
					catch (NumberFormatException e)
					{
						return false;
					}
					Potion p;
					try
					{
						// Water uses the one-argument constructor, so no tier is applied to it.
						if (type == PotionType.WATER) {
							p = new Potion(type);
						} else {
							p = new Potion(type, tier);
						}
						// Instant potion types never get extended duration, even when the flag is
						// set.
						if ((extended) && (!type.isInstant())) p.setHasExtendedDuration(true);
						if (splash) p.setSplash(true);
					}
					catch (Exception e)
					{
						// Any exception while building the potion ends the command quietly with no
						// item given.
						return true;
					}
					player.getInventory().addItem(p.toItemStack(count));
				}
				else
				{
					if (command.getName().equalsIgnoreCase("addpotion"))
					{
						// Adds a custom effect to the potion in the player's hand. Arguments are:
						// effect id or name, then optional amplifier, duration in seconds and
						// overwrite flag.
						if (args.length < 1) return false;
						ItemStack item = player.getItemInHand();
						if (item == null)
						{
							sender.sendMessage("You don't carry any item.");
							return true;
						}
						ItemMeta meta = item.getItemMeta();
						if (!(meta instanceof PotionMeta))
						{
							sender.sendMessage("You don't carry a potion.");
							return true;
						}
						PotionMeta potion = (PotionMeta)meta;
						PotionEffectType effect;
						try
						{
							// Unlike /potion, there is no fallback to potion types here; a number
							// must be an effect id.
							int id = Integer.parseInt(args[0]);
							effect = PotionEffectType.getById(id);
						}
						catch (NumberFormatException e)
						{
							effect = PotionEffectType.getByName(args[0]);
						}
						if (effect == null)
						{
							sender.sendMessage("Invalid potion effect.");
							return true;
						}
						boolean overwrite = false;
						int amplifier = 0;
						// Duration is in server ticks at 20 per second, so the default 200 is ten
						// seconds.
						int duration = 200;
						// Writes the effect's duration modifier to the server log on each use.
						getLogger().info(Double.toString(effect.getDurationModifier()));
						if (args.length >= 2)
						{
							try
							{
								amplifier = Integer.parseInt(args[1]);
							}
							catch (NumberFormatException e)
							{
								return false;
							}
							if (args.length >= 3)
							{
								try
								{
									// Seconds are turned into ticks and the fraction is cut off.
									// Example: "2.5" gives 2.5 * 20 = 50 ticks, and "0.07" gives
									// 1.4, which becomes 1 tick.
									duration = (int)(Double.parseDouble(args[2]) * 20.0D);
								}
								catch (NumberFormatException e)
								{
									return false;
								}
								if (args.length >= 4) {
									overwrite = parseBoolean(args[3]);
								}
							}
						}
						// The amplifier starts at 0, so the default adds the effect at its first
						// level. The overwrite flag is passed on to addCustomEffect.
						potion.addCustomEffect(new PotionEffect(effect, duration, amplifier), overwrite);
						// The edited meta has to be written back to the item, or the held potion
						// would not change.
						item.setItemMeta(potion);
						return true;
					}
					if (command.getName().equalsIgnoreCase("fireball"))
					{
						// Without an argument the mode flips. "on" or "off" set it directly, and
						// an optional second argument sets the explosion yield used on later left
						// clicks.
						PlayerConfig config = players.get(player);
						boolean toggled = config.fireballToggled;
						// The yield stays null unless it is given, and then the stored
						// fireballDamage is left as it was.
						Float yield = null;
						if (args.length >= 1)
						{
							if (args[0].equalsIgnoreCase("on")) {
								toggled = true;
							} else if (args[0].equalsIgnoreCase("off")) {
								toggled = false;
							} else {
								return false;
							}
							if (args.length >= 2) {
								try
								{
									yield = Float.parseFloat(args[1]);
								}
								catch (NumberFormatException e)
								{
									return false;
								}
							}
						}
						else
						{
							toggled = !toggled;
						}
						config.fireballToggled = toggled;
						if (yield != null) {
							config.fireballDamage = yield;
						}
						player.sendMessage("Fireball mode toggled " + (toggled ? "on" : "off") + ".");
					}
					else
					{
						if (command.getName().equalsIgnoreCase("acdebug"))
						{
							if (args.length < 1) return false;
							// The debug flag only controls the particle effects that /vanish plays
							// at the target.
							players.get(player).debug = parseBoolean(args[0]);
							return true;
						}
						if (command.getName().equalsIgnoreCase("skull"))
						{
							if (args.length < 1) return false;
							// Data value 3 is the player-head variant of the skull item. The owner
							// name is all arguments joined with spaces.
							ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
							SkullMeta meta = (SkullMeta)item.getItemMeta();
							meta.setOwner(join(args, " "));
							item.setItemMeta(meta);
							player.getInventory().addItem(item);
							return true;
						}
						if (command.getName().equalsIgnoreCase("name"))
						{
							if (args.length < 1) return false;
							ItemStack item = player.getItemInHand();
							if (item == null)
							{
								player.sendMessage("You don't carry any item.");
								return true;
							}
							ItemMeta meta = item.getItemMeta();
							// Each '$' becomes the section sign, Minecraft's formatting prefix, so
							// "$cHot" shows as red text "Hot".
							meta.setDisplayName(join(args, " ").replace('$', '§'));
							item.setItemMeta(meta);
							return true;
						}
						if (command.getName().equalsIgnoreCase("lore"))
						{
							if (args.length < 1) return false;
							ItemStack item = player.getItemInHand();
							if (item == null)
							{
								player.sendMessage("You don't carry any item.");
								return true;
							}
							ItemMeta meta = item.getItemMeta();
							// Items with no lore yet return null, so a new list is started. Each
							// call adds one line at the end.
							List<String> lore = meta.getLore();
							if (lore == null) lore = new ArrayList<>();
							lore.add(join(args, " ").replace('$', '§'));
							meta.setLore(lore);
							item.setItemMeta(meta);
							return true;
						}
						if (command.getName().equalsIgnoreCase("dye"))
						{
							if (args.length < 1) return false;
							
							ItemStack item = player.getItemInHand();
							if (item == null)
							{
								player.sendMessage("You don't carry any item.");
								return true;
							}
							ItemMeta meta = item.getItemMeta();
							if (!(meta instanceof LeatherArmorMeta))
							{
								player.sendMessage("This item cannot be dyed.");
								return true;
							}
							// A "0x" prefix switches the parse to hexadecimal. Example: "0xFF0000"
							// gives 16711680, pure red, and "16711680" gives the same color in
							// decimal.
							String colorstr = args[0];
							int base = 10;
							if (colorstr.startsWith("0x"))
							{
								colorstr = colorstr.substring(2);
								base = 16;
							}
							Color color;
							try
							{
								color = Color.fromRGB(Integer.parseInt(colorstr, base));
							}
							catch (NumberFormatException e)
							{
								DyeColor dyed;
								try
								{
									// Input that is not a number is tried as a DyeColor constant
									// name. Example: "light_blue" gives LIGHT_BLUE and that dye's
									// RGB color.
									dyed = DyeColor.valueOf(colorstr.toUpperCase());
								}
								catch (IllegalArgumentException e2)
								{
									dyed = null;
								}
								if (dyed == null)
								{
									player.sendMessage("Invalid dye name.");
									return true;
								}
								color = dyed.getColor();
							}
							((LeatherArmorMeta)meta).setColor(color);
							item.setItemMeta(meta);
						}
						else
						{
							if (command.getName().equalsIgnoreCase("painting"))
							{
								if (args.length < 1) {
									return false;
								}
								int type;
								try
								{
									// The painting can be given by Art id or by Art name; a name
									// is turned into its id, so both forms reach the same range
									// check.
									type = Integer.parseInt(args[0]);
								}
								catch (NumberFormatException e)
								{
									Art art = Art.getByName(args[0]);
									if (art == null) return false;
									type = art.getId();
								}
								// The check uses the length of paintingNames, so ids from 0 to 25
								// are accepted.
								if ((type < 0) || (type >= this.paintingNames.length))
								{
									player.sendMessage("Invalid painting type.");
									return true;
								}
								// Storing id + 1 keeps durability 0 free for a plain painting
								// item. onHangingPlace subtracts the 1 again when the painting is
								// placed.
								ItemStack item = new ItemStack(Material.PAINTING, 1, (short)(type + 1));
								ItemMeta meta = item.getItemMeta();
								meta.setLore(Arrays.asList(this.paintingNames[type]));
								item.setItemMeta(meta);
								player.getInventory().addItem(item);
								return true;
							}
							if (command.getName().equalsIgnoreCase("enchant"))
							{
								if (args.length < 1) return false;
								// Accepted forms are "id [level]", "player id [level]" and, with
								// four or more arguments, the first one as a player name. The
								// target is the sender unless a name is given.
								Player target = null;
								
								if ((sender instanceof Player)) target = (Player)sender;
								int start = 0;
								if (args.length >= 4)
								{
									target = getServer().getPlayer(args[0]);
									if (target == null)
									{
										sender.sendMessage("Invalid player!");
										return true;
									}
									start = 1;
								}
								int id = 0;
								try
								{
									// If the first argument is not a number, it is tried as an
									// online player name. Example: "/enchant Steve 16 max" has
									// three arguments, so start is 0; "Steve" fails to parse, the
									// target becomes Steve, start moves to 1 and id 16 is read.
									id = Integer.parseInt(args[start]);
								}
								catch (NumberFormatException e)
								{
									target = getServer().getPlayer(args[0]);
									if ((start != 1) && (target != null) && (args.length >= 2)) {
										start = 1;
										try { id = Integer.parseInt(args[start]); } catch (NumberFormatException e2) { return false; }
									} else return false;
								}
								if (target == null) { return false;
								}
								Enchantment enchantment = Enchantment.getById(id);
								if (enchantment == null)
								{
									sender.sendMessage("Unknown enchantment!");
									return true;
								}
								
								// The level defaults to 1. "max" and "min" take the enchantment's
								// own highest and starting levels, and 0 means remove.
								int level = 1;
								if (args.length >= start + 2) try
								{
									level = Integer.parseInt(args[(start + 1)]);
								}
								catch (NumberFormatException e)
								{
									if (args[(start + 1)].equalsIgnoreCase("max")) {
										level = enchantment.getMaxLevel();
									} else if (args[(start + 1)].equalsIgnoreCase("min")) {
										level = enchantment.getStartLevel();
									} else return false;
								}
								ItemStack item = target.getItemInHand();
								if (item == null)
								{
									sender.sendMessage("The player isn't holding an item.");
									return true;
								}
								try
								{
									ItemMeta meta = item.getItemMeta();
									// Enchanted books keep enchantments as stored entries rather
									// than active ones. The true flag lets stored levels go past
									// the normal limit, and the item meta must be written back
									// afterwards.
									if ((meta instanceof EnchantmentStorageMeta))
									{
										if (level == 0) {
											((EnchantmentStorageMeta)meta).removeStoredEnchant(enchantment);
										} else {
											((EnchantmentStorageMeta)meta).addStoredEnchant(enchantment, level, true);
										}
										item.setItemMeta(meta);
									}
									else if (level == 0)
									{
										item.removeEnchantment(enchantment);
									}
									else
									{
										// addUnsafeEnchantment skips the level and item-type
										// checks, so any level on any item is accepted.
										item.addUnsafeEnchantment(enchantment, level);
									}
								}
								catch (Exception e)
								{
									// Any exception while changing enchantments is shown to the
									// sender in red instead of failing the command.
									sender.sendMessage(ChatColor.RED + e.getMessage());
									return true;
								}
							}
							else
							{
								if (command.getName().equalsIgnoreCase("wolf"))
								{
									if (args.length < 1) return false;
									// Only "yes" or "true", in any case, make a baby. The looser
									// parseBoolean is not used here.
									boolean baby = false;
									Player target = getServer().getPlayer(args[0]);
									if (target == null)
									{
										sender.sendMessage("Unknown player!");
										return true;
									}
									if (args.length >= 2) {
										baby = (args[1].equalsIgnoreCase("yes")) || (args[1].equalsIgnoreCase("true"));
									}
									// The wolf spawns at the target's feet and is tamed with the
									// target as owner, so it follows that player.
									Wolf wolf = target.getWorld().spawn(target.getLocation(), Wolf.class);
									wolf.setTamed(true);
									wolf.setOwner(target);
									if (baby) {
										wolf.setBaby();
									}
								}
								else if (command.getName().equalsIgnoreCase("cat"))
								{
									if (args.length < 1) return false;
									Player target = getServer().getPlayer(args[0]);
									// The cat type defaults to WILD_OCELOT. A numeric second
									// argument is looked up with Ocelot.Type.getType, and a
									// non-numeric one returns false.
									Ocelot.Type type = Ocelot.Type.WILD_OCELOT;
									boolean baby = false;
									if (target == null)
									{
										sender.sendMessage("Unknown player!");
										return true;
									}
									if (args.length >= 2)
									{
										try
										{
											int code = Integer.parseInt(args[1]);
											type = Ocelot.Type.getType(code);
										}
										catch (NumberFormatException e)
										{
											return false;
										}
										if (args.length >= 3) {
											baby = (args[2].equalsIgnoreCase("yes")) || (args[2].equalsIgnoreCase("true"));
										}
									}
									Ocelot ocelot = target.getWorld().spawn(target.getLocation(), Ocelot.class);
									ocelot.setTamed(true);
									ocelot.setOwner(target);
									ocelot.setCatType(type);
									if (baby) {
										ocelot.setBaby();
									}
								}
								else
								{
									if (command.getName().equalsIgnoreCase("vanish"))
									{
										Player targetPlayer;
										PlayerConfig config;
										boolean toggled;
										boolean list;
										// "/vanish" flips the sender. "/vanish on|off [list]" sets
										// the sender only when the first argument is not an online
										// player's name. "/vanish player [on|off [list]]" targets
										// that player, and without on/off flips them.
										if (args.length >= 1)
										{
											Player testPlayer = getServer().getPlayer(args[0]);
											if ((testPlayer == null) && ((sender instanceof Player)))
											{
												targetPlayer = (Player)sender;
												config = players.get(targetPlayer);
												if (args[0].equalsIgnoreCase("on")) {
													toggled = true;
												} else if (args[0].equalsIgnoreCase("off")) {
													toggled = false;
												} else {
													return false;
												}
												// In the sender form the list flag uses the lenient
												// parseBoolean, while the player form below uses
												// Boolean.parseBoolean, which only accepts "true".
												list = args.length >= 2 ? parseBoolean(args[1])
														: config.showNameOnList;
											}
											else
											{
												if (testPlayer == null) return false;
												targetPlayer = testPlayer;
												config = players.get(targetPlayer);
												if (args.length >= 2)
												{
													if (args[1].equalsIgnoreCase("on")) {
														toggled = true;
													} else if (args[1].equalsIgnoreCase("off")) {
														toggled = false;
													} else {
														return false;
													}
													list = args.length >= 3 ? Boolean.parseBoolean(args[2])
															: config.showNameOnList;
												}
												else
												{
													toggled = !config.hidden;
													list = config.showNameOnList;
												}
											}
										}
										else
										{
											if (!(sender instanceof Player)) return false;
											targetPlayer = (Player)sender;
											config = players.get(targetPlayer);
											list = config.showNameOnList;
											toggled = !config.hidden;
										}
										// Hiding or showing is applied for every online player,
										// the target included, before the stored flags are
										// updated. The show branch therefore still reads the old
										// showNameOnList.
										for (Player p : getServer().getOnlinePlayers()) {
											if (toggled)
											{
												HidePlayerForPlayer(p, targetPlayer, list);
											}
											else
											{
												ShowPlayerForPlayer(p, targetPlayer, config.showNameOnList);
											}
										}
										// With debug on, sound and particle effects mark the
										// target's spot, at the feet and one block higher.
										if (config.debug)
										{
											targetPlayer.getWorld().playEffect(targetPlayer.getLocation(), Effect.GHAST_SHOOT, 0);
											targetPlayer.getWorld().playEffect(targetPlayer.getLocation().add(0.0D, 1.0D, 0.0D), Effect.ENDER_SIGNAL, 0);
										}
										// The flags are saved so that joins and teleports can
										// apply the same state again through the listeners.
										config.hidden = toggled;
										config.showNameOnList = list;
										
										sender.sendMessage("Invisibility mode toggled " + (toggled ? "on" : "off") + " for player " + targetPlayer.getName() + ".");
									}
									else if (command.getName().equalsIgnoreCase("hat"))
									{
										Player target = null;
										if ((sender instanceof Player)) target = (Player)sender;
										String[] split;
										// One argument puts the item on the sender. Two or more
										// make the first argument a player name and the second the
										// item.
										if (args.length == 1) {
											split = args[0].split(":");
										} else if (args.length >= 2) {
											target = getServer().getPlayer(args[0]);
											if (target == null)
											{
												sender.sendMessage("Unknown player!");
												return true;
											}
											split = args[1].split(":");
										} else {
											return false;
										}
										if (target == null) return false;
										short dmg = 0;
										int id;
										try
										{
											// The item is "id[:data]". Example: "35:14" gives id
											// 35 with data 14, and a data value beyond the short
											// range returns false.
											if (split.length < 1) return false;
											id = Integer.parseInt(split[0]);
											if (split.length >= 2) dmg = Short.parseShort(split[1]);
										}
										catch (NumberFormatException e)
										{
											return false;
										}
										ItemStack item = new ItemStack(id, 1, dmg);
										// setHelmet replaces whatever the target was wearing on
										// the head.
										target.getInventory().setHelmet(item);
									}
									else if (command.getName().equalsIgnoreCase("put"))
									{
										// Arguments are either "block[:data]" alone, placed at the
										// sender's origin, or followed by three coordinates
										// handled by ApplyLocation.
										if ((args.length != 1) && (args.length != 4)) return false;
										// The pattern is anchored only at the start and both the
										// colon and the digits are optional. Example: "wool:14"
										// gives "wool" and "14", while "stone:x" gives "stone"
										// with an empty data group, so the data is 0.
										Pattern pattern = Pattern.compile("^([A-Za-z0-9_]+):?([0-9]*)");
										Matcher matcher = pattern.matcher(args[0]);
										if (!matcher.find()) return false;
										Material material = Material.matchMaterial(matcher.group(1));
										if (material == null)
										{
											sender.sendMessage("Unknown block.");
											return true;
										}
										byte damage = 0;
										if (!matcher.group(2).isEmpty())
										{
											try
											{
												// Data must fit in a byte, so values above 127 make
												// the command return false.
												damage = Byte.parseByte(matcher.group(2));
											}
											catch (NumberFormatException e)
											{
												return false;
											}
										}
										if (args.length == 4)
										{
											location = ApplyLocation(location, world, args[1], args[2], args[3]);
										}
										// The type is set before the data, because setting the
										// type resets the block's data.
										location.getBlock().setType(material);
										location.getBlock().setData(damage);
									}
									else
									{
										if (command.getName().equalsIgnoreCase("pop"))
										{
											// Allowed forms are: no arguments, an effect flag
											// alone, three coordinates, or an effect flag followed
											// by three coordinates.
											if ((args.length != 0) && (args.length != 1) && (args.length != 3) && (args.length != 4)) return false;
											boolean effect = false;
											if (args.length == 1)
											{
												effect = parseBoolean(args[0]);
											}
											else if (args.length == 3)
											{
												location = ApplyLocation(location, world, args[0], args[1], args[2]);
											}
											else if (args.length == 4)
											{
												effect = parseBoolean(args[0]);
												location = ApplyLocation(location, world, args[1], args[2], args[3]);
											}
											if (effect) {
												// The block's type id is read before breakNaturally,
												// so the step-sound effect shows the particles and
												// sound of the block that is about to break.
												world.playEffect(location, Effect.STEP_SOUND, location.getBlock().getTypeId());
											}
											// breakNaturally turns the block to air and drops its
											// items as if it had been mined.
											location.getBlock().breakNaturally();
										}
										else if (command.getName().equalsIgnoreCase("sound"))
										{
											// Allowed counts are 1 to 3 arguments (sound, volume,
											// pitch) or exactly 6, where the last three are
											// coordinates.
											if (((args.length < 1) || (args.length > 3)) && (args.length != 6)) return false;
											Sound snd = null;
											try
											{
												// Sound.valueOf needs the exact constant name in its
												// own case. If that fails, the argument is read as
												// an index into Sound.values(), and an index out of
												// range leaves snd null.
												snd = Sound.valueOf(args[0]);
											}
											catch (IllegalArgumentException e)
											{
												Sound[] values = Sound.values();
												try
												{
													int id = Integer.parseInt(args[0]);
													if ((id >= 0) && (id < values.length)) {
														snd = values[id];
													}
												}
												catch (NumberFormatException e2)
												{
													return false;
												}
											}
											if (snd == null)
											{
												sender.sendMessage("Unknown sound.");
												return true;
											}
											// Volume and pitch both default to 1.0 when they are
											// not given.
											float volume = 1.0F;
											float pitch = 1.0F;
											if (args.length >= 2) {
												try
												{
													volume = Float.parseFloat(args[1]);
												}
												catch (NumberFormatException e)
												{
													return false;
												}
											}
											if (args.length >= 3) {
												try
												{
													pitch = Float.parseFloat(args[2]);
												}
												catch (NumberFormatException e)
												{
													return false;
												}
											}
											if (args.length == 6) {
												location = ApplyLocation(location, world, args[3], args[4], args[5]);
											}
											world.playSound(location, snd, volume, pitch);
										}
									}
								}
							}
						}
					}
				}
			}
			else if (command.getName().equalsIgnoreCase("enchant"))
			{
				// Only command blocks reach this branch, because Player senders took the one
				// above; it repeats the player handlers. A command block is not a Player, so the
				// target stays null unless a player name is given; otherwise the command returns
				// false.
				if (args.length < 1) { return false;
				}
				Player target = null;
				
				if ((sender instanceof Player)) target = (Player)sender;
				int start = 0;
				if (args.length >= 4)
				{
					target = getServer().getPlayer(args[0]);
					if (target == null)
					{
						sender.sendMessage("Invalid player!");
						return true;
					}
					start = 1;
				}
				int id = 0;
				try
				{
					id = Integer.parseInt(args[start]);
				}
				catch (NumberFormatException e)
				{
					
					target = getServer().getPlayer(args[0]);
					if ((start != 1) && (target != null) && (args.length >= 2)) {
						start = 1;
						try { id = Integer.parseInt(args[start]); } catch (NumberFormatException e2) { return false; }
					} else return false;
				}
				if (target == null) { return false;
				}
				Enchantment enchantment = Enchantment.getById(id);
				if (enchantment == null)
				{
					sender.sendMessage("Unknown enchantment!");
					return true;
				}
				
				int level = 1;
				if (args.length >= start + 2) try
				{
					level = Integer.parseInt(args[(start + 1)]);
				}
				catch (NumberFormatException e)
				{
					if (args[(start + 1)].equalsIgnoreCase("max")) {
						level = enchantment.getMaxLevel();
					} else if (args[(start + 1)].equalsIgnoreCase("min")) {
						level = enchantment.getStartLevel();
					} else return false;
				}
				ItemStack item = target.getItemInHand();
				if (item == null)
				{
					sender.sendMessage("The player isn't holding an item.");
					return true;
				}
				try
				{
					ItemMeta meta = item.getItemMeta();
					if ((meta instanceof EnchantmentStorageMeta))
					{
						if (level == 0) {
							((EnchantmentStorageMeta)meta).removeStoredEnchant(enchantment);
						} else {
							((EnchantmentStorageMeta)meta).addStoredEnchant(enchantment, level, true);
						}
						item.setItemMeta(meta);
					}
					else if (level == 0)
					{
						item.removeEnchantment(enchantment);
					}
					else
					{
						item.addUnsafeEnchantment(enchantment, level);
					}
				}
				catch (Exception e)
				{
					sender.sendMessage(ChatColor.RED + e.getMessage());
					return true;
				}
			}
			else
			{
				if (command.getName().equalsIgnoreCase("wolf"))
				{
					// Same spawning as the player branch: the named player is both the spawn point
					// and the owner.
					if (args.length < 1) return false;
					boolean baby = false;
					Player target = getServer().getPlayer(args[0]);
					if (target == null)
					{
						sender.sendMessage("Unknown player!");
						return true;
					}
					if (args.length >= 2) {
						baby = (args[1].equalsIgnoreCase("yes")) || (args[1].equalsIgnoreCase("true"));
					}
					Wolf wolf = target.getWorld().spawn(target.getLocation(), Wolf.class);
					wolf.setTamed(true);
					wolf.setOwner(target);
					if (baby) {
						wolf.setBaby();
					}
				}
				else if (command.getName().equalsIgnoreCase("cat"))
				{
					if (args.length < 1) return false;
					Player target = getServer().getPlayer(args[0]);
					Ocelot.Type type = Ocelot.Type.WILD_OCELOT;
					boolean baby = false;
					if (target == null)
					{
						sender.sendMessage("Unknown player!");
						return true;
					}
					if (args.length >= 2)
					{
						try
						{
							int code = Integer.parseInt(args[1]);
							type = Ocelot.Type.getType(code);
						}
						catch (NumberFormatException e)
						{
							return false;
						}
						if (args.length >= 3) {
							baby = (args[2].equalsIgnoreCase("yes")) || (args[2].equalsIgnoreCase("true"));
						}
					}
					Ocelot ocelot = target.getWorld().spawn(target.getLocation(), Ocelot.class);
					ocelot.setTamed(true);
					ocelot.setOwner(target);
					ocelot.setCatType(type);
					if (baby) {
						ocelot.setBaby();
					}
				}
				else
				{
					if (command.getName().equalsIgnoreCase("vanish"))
					{
						Player targetPlayer;
						PlayerConfig config;
						boolean toggled;
						boolean list;
						// A command block must name an online player. An unknown name or no
						// argument at all returns false, since the sender-only forms need a
						// Player.
						if (args.length >= 1)
						{
							Player testPlayer = getServer().getPlayer(args[0]);
							if ((testPlayer == null) && ((sender instanceof Player)))
							{
								targetPlayer = (Player)sender;
								config = players.get(targetPlayer);
								if (args[0].equalsIgnoreCase("on")) {
									toggled = true;
								} else if (args[0].equalsIgnoreCase("off")) {
									toggled = false;
								} else {
									return false;
								}
								list = args.length >= 2 ? parseBoolean(args[1])
										: config.showNameOnList;
							}
							else
							{
								if (testPlayer == null) return false;
								targetPlayer = testPlayer;
								config = players.get(targetPlayer);
								if (args.length >= 2)
								{
									if (args[1].equalsIgnoreCase("on")) {
										toggled = true;
									} else if (args[1].equalsIgnoreCase("off")) {
										toggled = false;
									} else {
										return false;
									}
									list = args.length >= 3 ? Boolean.parseBoolean(args[2])
											: config.showNameOnList;
								}
								else
								{
									toggled = !config.hidden;
									list = config.showNameOnList;
								}
							}
						}
						else
						{
							if (!(sender instanceof Player)) return false;
							targetPlayer = (Player)sender;
							config = players.get(targetPlayer);
							list = config.showNameOnList;
							toggled = !config.hidden;
						}
						for (Player p : getServer().getOnlinePlayers()) {
							if (toggled)
							{
								HidePlayerForPlayer(p, targetPlayer, list);
							}
							else
							{
								ShowPlayerForPlayer(p, targetPlayer, config.showNameOnList);
							}
						}
						if (config.debug)
						{
							targetPlayer.getWorld().playEffect(targetPlayer.getLocation(), Effect.GHAST_SHOOT, 0);
							targetPlayer.getWorld().playEffect(targetPlayer.getLocation().add(0.0D, 1.0D, 0.0D), Effect.ENDER_SIGNAL, 0);
						}
						config.hidden = toggled;
						config.showNameOnList = list;
						
						sender.sendMessage("Invisibility mode toggled " + (toggled ? "on" : "off") + " for player " + targetPlayer.getName() + ".");
					}
					else if (command.getName().equalsIgnoreCase("hat"))
					{
						// A command block must use the two-argument form with a player name; the
						// one-argument form leaves the target null and returns false.
						Player target = null;
						if ((sender instanceof Player)) target = (Player)sender;
						String[] split;
						if (args.length == 1) {
							split = args[0].split(":");
						} else if (args.length >= 2) {
							target = getServer().getPlayer(args[0]);
							if (target == null)
							{
								sender.sendMessage("Unknown player!");
								return true;
							}
							split = args[1].split(":");
						} else {
							return false;
						}
						if (target == null) return false;
						short dmg = 0;
						int id;
						try
						{
							if (split.length < 1) return false;
							id = Integer.parseInt(split[0]);
							if (split.length >= 2) dmg = Short.parseShort(split[1]);
						}
						catch (NumberFormatException e)
						{
							return false;
						}
						ItemStack item = new ItemStack(id, 1, dmg);
						target.getInventory().setHelmet(item);
					}
					else if (command.getName().equalsIgnoreCase("put"))
					{
						// Without coordinates, the block goes to the origin from getSenderData,
						// the centre of the block above the command block.
						if ((args.length != 1) && (args.length != 4)) return false;
						Pattern pattern = Pattern.compile("^([A-Za-z0-9_]+):?([0-9]*)");
						Matcher matcher = pattern.matcher(args[0]);
						if (!matcher.find()) return false;
						Material material = Material.matchMaterial(matcher.group(1));
						if (material == null)
						{
							sender.sendMessage("Unknown block.");
							return true;
						}
						byte damage = 0;
						if (!matcher.group(2).isEmpty())
						{
							try
							{
								damage = Byte.parseByte(matcher.group(2));
							}
							catch (NumberFormatException e)
							{
								return false;
							}
						}
						if (args.length == 4)
						{
							location = ApplyLocation(location, world, args[1], args[2], args[3]);
						}
						location.getBlock().setType(material);
						location.getBlock().setData(damage);
					}
					else
					{
						if (command.getName().equalsIgnoreCase("pop"))
						{
							// Coordinates here are relative to the command block origin, so "~ ~-1
							// ~" points at the command block itself.
							if ((args.length != 0) && (args.length != 1) && (args.length != 3) && (args.length != 4)) return false;
							boolean effect = false;
							if (args.length == 1)
							{
								effect = parseBoolean(args[0]);
							}
							else if (args.length == 3)
							{
								location = ApplyLocation(location, world, args[0], args[1], args[2]);
							}
							else if (args.length == 4)
							{
								effect = parseBoolean(args[0]);
								location = ApplyLocation(location, world, args[1], args[2], args[3]);
							}
							if (effect) {
								world.playEffect(location, Effect.STEP_SOUND, location.getBlock().getTypeId());
							}
							location.getBlock().breakNaturally();
						}
						else if (command.getName().equalsIgnoreCase("sound"))
						{
							// Same argument rules as the player version; the sound plays in the
							// command block's world.
							if (((args.length < 1) || (args.length > 3)) && (args.length != 6)) return false;
							Sound snd = null;
							try
							{
								snd = Sound.valueOf(args[0]);
							}
							catch (IllegalArgumentException e)
							{
								Sound[] values = Sound.values();
								try
								{
									int id = Integer.parseInt(args[0]);
									if ((id >= 0) && (id < values.length)) {
										snd = values[id];
									}
								}
								catch (NumberFormatException e2)
								{
									return false;
								}
							}
							if (snd == null)
							{
								sender.sendMessage("Unknown sound.");
								return true;
							}
							float volume = 1.0F;
							float pitch = 1.0F;
							if (args.length >= 2) {
								try
								{
									volume = Float.parseFloat(args[1]);
								}
								catch (NumberFormatException e)
								{
									return false;
								}
							}
							if (args.length >= 3) {
								try
								{
									pitch = Float.parseFloat(args[2]);
								}
								catch (NumberFormatException e)
								{
									return false;
								}
							}
							if (args.length == 6) {
								location = ApplyLocation(location, world, args[3], args[4], args[5]);
							}
							world.playSound(location, snd, volume, pitch);
						}
					}
				}
			}
		}
		// Successful commands and senders that are not operators both end here, so no usage text
		// is shown.
		return true;
	}
	
	/**
	 * Builds a new Location in the given world from three coordinate strings, each resolved
	 * against the matching axis of the given location. The pitch and yaw of the input are not
	 * carried over.
	 */
	public static Location ApplyLocation(Location location, World world, String loc1, String loc2, String loc3)
	{
		double x = location.getX();
		double y = location.getY();
		double z = location.getZ();
		x = ApplyLocationPart(x, loc1);
		y = ApplyLocationPart(y, loc2);
		z = ApplyLocationPart(z, loc3);
		return new Location(world, x, y, z);
	}
	
	/**
	 * Parses three absolute coordinates as given, with no centring and no "~" handling. A
	 * non-number makes Double.parseDouble throw NumberFormatException.
	 */
	public static Location CreateLocation(World world, String loc1, String loc2, String loc3)
	{
		return new Location(world, Double.parseDouble(loc1), Double.parseDouble(loc2), Double.parseDouble(loc3));
	}
	
	// "~" prefix is relative to the current coordinate; plain integers snap to the block centre
	private static double ApplyLocationPart(double initial, String value)
	{
		// Examples with a current value of 64.3: "~" adds 0 and gives 64.3, "~2" gives 66.3, "10"
		// gives 10.5, and "10.25" gives 10.25.
		if (value.startsWith("~"))
		{
			// A bare "~" is changed to "0", so parseDouble below adds nothing to the current
			// coordinate.
			value = value.length() == 1 ? "0" : value.substring(1);
		}
		else
		{
			try
			{
				// The parse only tests whether the text is a whole number; its result is not used.
				Integer.parseInt(value);
				initial = 0.5D;
			}
			catch (NumberFormatException e)
			{
				// Decimal values are taken as they are, with no centring.
				initial = 0.0D;
			}
		}
		// Text that is not a number reaches parseDouble and throws NumberFormatException to the
		// caller.
		return initial + Double.parseDouble(value);
	}
	
	/**
	 * Joins the strings with the delimiter placed only between them. Example: ["a", "b", "c"] with
	 * " " gives "a b c", and an empty array gives the empty string.
	 */
	public static String join(String[] arr, String delimiter)
	{
		StringBuffer buffer = new StringBuffer();
		boolean first = true;
		for (int i = 0; i < arr.length; i++)
		{
			if (first) {
				first = false;
			} else {
				buffer.append(delimiter);
			}
			buffer.append(arr[i]);
		}
		return buffer.toString();
	}
	
	/**
	 * Stops main from seeing target by calling Player.hidePlayer.
	 */
	public void HidePlayerForPlayer(Player main, Player target, boolean showonlist)
	{
		main.hidePlayer(target);
	}
	
	/**
	 * Lets main see target again by calling Player.showPlayer.
	 */
	public void ShowPlayerForPlayer(Player main, Player target, boolean showonlist)
	{
		main.showPlayer(target);
	}
	
	/**
	 * The sender view that getSenderData builds. It holds op status, the world to act in, and the
	 * origin location that relative coordinates are resolved from.
	 */
	interface CommandSenderData
	{
		boolean isOp();
		
		Location getLocation();
		
		World getWorld();
	}
}
