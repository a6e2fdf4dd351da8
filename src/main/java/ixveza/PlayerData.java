/*
 * Holds per-player state, stored by player name in PluginCore.playerDataByName, so there is one
 * instance per name. getData and getOrCreate look up or register that instance. attach rebinds it
 * to a Player object and refreshes the stored feet and eye locations. Most fields are public and
 * mutable, and other classes read and write them. This class itself manages only the location pair
 * and the tick buffer.
 */
package ixveza;

import com.comphenix.protocol.wrappers.BlockPosition;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class PlayerData {
   /**
    * This and the other two static counters are shared by every instance, so ids run across all
    * players; PositionSample takes its id from nextSampleId.
    */
   static int nextTrailId = 0;
   public CopyOnWriteArrayList pendingActions = new CopyOnWriteArrayList<>();
   static int nextSampleId = 0;
   static long nextRecordId = 0L;
   public double digMismatches = 0.0;
   public BlockPosition lastBlockPos = null;
   public CopyOnWriteArrayList history = new CopyOnWriteArrayList<>();
   public ArrayList records = new ArrayList<>();
   public CopyOnWriteArrayList violations = new CopyOnWriteArrayList<>();
   public boolean exempt = false;
   public GameMode gameMode = null;
   public CopyOnWriteArrayList pendingLocations = new CopyOnWriteArrayList<>();
   public CopyOnWriteArrayList queuedMoves = new CopyOnWriteArrayList<>();
   public Location lastLocation;
   public boolean inSolidBlock = false;
   public boolean standingOnBlock = false;
   public boolean sneaking = false;
   public boolean swimming = false;
   public boolean clientOnGround = false;
   public Location fromLocation;
   public Location previousLocation;
   public boolean teleporting = false;
   public long lastMoveTime = 0L;
   public int jumpCount = 0;
   public int airTicks = 0;
   public double fallDistance = 0.0;
   public boolean onGround = false;
   public boolean inWater = false;
   public long lastAttackTime = 0L;
   public Material blockType = Material.AIR;
   public ConcurrentHashMap<Entity, TrackedEntity> entityTrackers = new ConcurrentHashMap<>();
   public CopyOnWriteArrayList hitEvents = new CopyOnWriteArrayList<>();
   public CopyOnWriteArrayList moveEvents = new CopyOnWriteArrayList<>();
   public int environmentId = 0;
   int lagTicks = 0;
   public CopyOnWriteArrayList sentSnapshots = new CopyOnWriteArrayList<>();
   /**
    * Maps chunk-key Locations to ChunkSnapshots; ChunkSnapshotTask fills and prunes it.
    */
   public ConcurrentHashMap chunkSnapshots = new ConcurrentHashMap<>();
   public Player bukkitPlayer;
   public CopyOnWriteArrayList<Entity> nearbyEntities = new CopyOnWriteArrayList<>();
   public double speedMultiplier = 1.0;
   public Entity lastHitEntity = null;
   public Location lastHitLocation;
   public double reachViolations = 0.0;
   CopyOnWriteArrayList recentEvents = new CopyOnWriteArrayList<>();
   ArrayList reports = new ArrayList<>();
   boolean frozen = false;
   double verticalSpeed = 0.0;
   public long startTime = 0L;
   public Location safeLocation = null;
   public long lastCheckTime = 0L;
   public int errorCount = 0;
   boolean debug = false;
   boolean wasFlying = false;
   boolean wasSneaking = false;
   public CopyOnWriteArrayList actionLog = new CopyOnWriteArrayList<>();
   public boolean alerted = false;
   public int warnings = 0;
   public double lastDeltaX = 0.0;
   public double lastDeltaY = 0.0;
   public double lastDeltaZ = 0.0;
   public double averageSpeed = 0.0;
   public double peakSpeed = 0.0;
   public boolean blocked = false;
   public boolean climbing = false;
   public int slimeBounces = 0;
   public double maxHeight = 2.0;
   public boolean bypassed = false;
   public Location lastGroundLocation = null;
   public int groundTicks = 0;
   public int airborneTicks = 0;
   public int packetCount = 0;
   public double lastSpeed = 0.0;
   public boolean placing = false;
   public double offsetX = 0.0;
   public double offsetY = 0.0;
   public double offsetZ = 0.0;
   public double predictedX = 0.0;
   public double predictedY = 0.0;
   public double predictedZ = 0.0;
   public boolean jumped = false;
   public double accumulatedX = 0.0;
   public double accumulatedY = 0.0;
   public double accumulatedZ = 0.0;
   public double accumulatedDistance = 0.0;
   public double accumulatedTime = 0.0;
   public Vector velocityVector = new Vector(0, 100, 0);
   public double bufferedDistance = 0.0;
   public Vector knockbackVector;
   public Location lastSafeLocation = null;
   public Location lastTeleportLocation = null;
   public boolean usingElytra = false;
   double pendingVelocity = 0.0;
   public Entity lastVehicle = null;
   public Entity attacker = null;
   public Entity target = null;
   public Entity lastTarget = null;
   public double jumpBoostLevel = 0.0;
   public long lastKeepAlive = 0L;
   public double lastRealDistance = 0.0;
   public ArrayList violationHistory = new ArrayList<>();
   public double bufferScore = 0.0;
   public int sequence = 0;
   public double fallStartY = 0.0;
   public Location lastBlockBelow;
   public boolean teleportAccepted = false;
   public double moveDelta = 0.0;
   public long lastFlyTime = 0L;
   public long lastBlockTime = 0L;
   public int tickBuffer = 0;
   public double jumpAllowance = 0.0;
   public double verticalDelta = 0.0;
   public boolean hasSlowFalling = false;
   public boolean hasLevitation = false;
   public Location lastBlockLocation = null;
   public long lastSwingTime = 0L;
   public double swingSpeed = 0.0;
   public Vector lastVector = new Vector(0, 100, 0);
   public double lastAngle = 0.0;
   public ConcurrentHashMap entityTimes = new ConcurrentHashMap<>();
   public Location fromPos;
   public Location toPos;
   public Location checkPos;
   public Entity mount = null;
   public double bufferedSpeed = 0.0;
   public long lastJumpCheckTick = 0L;
   public Location originLocation = null;
   public Location destLocation = null;
   public double jumpViolations = 0.0;
   public double speedBoostLevel = 0.0;
   public boolean descending = false;
   public Location lastToLocation = null;
   public long lastBreakTime = 0L;
   public Location bedLocation;
   public Block targetBlock;
   private Location feetLocation;
   private Location eyeLocation;
   public String playerName;

   /**
    * Returns a clone, so callers can shift the result without moving the stored location.
    */
   public Location getLocation(boolean eyeLevel) {
      return eyeLevel ? this.eyeLocation.clone() : this.feetLocation.clone();
   }

   /**
    * Both setters store the given reference without copying it, so a caller that later changes
    * that Location also changes what getLocation clones.
    */
   public void setFeetLocation(Location feetLocation) {
      this.feetLocation = feetLocation;
   }

   public void setEyeLocation(Location eyeLocation) {
      this.eyeLocation = eyeLocation;
   }
   public long lastEventTime = 0L;
   public int eventCount = 0;
   public boolean spectating = false;
   public int pendingShots = 0;
   /**
    * Only attach writes this field in this class, resetting it to 0 whenever a player is bound.
    */
   int offlineTicks = 0;

   public PlayerData(Player player) {
      // Binding here means both stored locations are set before the instance is used.
      this.attach(player);
   }

   public static PlayerData getData(Player player) {
      // A hit returns the stored instance without calling attach, so its bukkitPlayer and
      // locations may still come from an earlier Player object; a miss goes through getOrCreate.
      return PluginCore.playerDataByName.containsKey(player.getName()) ? (PlayerData) PluginCore.playerDataByName.get(player.getName()) : getOrCreate(player);
   }

   public static PlayerData getOrCreate(Player player) {
      // On a hit the existing instance is rebound to this Player and returned; on a miss a new one
      // is built and registered under the name.
      if (PluginCore.playerDataByName.containsKey(player.getName())) {
         ((PlayerData) PluginCore.playerDataByName.get(player.getName())).attach(player);
         return (PlayerData) PluginCore.playerDataByName.get(player.getName());
      } else {
         PlayerData data = new PlayerData(player);
         PluginCore.playerDataByName.put(player.getName(), data);
         return data;
      }
   }

   /**
    * Called on construction and on every getOrCreate hit; fields other than these five keep their
    * values across rebinding.
    */
   public void attach(Player player) {
      this.offlineTicks = 0;
      this.bukkitPlayer = player;
      this.playerName = player.getName();
      this.feetLocation = player.getLocation();
      this.eyeLocation = player.getEyeLocation();
   }

   // Adds one tick to the buffer, capped at 3.
   public void tick() {
      // Starting at 3, a tick makes 4, which fails the check and is set back to 3; when
      // Checks.isReady() is false the buffer is set to 3 on every tick.
      this.tickBuffer++;
      if (Checks.isReady() && this.tickBuffer <= 3) {
         return;
      }

      this.tickBuffer = 3;
   }

   // Spends two ticks from the buffer; returns true once it has run dry.
   public boolean tryConsumeTickBuffer() {
      // Starting from a full buffer of 3, the first call leaves 1 and returns false; the next goes
      // to -1, is clamped to 0 and returns true.
      this.tickBuffer -= 2;
      if (this.tickBuffer < 0) {
         this.tickBuffer = 0;
         return true;
      } else {
         return false;
      }
   }

   public boolean checked = false;
   public double climbLevel = 0.0;
   public double liquidLevel = 0.0;
   public double swimLevel = 0.0;
   public double slowLevel = 0.0;
   public boolean inSlowBlock = false;
   public boolean headBlocked = false;
   public double glideAllowance = 0.0;
   public int glideViolations = 0;
   public boolean glideChecking = false;
   public Location lastGlideLocation;
   public int boostTicks = 0;
   public int pendingBoosts = 0;
   public int environmentSetting = 0;
   public int exemptTicks = 0;
   public double knockback = 0.0;
   public long lastFlightTime = 0L;
   public long lastPacketTime = 0L;
   public boolean flagged = false;
   public double score = 0.0;
   public double flagValue = 0.0;
   public GameMode previousGameMode;
}
