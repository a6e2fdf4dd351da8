/*
 * Entry point and shared state for every check. onEnable fills the static instance, plugin and
 * settings first, because each check's constructor reads them. It then builds each check, which
 * registers itself, its listener and its tasks, and adds its own listeners, packet listeners and
 * repeating tasks. Checks and tasks share the static collections below. Join and quit keep players
 * and each check's per-player data in step. flag, alert and setBack are the common routes for
 * raising a level, telling staff and moving a player. The remaining static helpers answer block,
 * ground and distance questions from a Location. onDisable reverses the registration.
 */
package ixveza;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

/**
 * The plug-in's main class: builds the configuration, creates every check,
 * registers the listeners and packet listeners, schedules the repeating tasks
 * and holds the state that the checks and tasks share.
 */
public class PluginCore extends JavaPlugin implements Listener {
	/**
	 * Both instance and plugin are set to the same object in onEnable. Both are null until then.
	 */
	public static PluginCore instance;
	public static PluginCore plugin;
	/**
	 * Built before the checks, because Checks copies this reference into each check's config.
	 */
	public static Settings settings;
	public static LogManager logManager;
	public static CommandRegistrar commands;
	public static VisibilityRules visibilityRules = new VisibilityRules();

	// server state
	public static double tps = 20.0D;
	public static double tpsRatio = 1.0D;
	public static int tickCounter;
	public static long tickRate = 1L;
	public static double multiplier = 1.0D;
	public static double speedScale = 1.0D;
	public static double decayRate = 1.0D;
	public static double blockOffset = 0.5D;
	public static int activeTaskCount;
	public static int boostLevel;
	public static long cooldownNanos = 1000000000L;
	/**
	 * One nanoTime slot per stage. advance with a stage outside 0 to 7 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static long[] stageTimes = new long[8];
	public static String zone;
	public static boolean bypassEnabled;
	public static boolean limitedMode;
	public static boolean alwaysExemptAbilities;
	public boolean keyFound;
	public String keyData;
	public String listKey;
	public static Location lastSafeLocation;

	// flow keys
	private static int counter = 1;
	private static int flag = 1;
	private static int mode = 1;
	private static int state = 0;

	// players and their records
	public static CopyOnWriteArrayList<Player> players = new CopyOnWriteArrayList<>();
	public static CopyOnWriteArrayList<Player> joinedPlayers = new CopyOnWriteArrayList<>();
	/**
	 * Concurrent because packet listeners can reach it outside the main thread.
	 */
	public static ConcurrentHashMap<String, PlayerData> playerDataByName = new ConcurrentHashMap<>();
	public static CopyOnWriteArrayList pendingActions = new CopyOnWriteArrayList<>();
	public static ArrayList<String> exemptPlayers = new ArrayList<>();
	public static ArrayList<String> exempt = new ArrayList<>();
	public static ArrayList<String> exemptNames = new ArrayList<>();
	public static ArrayList<String> ignoredNames = new ArrayList<>();
	public static ArrayList<String> notifyNames = new ArrayList<>();
	public static ArrayList<String> debugPlayers = new ArrayList<>();
	public static ArrayList<String> primaryToggleNames = new ArrayList<>();
	public static ArrayList<String> secondaryToggleNames = new ArrayList<>();
	public static ArrayList<String> recordingPlayers = new ArrayList<>();
	public static ArrayList<String> skipNames = new ArrayList<>();
	public static ArrayList<String> hitNames = new ArrayList<>();
	public static ArrayList<String> flagged = new ArrayList<>();
	public static ArrayList<String> flaggedNames = new ArrayList<>();
	public static ArrayList<String> suspects = new ArrayList<>();
	public static ArrayList<String> pendingRemovals = new ArrayList<>();
	public static ArrayList<String> pendingKeys = new ArrayList<>();
	public static ArrayList<String> pendingPlayers = new ArrayList<>();
	public static ArrayList<Player> damagedPlayers = new ArrayList<>();
	public static ArrayList<Player> exemptList = new ArrayList<>();
	public static ArrayList<Player> checks = new ArrayList<>();
	public static ArrayList<Player> tracked = new ArrayList<>();
	public static ArrayList<Player> forcedPlayers = new ArrayList<>();
	public static ArrayList<Player> reachPlayers = new ArrayList<>();
	public static HashMap<String, Double> timers = new HashMap<>();
	/**
	 * Read and written by flag and getLevel. A player's first flag stores 1.
	 */
	public static ConcurrentHashMap<String, Double> violationLevels = new ConcurrentHashMap<>();
	public static ConcurrentHashMap<Player, Double> playerCooldowns = new ConcurrentHashMap<>();
	public static HashMap<String, Double> balances = new HashMap<>();
	public static HashMap<String, Double> scores = new HashMap<>();
	public static HashMap<String, Double> fallScores = new HashMap<>();
	public static HashMap<String, Double> fallCounts = new HashMap<>();
	public static HashMap<String, Integer> counts = new HashMap<>();
	public static HashMap<String, Vector> lastPositions = new HashMap<>();
	public static HashMap<String, Double> flagCounts = new HashMap<>();
	public static HashMap<String, Double> warnings = new HashMap<>();
	public static HashMap<String, Double> hitLevels = new HashMap<>();
	public static HashMap<String, Double> hitScores = new HashMap<>();
	public static HashMap<String, Double> suspicion = new HashMap<>();
	public static HashMap<String, Double> violations = new HashMap<>();
	public static HashMap<String, Vector> velocities = new HashMap<>();
	/**
	 * Written by setBack and read by isRecentlyTeleported.
	 */
	public static HashMap<String, Long> setBackTimes = new HashMap<>();
	public static HashMap<String, Long> entryTimes = new HashMap<>();
	public static HashMap<String, Long> exitTimes = new HashMap<>();
	public static HashMap<String, Long> exemptUntil = new HashMap<>();
	public static HashMap<String, SampleWindow> samples = new HashMap<>();
	public static HashMap<Player, Location> placeLocations = new HashMap<>();
	public static HashMap<Player, Location> groundLocations = new HashMap<>();
	public static HashMap<Player, Vector> lastDirections = new HashMap<>();
	public static HashMap<Player, Double> aimViolations = new HashMap<>();
	public static ArrayList<Player> speedFlagged = new ArrayList<>();
	public static ArrayList<Player> bufferFlagged = new ArrayList<>();
	public static ArrayList<Player> distanceFlagged = new ArrayList<>();
	public static ArrayList<Player> limitFlagged = new ArrayList<>();
	public static HashMap<String, CopyOnWriteArrayList> trackedEntities = new HashMap<>();
	public static HashMap<String, Object> trackedPlayers = new HashMap<>();
	public static HashMap<String, LivingEntity> playerMobs = new HashMap<>();
	public static CopyOnWriteArrayList<LivingEntity> pendingEntities = new CopyOnWriteArrayList<>();
	public static HashMap<LivingEntity, Integer> entityTasks = new HashMap<>();
	public static ArrayList<Player> flaggedPlayers = new ArrayList<>();
	public static ArrayList<LivingEntity> mobs = new ArrayList<>();
	public static HashMap<String, BlockMark> marks = new HashMap<>();

	// type sets read by the checks
	public static HashSet<Object> ignoredCauses = new HashSet<>();
	public static HashSet<EntityType> ignoredTypes = new HashSet<>();
	public static HashSet<EntityType> hitboxTypes = new HashSet<>();
	public static HashSet<EntityType> excludedTypes = new HashSet<>();
	public static HashSet<EntityType> largeTypes = new HashSet<>();
	/**
	 * The ore materials that seed the two sets below.
	 */
	private static final List<Material> ORES = Arrays.asList(Material.COAL_ORE, Material.IRON_ORE, Material.GOLD_ORE,
			Material.REDSTONE_ORE, Material.LAPIS_ORE, Material.DIAMOND_ORE, Material.EMERALD_ORE);
	/**
	 * Each set copies the list, so adding to or removing from one leaves the other unchanged.
	 */
	public static HashSet<Material> MASKED_MATERIALS = new HashSet<>(ORES);
	public static HashSet<Material> revealTypes = new HashSet<>(ORES);
	public static HashSet<BlockType> solidBlocks = new HashSet<>();

	/**
	 * Keeps every listener added through register so onDisable can unregister them. Checks are
	 * unregistered through Checks.checks instead.
	 */
	private final ArrayList<Listener> listeners = new ArrayList<>();

	@Override
	public void onEnable() {
		// Must come first: every check constructor below reads instance, and setup schedules its
		// tasks against plugin.
		instance = this;
		plugin = this;
		settings = new Settings();
		// Each constructor registers its own check through Checks.enable, so the object needs no
		// variable. Later entries with the same class name would replace earlier ones.
		new AimAssist(getName(), getName());
		new AntiAuraListener(getName(), getName());
		new ArrowSpeedCheck(getName(), getName());
		new BlockPlaceCheck(getName(), getName());
		new CacheSender(getName(), getName());
		new CreativeItemGuard(getName(), getName());
		new DamageCheckListener(getName(), getName());
		new EventDispatcher(getName(), getName());
		new MovementCheck2(getName(), getName());
		new MovementGuard(getName(), getName());
		new PlayerListener(getName(), getName());
		new ProtocolHub(getName(), getName());
		new CheatEngine(getName(), getName());
		new MessageSender(getName(), getName());
		new EntityTracker(getName(), getName());
		new WorldTracker(getName(), getName());
		new CheckRegistry(getName(), getName());
		new FlyCheck(getName(), getName());
		new MainPlugin(getName(), getName());
		new Messenger(getName(), getName());
		new PacketHandler(getName(), getName());
		new Session(getName(), getName());
		new BlockChangeTask(getName(), getName());
		// Registers the join and quit handlers of this class.
		register(this);
		register(new GlideInteractListener());
		register(new VelocityListener());
		// Each module is built only when the plug-in with that name is loaded, so their classes
		// are not created without them.
		if (hasPlugin("MagicSpells"))
			register(new PlayerTimerModule());
		if (hasPlugin("Heroes"))
			register(new PlayerScheduler());
		if (hasPlugin("Magic"))
			register(new PlayerSessionModule());
		if (hasPlugin("CrackShot"))
			register(new PlayerEventListener());
		if (hasPlugin("mcMMO"))
			register(new AbilityChecker());
		// Built directly rather than through register, so it is not added to listeners and
		// onDisable does not unregister it from that list.
		if (hasPlugin("QualityArmory"))
			new CustomChargingHandler();
		BedrockPlayerChecker.getInstance();
		// Each packet listener gets this object twice: once as owner and once as the plug-in that
		// ProtocolLib files it under, which removePacketListeners uses on disable.
		ProtocolLibrary.getProtocolManager().addPacketListener(new ForwardingPacketListener(this, this, ListenerPriority.NORMAL, new PacketType[] { PacketType.Play.Client.USE_ENTITY }));
		ProtocolLibrary.getProtocolManager().addPacketListener(new ReceivingPacketListener(this, this, ListenerPriority.NORMAL, new PacketType[] { PacketType.Play.Client.ARM_ANIMATION }));
		// Four listeners share the two movement packet types. ProtocolLib runs all of them at
		// NORMAL priority for each packet.
		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketCounterListener(this, this, ListenerPriority.NORMAL, new PacketType[] { PacketType.Play.Client.POSITION, PacketType.Play.Client.POSITION_LOOK }));
		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketTimestampListener(this, this, ListenerPriority.NORMAL, new PacketType[] { PacketType.Play.Client.POSITION, PacketType.Play.Client.POSITION_LOOK }));
		ProtocolLibrary.getProtocolManager().addPacketListener(new MovementCheckListener(this, this, ListenerPriority.NORMAL, new PacketType[] { PacketType.Play.Client.POSITION, PacketType.Play.Client.POSITION_LOOK }));
		ProtocolLibrary.getProtocolManager().addPacketListener(new MovementPacketListener(this, this, ListenerPriority.NORMAL, new PacketType[] { PacketType.Play.Client.POSITION, PacketType.Play.Client.POSITION_LOOK }));
		// AfkTask runs every tick, and the four tasks after it once a second at 20 TPS. All start
		// on the first tick.
		schedule(new AfkTask(this), 1L);
		schedule(new BalanceDecayTask(this), 20L);
		schedule(new PlayerSweepTask(this), 20L);
		schedule(new PlayerTickTask(this, new ArrayList()), 20L);
		schedule(new ProximityScanner(this), 20L);
		// 72,000 ticks is one hour at 20 TPS.
		schedule(new RemoteListUpdater(this), 72000L);
		commands = new CommandRegistrar();
		// Until this line logManager is null and alert only messages staff.
		logManager = new LogManager();
		getLogger().addHandler(new ConsoleLogHandler(this));
	}

	@Override
	public void onDisable() {
		// Tasks are cancelled first so none runs on state that the next steps tear down.
		Bukkit.getScheduler().cancelTasks(this);
		for (Checks check : Checks.checks.values()) {
			// Each check gets its update call before its listener is unregistered.
			check.update();
			if (check instanceof Listener)
				HandlerList.unregisterAll((Listener) check);
		}
		for (Listener listener : listeners) {
			HandlerList.unregisterAll(listener);
		}
		listeners.clear();
		// Clearing the registry lets a later enable start from an empty map instead of mixing old
		// instances with new ones.
		Checks.checks.clear();
		ProtocolLibrary.getProtocolManager().removePacketListeners(this);
		// Both checks guard against an enable that failed before the command was made.
		if (commands != null && commands.command != null)
			commands.command.unregister(commands.getCommandMap());
	}

	void register(Listener listener) {
		Bukkit.getPluginManager().registerEvents(listener, this);
		listeners.add(listener);
	}

	/**
	 * Starts on the first tick after scheduling; period is in ticks.
	 */
	void schedule(Runnable task, long period) {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, task, 0L, period);
	}

	static boolean hasPlugin(String name) {
		return Bukkit.getPluginManager().getPlugin(name) != null;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		players.add(player);
		joinedPlayers.add(player);
		PlayerData.getOrCreate(player);
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		players.remove(event.getPlayer());
		for (Checks check : Checks.checks.values()) {
			check.onPlayerUpdate(event.getPlayer());
		}
	}

	/** Copies a default file of the jar into the data folder, unless it is there already. */
	public static void copyDefault(String name) throws IOException {
		File target = new File(instance.getDataFolder(), name);
		if (target.exists())
			return;
		try (InputStream in = instance.getResource(name)) {
			Files.copy(in, target.toPath());
		}
	}

	public static int getCounter() {
		return counter;
	}

	public static void setCounter(int value) {
		counter = value;
	}

	public static int getFlag() {
		return flag;
	}

	public static int getMode() {
		return mode;
	}

	public static int getState() {
		return state;
	}

	/**
	 * Stamps the current nanoTime into the given stage slot.
	 */
	public static void advance(int stage) {
		stageTimes[stage] = System.nanoTime();
	}

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * Widens the int tick counter to long.
	 */
	public static long getTick() {
		return tickCounter;
	}

	/** Flags a violation: raises the player's level and tells the staff and the console. */
	public static void flag(Player player, String check, String type, String detail, String kind, double value) {
		Double level = violationLevels.get(player.getName());
		violationLevels.put(player.getName(), level == null ? 1.0D : level + 1.0D);
		String message = player.getName() + " " + check + " " + type + " " + detail + " " + kind + (Double.isNaN(value) ? "" : " " + value);
		alert(message);
	}

	/**
	 * Passes NaN so that no value is printed.
	 */
	public static void flag(Player player, String check, String type, String detail, String kind) {
		flag(player, check, type, detail, kind, Double.NaN);
	}

	public static void alert(String message) {
		// Only online players whose names are in notifyNames get the message.
		for (Player staff : players) {
			if (notifyNames.contains(staff.getName()))
				staff.sendMessage(message);
		}
		if (logManager != null)
			logManager.log(message, MessageLevel.WARNING, "");
	}

	/** Sets a player back to a location and notes when. */
	public static void setBack(Player player, Location location, String reason, boolean notify) {
		setBackTimes.put(player.getName(), System.currentTimeMillis());
		player.teleport(location);
		if (notify && debugPlayers.contains(player.getName()))
			player.sendMessage(reason);
	}

	public static boolean isExempt(Player player) {
		return exemptPlayers.contains(player.getName()) || hasBypass(player);
	}

	/**
	 * Needs both the global switch and the player's name in ignoredNames.
	 */
	public static boolean hasBypass(Player player) {
		return bypassEnabled && ignoredNames.contains(player.getName());
	}

	public static boolean hasVelocity(Player player) {
		return velocities.containsKey(player.getName());
	}

	/**
	 * Drops the player from players and the three player-keyed maps. forgetPlayer below clears
	 * placeLocations only.
	 */
	public static void forget(Player player) {
		players.remove(player);
		placeLocations.remove(player);
		groundLocations.remove(player);
		playerCooldowns.remove(player);
	}

	public static void forgetPlayer(Player player) {
		placeLocations.remove(player);
	}

	public static boolean isDebugPlayer(Player player) {
		return debugPlayers.contains(player.getName());
	}

	public static Block blockAt(Location location) {
		return location.getBlock();
	}

	/**
	 * Works on a clone, so the caller's Location is not moved. dy is in whole blocks.
	 */
	public static Block offsetBlock(Location location, int dy) {
		return location.clone().add(0.0D, dy, 0.0D).getBlock();
	}

	public static boolean isSolid(Block block) {
		return block.getType().isSolid();
	}

	/**
	 * Only the WATER and LAVA types count as liquid.
	 */
	public static boolean isLiquid(Block block) {
		Material type = block.getType();
		return type == Material.WATER || type == Material.LAVA;
	}

	public static boolean isInWater(Location location) {
		return location.getBlock().getType() == Material.WATER;
	}

	public static boolean isInWater(Player player) {
		return isInWater(player.getLocation());
	}

	public static boolean isInLiquid(Player player) {
		// Checks the feet block and the block above it, which covers a player whose head alone is
		// in liquid.
		return isLiquid(player.getLocation().getBlock()) || isLiquid(offsetBlock(player.getLocation(), 1));
	}

	public static boolean isNearLiquid(Location location, boolean below) {
		return isLiquid(location.getBlock()) || (below && isLiquid(offsetBlock(location, -1)));
	}

	public static boolean isSlowBlock(Block block) {
		Material type = block.getType();
		return type == Material.COBWEB || type == Material.SOUL_SAND || type == Material.HONEY_BLOCK;
	}

	public static boolean isInSlowBlock(Location location) {
		return isSlowBlock(location.getBlock());
	}

	public static boolean isNearSlowBlock(Location location) {
		return isSlowBlock(location.getBlock()) || isSlowBlock(offsetBlock(location, -1));
	}

	public static boolean inWeb(Player player) {
		return player.getLocation().getBlock().getType() == Material.COBWEB;
	}

	public static boolean isClimbing(Player player) {
		Material type = player.getLocation().getBlock().getType();
		return type == Material.LADDER || type == Material.VINE;
	}

	public static boolean isOnIce(Player player) {
		// Looks at the block under the feet, not the one the player is in.
		Material type = offsetBlock(player.getLocation(), -1).getType();
		return type == Material.ICE || type == Material.PACKED_ICE || type == Material.BLUE_ICE;
	}

	public static boolean isFlying(Player player) {
		return player.isFlying();
	}

	public static boolean isGliding(Player player) {
		return player.isGliding();
	}

	public static boolean isSneaking(Player player) {
		return player.isSneaking();
	}

	public static boolean isSprinting(Player player) {
		return player.isSprinting();
	}

	public static boolean isInVehicle(Player player) {
		return player.isInsideVehicle();
	}

	public static boolean isRecentlyTeleported(Player player) {
		Long time = setBackTimes.get(player.getName());
		// True for 1000 ms after setBack stores the time. A player never set back gets false.
		return time != null && System.currentTimeMillis() - time < 1000L;
	}

	public static boolean isExemptBlock(Block block) {
		return block.getType().isSolid();
	}

	/** Whether a solid block stands at the location (or right under it). */
	public static boolean isSolidAt(Location location, boolean below) {
		return location.getBlock().getType().isSolid() || (below && offsetBlock(location, -1).getType().isSolid());
	}

	public static boolean isOn(Block block, Player player) {
		// True when the block is at or below the player's Y and the block beneath it is solid.
		return block.getY() <= player.getLocation().getY() && offsetBlock(block.getLocation(), -1).getType().isSolid();
	}

	public static boolean isOn(Location location, Player player) {
		return isOn(location.getBlock(), player);
	}

	/** Whether a solid block lies within the offset under the feet. */
	public static boolean isOnGround(Player player, Location location, double offset) {
		// Probes offset + 0.01 below the location. With offset 0.5 at y 64.0, it tests y 63.49,
		// the block at 63.
		return location.clone().add(0.0D, -offset - 0.01D, 0.0D).getBlock().getType().isSolid();
	}

	public static boolean isGrounded(Player player, Location location) {
		return isOnGround(player, location, 0.5D);
	}

	public static boolean isNearGround(Location location, boolean below) {
		// Lowers the location by half a block before the check, and with below also tests one
		// block further down.
		return isSolidAt(location.clone().add(0.0D, -0.5D, 0.0D), below);
	}

	public static boolean checkCeiling(Player player, boolean high) {
		// Looks two blocks above the feet, or three when high is true.
		return offsetBlock(player.getLocation(), high ? 3 : 2).getType().isSolid();
	}

	/** Height of the location above the first solid block under it. */
	public static double heightAboveGround(Location location, Player player) {
		// Measured from the top of the ground block. Standing at y 70.5 over ground at 64 gives
		// 70.5 - 65 = 5.5. Inside a solid block at 64 at y 64.3 gives -0.7.
		return location.getY() - (findGround(location).getY() + 1.0D);
	}

	public static double heightInBlock(Block block, Location location) {
		return location.getY() - block.getY();
	}

	public static Location toBlockLocation(Location location) {
		return location.getBlock().getLocation();
	}

	public static Location findGround(Location location) {
		// Starts at the block's corner, so a solid block at the location is itself returned.
		Location probe = location.getBlock().getLocation();
		// Stops at y 0 even when nothing solid was found, so the result can be a non-solid block.
		while (probe.getY() > 0 && !probe.getBlock().getType().isSolid())
			probe.add(0.0D, -1.0D, 0.0D);
		return probe;
	}

	public static Location targetLocation(Player player, int distance, Object ignored) {
		// The look direction is a unit vector, so distance 3 gives the point three blocks ahead of
		// the eye.
		return player.getEyeLocation().add(player.getEyeLocation().getDirection().multiply(distance));
	}

	public static double getDistance(Location from, Location to) {
		return from.distance(to);
	}

	public static double horizontalDistance(Location from, Location to) {
		double dx = from.getX() - to.getX();
		double dz = from.getZ() - to.getZ();
		return Math.sqrt(dx * dx + dz * dz);
	}

	/** Distance from the eye to the nearest point of the target's box. */
	public static double reachDistance(LivingEntity target, Location eye, Location center) {
		EntityBox box = new EntityBox(target);
		// Clamps each eye coordinate into the box to get its nearest point. For box x 0 to 0.6 and
		// eye x 3, x becomes 0.6. An eye inside the box gives 0.
		double x = Math.max(box.min.getX(), Math.min(eye.getX(), box.max.getX()));
		double y = Math.max(box.min.getY(), Math.min(eye.getY(), box.max.getY()));
		double z = Math.max(box.min.getZ(), Math.min(eye.getZ(), box.max.getZ()));
		return eye.toVector().distance(new Vector(x, y, z));
	}

	/** Horizontal offset of the aim point from the target, less the target's half width. */
	public static double getOffset(Location aim, Location target, int type) {
		// Types 1 and 3 use a half width of 0.3 and others 0.4. A horizontal distance of 1.0 with
		// type 1 gives 0.7, and 0.2 gives 0.
		double halfWidth = type == 1 || type == 3 ? 0.3D : 0.4D;
		return Math.max(0.0D, horizontalDistance(aim, target) - halfWidth);
	}

	public static BlockMark findMark(World world, String name) {
		BlockMark mark = marks.get(name);
		// When no mark exists, or it is in another world, callers get a fresh mark with a null
		// location, so they must check location before using it.
		return mark != null && mark.location.getWorld() == world ? mark : new BlockMark(null, false);
	}

	/** Spawns a test mob at the location: a zombie for kind 1, a skeleton otherwise. */
	public static LivingEntity spawnEntity(int kind, Location location) {
		LivingEntity mob = (LivingEntity) location.getWorld().spawnEntity(location, kind == 1 ? EntityType.ZOMBIE : EntityType.SKELETON);
		// Every spawned mob is kept in mobs.
		mobs.add(mob);
		return mob;
	}

	/** Height lost between the two locations. */
	public static double extraDistance(Location from, Location to) {
		// Returns to minus from, so a drop from y 70 to 65 gives -5.
		return to.getY() - from.getY();
	}

	public static boolean isBoostBlock(Block block) {
		return block.getType() == Material.SLIME_BLOCK;
	}

	public static void stopTracking(Player player, Location location) {
		PlayerData.getData(player).lastGlideLocation = location;
	}

	public static int getPingTicks(Player player) {
		// Integer division by one tick's 50 ms: a ping of 120 ms gives 2.
		return player.getPing() / 50;
	}

	public static int getLagTicks(Player player) {
		// Ticks missing from a full 20 TPS, rounded: tps 18.4 gives 1.6, then 2.
		return (int) Math.round(20.0D - tps);
	}

	public static int getLevel(Player player) {
		Double level = violationLevels.get(player.getName());
		// Truncates the level: 2.9 gives 2. A player never flagged gets 0.
		return level == null ? 0 : level.intValue();
	}

	public static int getTotalTime(Player player) {
		// Milliseconds since the player's startTime, taken in nanoseconds. The int cast wraps
		// after about 24.8 days.
		return (int) ((System.nanoTime() - PlayerData.getData(player).startTime) / 1000000L);
	}
}
