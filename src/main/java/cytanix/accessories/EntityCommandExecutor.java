/*
 * Handles three operator-only commands: one places and sets up tile-entity blocks, one spawns
 * configurable entities, and one removes an entity by id. onCommand gets the sender's location and
 * world through Accessories, then branches on the command name. tentity edits a block in place.
 * entity goes through EntityCommand, which parses a compact spec string and calls SpawnEntity once
 * for each requested copy. removeentity scans the sender's world. The spawner branch and the
 * spawning path both turn a user-supplied name into an entity class with DecodeEntityName, which
 * can also hand back default metadata. The entityTypes map is filled once in the constructor and
 * is only read afterwards.
 */
package cytanix.accessories;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Art;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.block.Jukebox;
import org.bukkit.block.NoteBlock;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.Boat;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.ComplexEntityPart;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Egg;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.EnderSignal;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Fish;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Horse;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Pig;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Snowman;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Squid;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.entity.minecart.PoweredMinecart;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public class EntityCommandExecutor implements CommandExecutor {
	final Accessories plugin;
	
	/**
	 * Reverse lookup from entity class to its EntityType, used by the spawner branch to decide
	 * whether a class can be given to a spawner. Because put overwrites, when several types share
	 * one class the last one in EntityType.values() order is kept.
	 */
	final HashMap<Class<? extends Entity>, EntityType> entityTypes = new HashMap<Class<? extends Entity>, EntityType>();
	
	public EntityCommandExecutor(Accessories plugin){
		this.plugin = plugin;
		// All three commands must be declared for the plugin, because the result of getCommand is
		// used directly with no null check.
		plugin.getCommand("entity").setExecutor(this);
		plugin.getCommand("tentity").setExecutor(this);
		plugin.getCommand("removeentity").setExecutor(this);
		
		EntityType[] types = EntityType.values();
		for (EntityType type : types) {
			entityTypes.put(type.getEntityClass(), type);
		}
	}
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String alias, String[] args) {
		// Returning false makes Bukkit show the command's usage text, so non-operators get that
		// instead of a message.
		if (sender.isOp() != true) return false;
		
		Accessories.CommandSenderData senderdata = Accessories.getSenderData(plugin, sender); 
		// Without sender data there is no location to act on, so the command is refused.
		if (senderdata == null) return false;
		
		Location location = senderdata.getLocation();
		
		World world = senderdata.getWorld();
		
		
		if (command.getName().equalsIgnoreCase("tentity")) {
			// Accepts exactly one argument (the spec, used at the sender's location) or four or
			// more (the spec plus x, y, z); zero, two or three arguments are refused.
			if (args.length != 1 && args.length < 4) return false;
			
			// Group 1 is the tile name and group 2 the optional text after a colon; for example
			// "noteblock:12" gives name "noteblock" and meta "12", while "jukebox" gives an empty
			// meta.
			Pattern pattern = Pattern.compile("^([A-Za-z0-9_]+):?([A-Za-z0-9_]*)");
			Matcher matcher = pattern.matcher(args[0]);
			if (!matcher.find()) return false;
			String name = matcher.group(1);
			
			String meta = matcher.group(2);
			
			// Coordinates are applied only with exactly four arguments; with five or more this
			// command keeps the sender's own location.
			if (args.length == 4) location = Accessories.ApplyLocation(location, world,args[1],args[2],args[3]); 
			
			if (name.equalsIgnoreCase("sign")) {
				// The block type is set before getState so that the cast to the tile-state class
				// matches the new block.
				location.getBlock().setType(Material.SIGN_POST);
				
				Sign state = (Sign)(location.getBlock().getState());
				
				// Meta is split on newline characters and piece i is written to sign line i.
				for (int i=0;i<meta.split("\\n").length;i++) {
					String line = meta.split("\\n")[i];
					state.setLine(i, line);
				}
				state.update();
			} else
			if (	name.equalsIgnoreCase("monsterspawner") || 
					name.equalsIgnoreCase("mobspawner") ||
					name.equalsIgnoreCase("creaturespawner")) {
				location.getBlock().setType(Material.MOB_SPAWNER);
				
				CreatureSpawner state = (CreatureSpawner)(location.getBlock().getState());
				
				// Passing null for metaref means no default metadata is wanted; only the class
				// matters here.
				Class<? extends Entity> type = DecodeEntityName(meta, null);
				
				if (type == null) {
					sender.sendMessage("\"" + meta + "\" is not valid entity name.");
					return true;
				}
				
				// Spawner types come only from the reverse map, so a class with no EntityType
				// entry is rejected with a message.
				if (!entityTypes.containsKey(type)) {
					sender.sendMessage("\"" + type.getSimpleName() + "\" cannot be spawned through mob spawner.");
					return true;
				}
				
				state.setSpawnedType(entityTypes.get(type));
			} else 
			if (name.equalsIgnoreCase("jukebox")) {
				location.getBlock().setType(Material.JUKEBOX);
				Jukebox state = (Jukebox)(location.getBlock().getState());
				
				Material playing = null;
				// Meta is first read as a numeric material id and, if it is not a number, looked
				// up as a material name; an unknown id or name leaves playing null.
				try {
					int id = Integer.parseInt(meta);
					playing = Material.getMaterial(id);
				} catch (NumberFormatException e) {
					playing = Material.getMaterial(meta);
				}
				state.setPlaying(playing);
			} else
			if(name.equalsIgnoreCase("noteblock")){
				// The note is parsed before the block is touched, so an unparsable value returns
				// the usage result and leaves the world unchanged.
				byte note = 0;
				try {
					note = Byte.parseByte(meta);
				} catch (NumberFormatException e) {
					return false;
				}
				
				location.getBlock().setType(Material.NOTE_BLOCK);
				NoteBlock state = (NoteBlock)(location.getBlock().getState());
				// Any exception from setRawNote is shown to the sender in red, but by then the
				// note block has already been placed.
				try{
					state.setRawNote(note);
				}catch(Exception e){
					sender.sendMessage(
			                ChatColor.RED + e.getMessage());
					return true;
				}
			}else
			{
				sender.sendMessage('"' + name + "\"is not valid tile entity name.");
			}
			
			return true;
			
		} else 
		
		if (command.getName().equalsIgnoreCase("entity")) {
			// No child is passed at top level; EntityCommand supplies one only when it recurses to
			// spawn a mount.
			return EntityCommand(sender, location, world, args, null); 
		} else 
			
		if (command.getName().equalsIgnoreCase("removeentity")) {
			if (args.length == 0) { 
				return false;
			} else {
				// Only entities in the sender's world are searched, and the first one with a
				// matching id is removed; a non-numeric id returns false so the usage text is
				// shown.
				try {
					int id = Integer.parseInt(args[0]);
					for (Entity entity : world.getEntities())
					{
						if (entity.getEntityId() == id) {
							entity.remove();
							sender.sendMessage("Entity was removed.");
							return true;
						}
					}
					sender.sendMessage("Can't find this entity.");
					return true;
				} catch (NumberFormatException e) {
					return false;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Spawns count copies of the spec in args[0]. When the spec has a /parent part, it recursively
	 * spawns a parent for each copy and seats that copy on it. child is the entity from the level
	 * above that must ride whatever this call spawns, or null at top level.
	 */
	public boolean EntityCommand(CommandSender sender, Location location, World world, String[] args, Entity child) {
		if (args.length != 1 && args.length < 4) return false;
		
		int count = 1;
		int age = 0;
		
		// [count*]name[:meta][;displayname[,age]][/parent]
		Pattern pattern = Pattern.compile("^(?:([0-9]+)\\*)?([A-Za-z0-9_]+)(?::([A-Za-z0-9_,]+))?(?:;([A-Za-z0-9_\\-+]+)(?:,((?:\\+|-)?[0-9]+))?)?(?:/(.+))?$");
		
		// Example: "3*zombie:1;Bob,-1/pig" yields count 3, name zombie, meta "1", display name
		// Bob, age -1 and parent spec "pig". No earlier group can hold a slash, so the parent
		// group takes everything after the first one; "a/b/c" leaves "b/c" for the next level.
		Matcher matcher = pattern.matcher(args[0]);
		if (!matcher.find()) return false;
		String countstr = matcher.group(1);
		String name = matcher.group(2);
		
		String meta = matcher.group(3);
		String dispname = matcher.group(4);
		String agestr = matcher.group(5);
		String parentstr = matcher.group(6);
		
		dispname = dispname==null?"":dispname;
		parentstr = parentstr==null?"":parentstr;
		
		
		// The name is checked before any number is parsed, so an unknown name gets a message
		// rather than the usage result.
		if (DecodeEntityName(name, null) == null) {
			sender.sendMessage("\"" + name + "\" is not valid entity name.");
			return true;
		}
		
		try {
			// A count or age too large for an int also throws NumberFormatException and ends in
			// the usage result.
			if (countstr!=null && !countstr.isEmpty()) count = Integer.parseInt(countstr);
			if (agestr!=null && !agestr.isEmpty()) age = Integer.parseInt(agestr);
		} catch (NumberFormatException e) {
			return false;
		}
		
		// Recursive calls pass a one-element array, so they skip this step and reuse the location
		// already adjusted here.
		if (args.length >= 4) location = Accessories.ApplyLocation(location,world,args[1],args[2],args[3]);
		
		Entity entity;
		// A count of 0 spawns nothing and still returns true.
		for (int i=1;i<=count;i++) {
			entity = SpawnEntity(name, world, location, sender, meta, age, dispname);
			if (entity != null) {
				sender.sendMessage("Spawned " + DecodeEntityName(name, null).getSimpleName() + " with id " + entity.getEntityId());
				
			}
			// The entity just spawned becomes the mount and child rides it.
			if (child != null && entity != null) {
				entity.setPassenger(child);
			}
			
			// Trace for "a/b" with count 2: each pass spawns one a, then the recursion spawns one
			// b and seats that a on it, giving two separate pairs. If a spawn returned null, the
			// recursion still runs with a null child, so the parent appears with no rider.
			if (!parentstr.isEmpty()) {
				String newargs[] = new String[1];
				newargs[0] = parentstr;
				EntityCommand(sender, location, world, newargs, entity);
			}
		}
		
		return true;
	}
	
	
	/**
	 * Spawns one entity of the decoded type and applies the display name, the age and up to four
	 * comma-separated meta values to it. Returns null for an unknown name, an item id of 0, or a
	 * spawn that yields nothing.
	 */
	public Entity SpawnEntity(String name,World world, Location location, CommandSender sender, String meta, int age, String dispname) {
		AtomicReference<String> metaref = new AtomicReference<String>(null);
		Class<? extends Entity> type = DecodeEntityName(name,metaref);
		Player player = null; if (sender instanceof Player) player = (Player)sender;
		
		if (type == null) return null;
		// Meta from the spec takes priority; the decoded default is used only when the spec gave
		// none, so "xp" with no meta spawns an orb with meta "1".
		if (meta == null || meta.isEmpty()) meta = metaref.get();
		if (meta == null) meta = "";
		
		// String.split drops trailing empty parts, and each missing or empty part becomes "0".
		// Example: "5,,2" gives meta1 5, meta2 0, meta3 2 and meta4 0; an empty meta gives four
		// zeros.
		String[] split = meta.split(","); 
		String meta1="",meta2="",meta3="",meta4="";
		if (split.length >= 1) {
			meta1 = split[0];
			if (split.length >= 2) {
				meta2 = split[1];
				if (split.length >= 3) {
					meta3 = split[2];
					if (split.length >= 4) {
						meta4 = split[3];
					}
				}
			}
		}
		if (meta1.isEmpty()) meta1 = "0";
		if (meta2.isEmpty()) meta2 = "0";
		if (meta3.isEmpty()) meta3 = "0";
		if (meta4.isEmpty()) meta4 = "0";
		
		
		Entity spawned;
		
		// This chain only chooses how the entity is created; the independent if blocks after it
		// configure the result, and more than one of them can apply to the same entity.
		if (type == LightningStrike.class) {
			//meta1 can be 0 or 1, which will spawn visual or usual strike
			if (meta1.equals("1")) {
				spawned = world.strikeLightning(location);
			} else {
				spawned = world.strikeLightningEffect(location);
			}
		} else 
		if (type == ComplexEntityPart.class){
			spawned = CBApi.SpawnComplexEntityPart(world, location);
		} else
		if (type == Item.class) {
			/* 
			meta1 - Item ID
			meta2 - Item damage (optional)
			*/
			if (meta1.equals("0")) {
				// Because an empty meta1 becomes "0", an item spec with no meta is refused here.
				sender.sendMessage("Value can't be 0!");
				return null;
			}
			// A single item is dropped, with meta2 as its damage value.
			spawned = world.dropItem(location, 
					new ItemStack(Integer.parseInt(meta1), 1, Short.parseShort(meta2)) );
		} else if (type == FallingBlock.class) {
			/*
			meta1 - Material id (integer)
			meta2 - Material data (byte)
			*/
			spawned = world.spawnFallingBlock(new Location(world,location.getBlockX()+0.5, 
															location.getBlockY(), 
															location.getBlockZ()+0.5), Integer.parseInt(meta1), Byte.parseByte(meta2));
		} else if (type == EnderCrystal.class) {
			// The target block becomes bedrock, and the crystal spawns at that block's horizontal
			// center at the block's own y.
			location.getBlock().setType(Material.BEDROCK);
			spawned = world.spawn(new Location(world,location.getBlockX()+0.5, 
												location.getBlockY(), 
												location.getBlockZ()+0.5), type);
		} else if (type == TNTPrimed.class) {
			// TNT is centered on the block in x and z but keeps the exact y, whereas the crystal
			// and the falling block snap y to the block.
			spawned = world.spawn(new Location(world,location.getBlockX()+0.5,
					location.getY(), 
					location.getBlockZ()+0.5), type);
		} else if (type == EnderPearl.class){
			spawned = CBApi.SpawnEnderPearl(world, location);
		} else {
			spawned = world.spawn(location,type);
		}
		
		// When no entity came back there is nothing to configure.
		if (spawned == null) return null;
		
		// Given entity name to living creature
		if (spawned instanceof LivingEntity && !dispname.isEmpty()) {
			((LivingEntity)spawned).setCustomName(dispname);
			((LivingEntity)spawned).setCustomNameVisible(true); 
		}
		
		// Each check from here on is independent, and the "0" defaults reach every setter that
		// applies; a villager with no meta gets profession 0.
		if (spawned instanceof Villager) { 
			((Villager)spawned).setProfession(Villager.Profession.getProfession(Integer.parseInt(meta1)));
		} 
		// meta1 sets the fuse ticks (80 by default when no meta was given) and meta2 decides
		// whether the explosion is incendiary.
		if (spawned instanceof TNTPrimed){
			((TNTPrimed)spawned).setFuseTicks(Integer.parseInt(meta1));
			((TNTPrimed)spawned).setIsIncendiary(Accessories.parseBoolean(meta2));
		}
		
		// The shooter is set only for a player sender; meta1 controls bounce.
		if (spawned instanceof Fish) {
			if (sender instanceof Player) ((Fish)spawned).setShooter(player);
			((Fish)spawned).setBounce(Accessories.parseBoolean(meta1));
		} 
		// Example: meta1 5 sets tamed (1) and angry (4) but not sitting; the owner is set only
		// when the wolf is tamed and the sender is a player.
		if (spawned instanceof Wolf) {
			// meta1 bits: 1 - tamed, 2 - sitting, 4 - angry
			int intmeta1 = Integer.parseInt(meta1);
			if ((intmeta1 & 1) != 0) {
				((Wolf)spawned).setTamed ((intmeta1 & 1) != 0);
				if (sender instanceof Player) ((Wolf)spawned).setOwner(player);
			}
			((Wolf)spawned).setSitting((intmeta1 & 2) != 0);
			((Wolf)spawned).setAngry((intmeta1 & 4) != 0);
		} 
		// A true meta1 gives a wither skeleton with a stone sword, otherwise a normal skeleton
		// with a bow; the held item is replaced in both cases.
		if (spawned instanceof Skeleton) {
			Skeleton skeleton = ((Skeleton)spawned);
			EntityEquipment equip = skeleton.getEquipment();
			if (Accessories.parseBoolean(meta1)) {
				skeleton.setSkeletonType(Skeleton.SkeletonType.WITHER);
				equip.setItemInHand(new ItemStack(Material.STONE_SWORD));
			} else {
				skeleton.setSkeletonType(Skeleton.SkeletonType.NORMAL);
				equip.setItemInHand(new ItemStack(Material.BOW));
			}
		}
		if (spawned instanceof ExperienceOrb) {
			((ExperienceOrb)spawned).setExperience(Integer.parseInt(meta1));
		}
		if (spawned instanceof Slime) {
			((Slime)spawned).setSize(Integer.parseInt(meta1));
		}
		if (spawned instanceof MagmaCube) {
			((MagmaCube)spawned).setSize(Integer.parseInt(meta1));
		}
		// meta1 is the carried material id and meta2 its data byte.
		if (spawned instanceof Enderman) {
			((Enderman)spawned).setCarriedMaterial(
					new MaterialData(Integer.parseInt(meta1), Byte.parseByte(meta2)) 
					);
		}
		if (spawned instanceof Pig) {
			((Pig)spawned).setSaddle(meta1.equals("1"));
		}
		// The true argument forces the art to be set.
		if (spawned instanceof Painting) {
			((Painting)spawned).setArt(Art.getById(Integer.parseInt(meta1)), true);
		}
		// age comes from the ",age" part of the spec and is 0 when that part is absent.
		if (spawned instanceof Ageable) {
			((Ageable)spawned).setAge(age);
		}
		if (spawned instanceof Projectile && sender instanceof Player) {
			((Projectile)spawned).setShooter(player);
		}
		// A negative age also makes a zombie a baby, and meta1 "1" makes it a zombie villager.
		if (spawned instanceof Zombie) {
			((Zombie)spawned).setVillager(meta1.equals("1"));
			((Zombie)spawned).setBaby(age < 0); 
		}
		if (spawned instanceof Creeper) {
			((Creeper)spawned).setPowered(meta1.equals("1"));
		}
		// Only a meta1 of exactly "1" tames the ocelot; the owner is set only for a player sender.
		if (spawned instanceof Ocelot && meta1.equals("1")) {
			((Ocelot)spawned).setTamed(true);
			if (sender instanceof Player) ((Ocelot)spawned).setOwner(player);
		}
		if (spawned instanceof Horse) {
			Horse horse = ((Horse)spawned);
			
			// Each of meta1 to meta3 is tried first as an index into the enum's values and then as
			// an exact constant name. A name matching no constant is ignored, and the horse keeps
			// its current value. Example: "1,WHITE,0,1" sets variant index 1, color WHITE and
			// style index 0, then tames the horse.
			try {horse.setVariant(Horse.Variant.values()[Integer.parseInt(meta1)]); }
			catch (NumberFormatException e) { try { horse.setVariant(Horse.Variant.valueOf(meta1));} catch (IllegalArgumentException e1) {}; }
			
			try { horse.setColor(Horse.Color.values()[Integer.parseInt(meta2)]); } 
			catch (NumberFormatException e) { try { horse.setColor(Horse.Color.valueOf(meta2));} catch (IllegalArgumentException e1) {}; }
			
			try { horse.setStyle(Horse.Style.values()[Integer.parseInt(meta3)]); } 
			catch (NumberFormatException e) { try { horse.setStyle(Horse.Style.valueOf(meta3));} catch (IllegalArgumentException e1) {} }
			
			// Taming also raises domestication to its maximum.
			if (Accessories.parseBoolean(meta4)) {
				horse.setDomestication(horse.getMaxDomestication());
				horse.setTamed(true);
			}
		}
		
		return spawned;
	}
	
	/**
	 * Turns an entity name, enum constant or numeric id into an entity class, trying the
	 * EntityType lookups first and a fixed alias list last. Returns null when nothing matches.
	 * When metaref is given, it also stores a default meta string for types that need a nonzero
	 * starting value.
	 */
	public Class<? extends Entity> DecodeEntityName(String name, AtomicReference<String> metaref) {
		Class<? extends Entity> clazz = null; EntityType type = null;
		
		// Lookups are tried in order: the type name, then the enum constant after upper-casing,
		// then a numeric id; each step runs only if the previous one found nothing.
		type = EntityType.fromName(name);
		
		if (type == null) try {
			type = EntityType.valueOf(name.toUpperCase()); 
		} catch (IllegalArgumentException e) {
			type = null;
		}
		
		if (type == null) try {
			int typeid = Integer.parseInt(name);
			type = EntityType.fromId(typeid);
		} catch (NumberFormatException e) {
			type = null;
		}
		
		/*Fall back to matching known entity names directly*/
		
		if (type==null) {
				 if (name.equalsIgnoreCase("arrow")) clazz = Arrow.class;
			else if (name.equalsIgnoreCase("bat")) clazz = Bat.class;
			else if (name.equalsIgnoreCase("boat")) clazz = Boat.class;
			else if (name.equalsIgnoreCase("blaze")) clazz = Blaze.class;
			else if (name.equalsIgnoreCase("horse")) clazz = Horse.class;
			else if (name.equalsIgnoreCase("cavespider")) clazz = CaveSpider.class;
			else if (name.equalsIgnoreCase("chicken")) clazz = Chicken.class;
			else if (name.equalsIgnoreCase("cow")) clazz = Cow.class;
			else if (name.equalsIgnoreCase("creeper")) clazz = Creeper.class;
			else if (name.equalsIgnoreCase("egg")) clazz = Egg.class;
			else if (name.equalsIgnoreCase("enderman")) clazz = Enderman.class;
			else if (name.equalsIgnoreCase("enderdragon")) clazz = EnderDragon.class;
			else if (name.equalsIgnoreCase("endercrystal")) clazz = EnderCrystal.class;
			else if (name.equalsIgnoreCase("endersignal")) clazz = EnderSignal.class;
			else if (name.equalsIgnoreCase("enderpearl")) clazz = EnderPearl.class;
			else if (name.equalsIgnoreCase("fallingblock")) clazz = FallingBlock.class;
			else if (name.equalsIgnoreCase("fallingsand")) clazz = FallingBlock.class;
			else if (name.equalsIgnoreCase("fallinggravel")) {
				// Returns early so that the falling-block default set further down does not
				// replace "13".
				if (metaref != null) metaref.set("13"); 
				return FallingBlock.class;
			}
			else if (name.equalsIgnoreCase("fireball")) clazz = Fireball.class;
			else if (name.equalsIgnoreCase("fish")) clazz = Fish.class;
			else if (name.equalsIgnoreCase("ghast")) clazz = Ghast.class;
			else if (name.equalsIgnoreCase("giant")) clazz = Giant.class;
			else if (name.equalsIgnoreCase("item")) clazz = Item.class;
			else if (name.equalsIgnoreCase("lightningstrike") ||
					 name.equalsIgnoreCase("lightningbolt") ||
					 name.equalsIgnoreCase("stormbolt")) clazz = LightningStrike.class;
			else if (name.equalsIgnoreCase("minecart")) clazz = Minecart.class;
			else if (name.equalsIgnoreCase("mooshroom") || 
					name.equalsIgnoreCase("mushroomcow")) clazz = MushroomCow.class;
			else if (name.equalsIgnoreCase("poweredminecart")) clazz = PoweredMinecart.class;
			else if (name.equalsIgnoreCase("storageminecart")) clazz = StorageMinecart.class;
			else if (name.equalsIgnoreCase("magmacube")) clazz = MagmaCube.class;
			else if (name.equalsIgnoreCase("painting")) clazz = Painting.class;
			else if (name.equalsIgnoreCase("pig")) clazz = Pig.class;
			else if (name.equalsIgnoreCase("pigzombie") || name.equalsIgnoreCase("zombiepigman")) clazz = PigZombie.class;
			else if (name.equalsIgnoreCase("primedtnt") || 
					 name.equalsIgnoreCase("tntprimed")||
					 name.equalsIgnoreCase("tnt")) clazz = TNTPrimed.class;
			else if (name.equalsIgnoreCase("sheep")) clazz = Sheep.class;
			else if (name.equalsIgnoreCase("silverfish")) clazz = Silverfish.class;
			else if (name.equalsIgnoreCase("skeleton")) clazz = Skeleton.class;
			else if (name.equalsIgnoreCase("slime")) clazz = Slime.class;
			else if (name.equalsIgnoreCase("snowball")) clazz = Snowball.class;
			else if (name.equalsIgnoreCase("snowman") || name.equalsIgnoreCase("snowgolem")) clazz = Snowman.class;
			else if (name.equalsIgnoreCase("spider")) clazz = Spider.class;
			else if (name.equalsIgnoreCase("squid")) clazz = Squid.class;
			else if (name.equalsIgnoreCase("villager")) clazz = Villager.class;
			else if (name.equalsIgnoreCase("wolf")) clazz = Wolf.class;
			else if (name.equalsIgnoreCase("witch")) clazz = Witch.class;
			else if (name.equalsIgnoreCase("wither")) clazz = Wither.class;
			else if (name.equalsIgnoreCase("xp") ||
					name.equalsIgnoreCase("xporb") ||
					name.equalsIgnoreCase("experienceorb")) clazz = ExperienceOrb.class;
			else if (name.equalsIgnoreCase("zombie")) clazz = Zombie.class;
			else if (name.equalsIgnoreCase("irongolem") || name.equalsIgnoreCase("golem")) clazz = IronGolem.class;
			else if (name.equalsIgnoreCase("ocelot") || name.equalsIgnoreCase("cat")) clazz = Ocelot.class;
		}
		else clazz = type.getEntityClass(); 
		// An EntityType with no entity class also arrives here as null.
		if (clazz == null) return null;
		
		// Defaults go only into metaref, and SpawnEntity uses them only when the spec carried no
		// meta of its own.
		if (metaref != null)
			if (FallingBlock.class.isAssignableFrom(clazz)) {
				metaref.set("12");
			} else if (ExperienceOrb.class.isAssignableFrom(clazz)) {
				metaref.set("1");
			} else if (Slime.class.isAssignableFrom(clazz) || MagmaCube.class.isAssignableFrom(clazz)) {
				metaref.set("1");
			} else if (TNTPrimed.class.isAssignableFrom(clazz)) {
				metaref.set("80"); // few seconds before explode
			}
		
		return clazz;
		
	}
}
