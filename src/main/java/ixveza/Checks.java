/*
 * Base class for the checks, with a static registry of them. A subclass constructor calls
 * enable(this), which stores the instance under its simple class name, registers it for Bukkit
 * events when it is a Listener, and runs setup, where subclasses schedule their tasks.
 * PluginCore.onDisable later walks the registry, calling update and unregistering listeners. The
 * hook methods are empty here and subclasses override them. The static boolean getters return
 * fixed values set in their initialisers.
 */
package ixveza;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import java.util.LinkedHashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * The base class of the checks: each check registers itself with enable(this),
 * which records it, registers it as a listener and runs its setup().
 */
public class Checks {
	/**
	 * Keyed by simple class name, so building a second instance of the same class replaces the
	 * first in the map. The first stays registered as a listener, though, and its tasks stay
	 * scheduled.
	 */
	public static LinkedHashMap<String, Checks> checks = new LinkedHashMap<>();

	// flow keys
	private static boolean ready = true;
	private static boolean bypassed = false;
	private static boolean initialized = false;
	private static boolean debug = true;
	private static boolean silent = true;
	private static boolean disabledFlag = false;
	private static boolean enabledFlag = true;

	/**
	 * Also the permission that exempts a player from this check; see isExempt.
	 */
	public final String permission;
	public final String prefix;
	public CheckType type;
	public Settings config;
	public PluginCore plugin;
	public ProtocolManager protocolManager;
	/**
	 * 50,000,000 ns is 50 ms, one server tick at 20 ticks per second. cooldownNanos is one second.
	 */
	public long interval = 50000000L;
	public long cooldownNanos = 1000000000L;
	public Long tickNanos = 50000000L;

	/**
	 * Reads PluginCore.settings and PluginCore.instance at construction time, so both must be set
	 * first or the check keeps null. onEnable sets them before it builds any check.
	 */
	public Checks(String name, String permission, String prefix) {
		this.permission = permission;
		this.prefix = prefix;
		this.config = PluginCore.settings;
		this.plugin = PluginCore.instance;
		this.protocolManager = ProtocolLibrary.getProtocolManager();
	}

	/**
	 * Called from a subclass constructor after super() and the subclass field initialisers have
	 * run, so setup sees those fields set. Field assignments that come after enable(this) in a
	 * constructor happen after setup.
	 */
	public void enable(Checks check) {
		checks.put(check.getClass().getSimpleName(), check);
		if (check instanceof Listener)
			Bukkit.getPluginManager().registerEvents((Listener) check, PluginCore.plugin);
		check.setup();
	}

	public void setup() {
	}

	public void update() {
	}

	public void onPlayerUpdate(Player player) {
	}

	/**
	 * True if the player holds this check's permission or is exempt plug-in-wide.
	 */
	public boolean isExempt(Player player) {
		return player.hasPermission(permission) || PluginCore.isExempt(player);
	}

	/**
	 * Offline players resolve to null and are skipped.
	 */
	public void clearPlayer(UUID id) {
		Player player = Bukkit.getPlayer(id);
		if (player != null)
			onPlayerUpdate(player);
	}

	public static boolean isReady() {
		return ready;
	}

	public static boolean isBypassed() {
		return bypassed;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static boolean isSilent() {
		return silent;
	}

	public static boolean disabled() {
		return disabledFlag;
	}

	public static boolean enabled() {
		return enabledFlag;
	}
}
