/*
 * Checks how far players travel horizontally between takeoff and landing, against a table of
 * allowed distances keyed by the height change, and raises a violation level when the limit is
 * exceeded. Each PlayerMoveEvent either exempts the move and clears the per-player origin and
 * destination in PlayerData, or, on landing or on an upward turn mid-fall, measures from the
 * stored origin to the plugin's lastSafeLocation or the current location. Potion effects and
 * several plugin-wide factors scale the limit, and repeated violations set the player back and
 * call plugin.flag. The static initializer only creates an empty limits map, which
 * fillJumpDistanceLimits fills when setup() runs; until then every lookup yields a negative limit,
 * and distance alone never flags.
 */
package ixveza;

import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MovementCheck2 extends Checks implements Listener {
	public MovementCheck2(String name, String permission) {
		// The string table is assigned in the static initializer, so it is already filled when any
		// constructor runs.
		super(name, permission, strings[4]);
		super.enable(this);
		MovementCheck2.instance = this;
	}

	@Override
	public void setup() {
		this.fillJumpDistanceLimits();
	}

	@Override
	public void update() {
		// After this call the handler list no longer delivers move events to this listener.
		PlayerMoveEvent.getHandlerList().unregister(this);
	}

	@Override
	public void onPlayerUpdate(final Player player) {
	}

	/**
	 * Keys are height changes in half-block steps from -1.0 to 11.5 and values are distance
	 * limits. Keys are boxed Doubles, so lookups match only exact values such as those produced by
	 * roundToHalf.
	 */
	public void fillJumpDistanceLimits() {
		MovementCheck2.jumpDistanceLimits.put(-1.0, 2.9812310085948974);
		MovementCheck2.jumpDistanceLimits.put(-0.5, 3.6464925647930486);
		MovementCheck2.jumpDistanceLimits.put(0.0, 3.9629936740634717);
		MovementCheck2.jumpDistanceLimits.put(0.5, 4.716877985412553);
		MovementCheck2.jumpDistanceLimits.put(1.0, 4.867438065234023);
		MovementCheck2.jumpDistanceLimits.put(1.5, 5.170602569721356);
		MovementCheck2.jumpDistanceLimits.put(2.0, 5.2630093406525935);
		MovementCheck2.jumpDistanceLimits.put(2.5, 5.339555186748149);
		MovementCheck2.jumpDistanceLimits.put(3.0, 5.762146222744898);
		MovementCheck2.jumpDistanceLimits.put(3.5, 5.792838497108691);
		MovementCheck2.jumpDistanceLimits.put(4.0, 6.082767031832252);
		final PluginCore[] plugins = Settings.getGuard();
		MovementCheck2.jumpDistanceLimits.put(4.5, 6.123726852651263);
		MovementCheck2.jumpDistanceLimits.put(5.0, 6.389050102897508);
		MovementCheck2.jumpDistanceLimits.put(5.5, 6.716765926293581);
		MovementCheck2.jumpDistanceLimits.put(6.0, 6.684969647211468);
		MovementCheck2.jumpDistanceLimits.put(6.5, 7.010819346036569);
		MovementCheck2.jumpDistanceLimits.put(7.0, 6.978641750479918);
		MovementCheck2.jumpDistanceLimits.put(7.5, 7.304060929850466);
		MovementCheck2.jumpDistanceLimits.put(8.0, 7.287390121979115);
		MovementCheck2.jumpDistanceLimits.put(8.5, 7.321210860679016);
		MovementCheck2.jumpDistanceLimits.put(9.0, 7.580556796284941);
		MovementCheck2.jumpDistanceLimits.put(9.5, 7.615541060926907);
		MovementCheck2.jumpDistanceLimits.put(10.0, 7.873546429999908);
		MovementCheck2.jumpDistanceLimits.put(10.5, 7.908720619270883);
		MovementCheck2.jumpDistanceLimits.put(11.0, 8.155431936953333);
		MovementCheck2.jumpDistanceLimits.put(11.5, 8.19959932364826);
		// When the guard array is null, the shared PluginCore counter goes up by one on each call.
		if (plugins == null) {
			int counter = PluginCore.getCounter();
			PluginCore.setCounter(++counter);
		}
	}

	public static MovementCheck2 instance;
	/**
	 * Static and shared by all instances; created in the static initializer and keyed by Double
	 * height change.
	 */
	public static HashMap jumpDistanceLimits;
	/**
	 * Largest distance seen for each rounded height change; filled only for players listed in
	 * PluginCore.recordingPlayers.
	 */
	public HashMap recordedJumpDistances = new HashMap();

	@EventHandler
	public void onPlayerMove(final PlayerMoveEvent playerMoveEvent) {
		final Player player = playerMoveEvent.getPlayer();
		final PluginCore[] plugins = Settings.getGuard();
		final PlayerData data = PlayerData.getData(player);
		// PlayerData is fetched before this return, so its lookup runs even when the check stops
		// here.
		if (plugins == null) {
			return;
		}
		// Unlike the later exemption, this path resets origin and destination to the current
		// location instead of clearing them.
		if (this.isExempt(player) || !PluginCore.settings.getBooleanOr(MovementCheck2.strings[3], true)) {
			data.originLocation = player.getLocation();
			data.destLocation = player.getLocation();
			data.descending = false;
			return;
		}

		// Every condition below is evaluated without short-circuit, so side effects such as the
		// entryTimes update and lastFlightTime always happen.
		boolean exempt = false;
		// lastJumpCheckTick is set to the current tick further down, so this exempts moves whose
		// lastEventTime falls at or after the previous check.
		if (data.lastEventTime >= data.lastJumpCheckTick) {
			exempt = true;
		}
		if (data.eventCount > 0) {
			exempt = true;
		}
		if (!this.plugin.entryTimes.containsKey(player.getName())) {
			this.plugin.entryTimes.put(player.getName(), this.plugin.currentTime());
		}
		else {
			// Exempts the first move after an exit time newer than the last recorded entry; the
			// entry time is refreshed either way.
			if (this.plugin.exitTimes.containsKey(player.getName())
					&& this.plugin.entryTimes.get(player.getName()) <= this.plugin.exitTimes.get(player.getName())) {
				exempt = true;
			}
			this.plugin.entryTimes.put(player.getName(), this.plugin.currentTime());
		}
		if (PluginCore.hasBypass(player)) {
			exempt = true;
		}
		if (player.isDead()) {
			exempt = true;
		}
		if (this.plugin.isRecentlyTeleported(player)) {
			exempt = true;
		}
		if (this.plugin.isInVehicle(player)) {
			exempt = true;
		}
		if (player.isFlying()) {
			data.lastFlightTime = System.nanoTime();
			exempt = true;
		}
		if (data.exemptTicks > 0) {
			exempt = true;
		}
		if (this.plugin.isNearLiquid(player.getLocation(), false)) {
			exempt = true;
		}
		if (data.knockback > 0.5) {
			exempt = true;
		}
		// Keeps the player exempt for twice the interval after the last tick spent flying,
		// measured in System.nanoTime units.
		if (data.lastFlightTime + this.interval * 2L > System.nanoTime()) {
			exempt = true;
		}
		if (player.getGameMode().getValue() == 3) {
			exempt = true;
		}
		// Raised walk speeds above 0.21 skip the check entirely.
		if (player.getWalkSpeed() > 0.21) {
			exempt = true;
		}
		if (this.plugin.isClimbing(player)) {
			exempt = true;
		}
		double velocityY = 0.0;
		if (this.plugin.velocities.containsKey(player.getName())) {
			velocityY = this.plugin.velocities.get(player.getName()).getY();
		}
		if (playerMoveEvent.getTo().getY() < velocityY) {
			exempt = true;
		}
		// Recorded before the exempt return so the comparison above sees the tick of every move.
		data.lastJumpCheckTick = this.plugin.getTick();
		if (exempt) {
			if (data.originLocation != null) {
				data.originLocation = null;
			}
			if (data.destLocation != null) {
				data.destLocation = null;
			}
			data.lastToLocation = null;
			// lastSafeLocation belongs to the plugin, not to this player, so clearing it affects
			// whichever player moves next.
			this.plugin.lastSafeLocation = null;
			data.descending = false;
			return;
		}

		// After an exemption both stored points restart at the current location.
		if (data.originLocation == null || data.destLocation == null) {
			data.originLocation = player.getLocation();
			data.destLocation = player.getLocation();
		}
		// Clones keep the setDirection call below from changing the stored locations.
		final Location origin = data.originLocation.clone();
		final Location destination = data.destLocation.clone();

		double jumpLevel = 0.0;
		double speedLevel = 0.0;
		double multiplier = 1.0;
		// A level is amplifier + 1, so amplifier 0 gives level 1; if an effect type appears twice,
		// the last one wins.
		final Iterator iterator = player.getActivePotionEffects().iterator();
		while (iterator.hasNext()) {
			final PotionEffect effect = (PotionEffect) iterator.next();
			if (effect.getType().equals(PotionEffectType.JUMP)) {
				jumpLevel = effect.getAmplifier() + 1;
			}
			if (effect.getType().equals(PotionEffectType.SPEED)) {
				speedLevel = effect.getAmplifier() + 1;
			}
			if (effect.getType().getName().equals(MovementCheck2.strings[8])) {
				multiplier = 3.0;
			}
		}
		// Levels only grow here; jumpBoostLevel is cleared at the end of the method and
		// speedBoostLevel is not reset in this method.
		if (jumpLevel > data.jumpBoostLevel) {
			data.jumpBoostLevel = jumpLevel;
		}
		if (speedLevel > data.speedBoostLevel) {
			data.speedBoostLevel = speedLevel;
		}

		boolean rising = false;
		final double groundOffset = PluginCore.settings.getDoubleOr(MovementCheck2.strings[1], 0.3);
		// Counts as on ground with the configured offset, default 0.3, or with no offset, near
		// liquid or while climbing.
		final boolean onGround = this.plugin.isOnGround(player, player.getLocation(), groundOffset)
				|| this.plugin.isOnGround(player, player.getLocation(), 0.0)
				|| this.plugin.isNearLiquid(player.getLocation(), true)
				|| this.plugin.isClimbing(player);
		if (data.lastToLocation == null) {
			data.lastToLocation = playerMoveEvent.getTo();
		}
		final Location lastTo = data.lastToLocation;
		final Location to = playerMoveEvent.getTo();
		// descending is set while airborne and moving lower than the last stored destination;
		// rising marks a later move that is not lower without having landed.
		if (onGround) {
			data.descending = false;
		}
		else if (to.getY() < lastTo.getY()) {
			data.descending = true;
		}
		if (data.descending && to.getY() >= lastTo.getY()) {
			rising = true;
		}
		final Location target = this.plugin.lastSafeLocation != null ? this.plugin.lastSafeLocation : player.getLocation();

		if (onGround || rising) {
			boolean tooFar = false;
			final double distance = this.plugin.getDistance(origin, target);
			// Positive when the player ended lower than the origin.
			final double heightDiff = origin.getY() - target.getY();
			double allowed = 0.0;
			if (onGround) {
				if (distance > 0.5 && PluginCore.recordingPlayers.contains(player.getName())) {
					final double rounded = roundToHalf(heightDiff);
					if (!this.recordedJumpDistances.containsKey(rounded) || (Double) this.recordedJumpDistances.get(rounded) < distance) {
						this.recordedJumpDistances.put(rounded, distance);
					}
				}
				boolean falling = false;
				// Flags on its own when the target is more than 1.35 plus the jump boost level
				// above the origin; with no boost, ending 1.4 blocks higher flags.
				if (heightDiff < 0.0 && heightDiff < -1.35 - data.jumpBoostLevel) {
					falling = true;
				}
				// Key into the jump distance table: 0 for small changes, otherwise rounded to half a block
				double key;
				// Positive differences round up to the next half: 1.2 rounds to 1.0, which is
				// below 1.2, so the key becomes 2.0, while 1.3 gives 1.5. Negative ones round
				// normally: -1.3 gives -1.5, which is not in the table.
				if (Math.abs(heightDiff) < 0.5) {
					key = 0.0;
				}
				else if (heightDiff < 0.0) {
					key = roundToHalf(heightDiff);
				}
				else {
					key = roundToHalf(heightDiff);
					if (key < heightDiff) {
						key += 1.0;
					}
				}
				if (MovementCheck2.jumpDistanceLimits.containsKey(key)) {
					allowed = (Double) MovementCheck2.jumpDistanceLimits.get(key);
				}
				else {
					// A missing key, such as anything above 11.5, leaves a negative limit that the
					// distance comparison ignores.
					allowed = -1.0;
				}
				// The configured margin, default 0.3, is added only to real limits so a missing
				// key stays negative.
				if (allowed > 0.0) {
					allowed = allowed + PluginCore.settings.getDoubleOrChecked(MovementCheck2.strings[14], 0.3, true);
				}
				if (CollisionUtils.blockType != null
						&& CollisionUtils.blockType.toString().toLowerCase().contains(MovementCheck2.strings[5])) {
					allowed *= 2.0;
				}
				// Example: key 0.0 gives 3.963 + 0.3 = 4.263; jump level 2 and speed level 1 give
				// 4.263 × 1.8 × 1.24 ≈ 9.515.
				allowed = allowed * (1.0 + jumpLevel * 0.4) * (1.0 + speedLevel * 0.24) * multiplier;
				if (PluginCore.boostLevel > 0) {
					allowed *= 3.0;
				}
				if (data.accumulatedZ > 0.2) {
					allowed *= 2.0;
				}
				if (data.accumulatedY > 0.0) {
					allowed *= 2.0;
				}
				if ((distance > allowed && allowed > 0.0) || falling) {
					tooFar = true;
				}
			}

			// Normal landings within the limit reduce violations by the configured decay, floored
			// at zero.
			if (!rising && !tooFar) {
				final double decay = PluginCore.settings.getDoubleChecked(MovementCheck2.strings[10], true);
				data.jumpViolations -= decay;
				if (data.jumpViolations < 0.0) {
					data.jumpViolations = 0.0;
				}
			}
			else {
				origin.setDirection(player.getLocation().getDirection());
				// Compared before the increment, so with the default of 0.0 every violation also
				// sets the player back.
				final boolean overLimit = data.jumpViolations >= PluginCore.settings.getDoubleOr(MovementCheck2.strings[12], 0.0);
				// Distance violations add 1.0 and send the player to the stored destination;
				// upward turns mid-fall add 0.5 and send them to the last stored position.
				if (tooFar) {
					data.jumpViolations += 1.0;
					if (overLimit) {
						this.plugin.setBack(player, destination, MovementCheck2.strings[7], true);
					}
				}
				else {
					data.jumpViolations += 0.5;
					if (overLimit) {
						this.plugin.setBack(player, lastTo, MovementCheck2.strings[4], true);
					}
				}
				final double threshold = PluginCore.settings.getDoubleChecked(MovementCheck2.strings[6], true);
				// Returns without updating lastToLocation or the origin, so the next move measures
				// from the same origin.
				if (!(data.jumpViolations > threshold)) {
					return;
				}
				data.jumpViolations = 0.0;
				String type = MovementCheck2.strings[9];
				if (heightDiff > 0.0) {
					type = MovementCheck2.strings[15];
				}
				String details = new StringBuilder(MovementCheck2.strings[2]).append(origin.getBlock().getType())
						.append(MovementCheck2.strings[11]).append(target.getBlock().getType())
						.append(MovementCheck2.strings[13]).append(allowed)
						.append(MovementCheck2.strings[17]).append(distance)
						.append(MovementCheck2.strings[18]).append(heightDiff)
						.toString();
				// For an upward turn mid-fall without a distance violation, the details hold only
				// the origin block type.
				if (!tooFar) {
					type = MovementCheck2.strings[19];
					details = new StringBuilder(MovementCheck2.strings[0]).append(origin.getBlock().getType())
							.toString();
				}
				plugin.flag(player, MovementCheck2.strings[16], MovementCheck2.strings[4], details, type, distance);
				return;
			}
		}

		// Only moves that reach this point update the last stored position used for the descending
		// test.
		data.lastToLocation = to;
		final boolean grounded = this.plugin.isGrounded(player, player.getLocation())
				|| this.plugin.isNearLiquid(player.getLocation(), true)
				|| this.plugin.isClimbing(player);
		if (!grounded) {
			return;
		}
		// When grounded, the origin moves to the last safe location if one is set, otherwise both
		// stored points stay as they were.
		if (this.plugin.lastSafeLocation != null) {
			data.originLocation = this.plugin.lastSafeLocation.clone();
			data.destLocation = player.getLocation();
		}
		// Jump boost is forgotten only on a grounded move that does not go up.
		if (playerMoveEvent.getTo().getY() <= playerMoveEvent.getFrom().getY()) {
			data.jumpBoostLevel = 0.0;
		}
	}

	// Rounds to the nearest half
	public static double roundToHalf(final double n) {
		// Math.round rounds halves upward, so 1.25 gives 1.5 and -1.25 gives -1.0; the long result
		// divided by 2.0 never yields -0.0.
		return Math.round(n * 2.0) / 2.0;
	}

	private static final String[] strings;

	// Decodes the string table
	static {
		final String[] decoded = new String[20];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		char partLength = '.';
		int position = -1;
		int key = 52;
		boolean secondBlock = false;
		// Reads segments whose lengths are stored in the data itself, XORs each character with the
		// key and one of seven masks chosen by its position, then repeats for a second block with
		// another key.
		while (true) {
			position++;
			final char[] chars = data.substring(position, position + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 110;
						break;
					case 1:
						mask = 18;
						break;
					case 2:
						mask = 66;
						break;
					case 3:
						mask = 15;
						break;
					case 4:
						mask = 49;
						break;
					case 5:
						mask = 14;
						break;
					default:
						mask = 39;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += partLength) < dataLength) {
				partLength = data.charAt(position);
				continue;
			}
			if (secondBlock) {
				break;
			}
			data = "";
			dataLength = data.length();
			partLength = '"';
			position = -1;
			key = 76;
			secondBlock = true;
		}
		strings = decoded;
		// Left empty here; fillJumpDistanceLimits fills it.
		jumpDistanceLimits = new HashMap();
	}
}
