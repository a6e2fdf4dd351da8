/*
 * Periodically scans the plugin's player list and checks each player's vertical movement since
 * their last accepted position, teleporting a player back and raising a violation level when they
 * rise or fall faster than a computed limit. As a Runnable, run shares per-player state through
 * three name-keyed maps on this instance, through PlayerData, and through many fields on the
 * CheatEngine passed to the constructor. Each pass first collects reasons to exempt the player,
 * then builds rise and fall limits from config, potion effects, ping and recent velocity. It then
 * either records the move as legal and lets the level decay, or sets the player back and counts a
 * violation. Config keys and message parts come from the statically built strings table.
 */
package ixveza;

import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

class MovementChecker
implements Runnable {
    /**
     * Last accepted location per player name; each exemption or set-back overwrites it, so the
     * next scan measures from there.
     */
    HashMap lastLocations;
    /**
     * Violation level per player name, held as Double: it rises by 1 per failed move, falls by
     * 0.05 per legal move, and is removed once below zero.
     */
    HashMap violationCounts;
    final CheatEngine plugin;
    /**
     * Time of each player's previous scan from PluginCore.currentTime(), compared with
     * plugin.lastSeenTimes to spot moves that span that event.
     */
    HashMap timestamps;
    /**
     * Fifteen entries read by index in run() as config keys and message parts.
     */
    private static final String[] strings;

    static {
        // Fills the table by reading fixed-position chunks from a packed source and XOR-ing each
        // char with a seed combined with a key. The char after each chunk gives the next chunk's
        // length, and a second source with its own seed and first chunk length follows the first.
        String[] values = new String[15];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        int chunkLength = 28;
        int position = -1;
        int seed = 46;
        boolean lastSource = false;
        // XOR-decodes the length-prefixed chunks of both packed sources
        while (true) {
            position++;
            char[] chars = source.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 127;
                        break;
                    case 1:
                        key = 70;
                        break;
                    case 2:
                        key = 40;
                        break;
                    case 3:
                        key = 21;
                        break;
                    case 4:
                        key = 122;
                        break;
                    case 5:
                        key = 105;
                        break;
                    default:
                        key = 73;
                        break;
                }
                // The key cycles through seven values by index mod 7, and the seed differs between
                // the two sources.
                chars[index] = (char) (chars[index] ^ (seed ^ key));
                index++;
            } while (index < chars.length);
            values[count++] = new String(chars).intern();
            // The char at the new position holds the next length, and the pre-increment at the
            // loop top steps past it.
            if ((position += chunkLength) < sourceLength) {
                chunkLength = source.charAt(position);
                continue;
            }
            if (lastSource) {
                break;
            }
            source = "";
            sourceLength = "".length();
            chunkLength = 14;
            position = -1;
            seed = 103;
            lastSource = true;
        }
        strings = values;
    }

    @Override
    public void run() {
        try {
            boolean debug = CheckFlags.isDebug();
            // The boolean at strings[14] enables the check; when enabled, setting becomes the
            // interval from strings[4], default 6.
            int setting = this.plugin.config.getBoolean(strings[14]) ? 1 : 0;
            if (!debug) {
                if (setting == 0) {
                    return;
                }
                setting = this.plugin.config.getIntOr(strings[4], 6);
            }
            double interval = setting;
            if (!debug) {
                // plugin.elapsed must reach the interval before a pass runs; resetting it to 0
                // spaces passes one interval apart.
                if (this.plugin.elapsed < interval) {
                    return;
                }
                this.plugin.elapsed = 0;
            }
            Iterator iterator = this.plugin.plugin.players.iterator();
            boolean skipHasNext = debug;
            while (true) {
                if (!skipHasNext && !iterator.hasNext()) {
                    if (!debug) {
                        return;
                    }
                    continue;
                }
                skipHasNext = false;
                Player player = (Player) iterator.next();
                if (!debug && !player.isOnline()) {
                    continue;
                }
                PlayerData playerData = PlayerData.getData(player);
                // Scales every limit by the real time since this player's last scan, at 300 ms per
                // unit of interval/6; with interval 6 and 600 ms elapsed, the factor is 600 / 300
                // = 2, doubling both limits.
                double timeFactor = (System.currentTimeMillis() - playerData.lastFlyTime) / (300.0 * (interval / 6.0));
                playerData.lastFlyTime = System.currentTimeMillis();
                // Names in ignoredNames are skipped; otherwise known is reused to mean a start
                // location is already stored.
                boolean known = this.plugin.ignoredNames.contains(player.getName());
                if (!debug) {
                    if (known) {
                        continue;
                    }
                    known = this.lastLocations.containsKey(player.getName());
                }
                if (!known) {
                    // On first sighting the current location becomes the start point, so this scan
                    // measures no movement.
                    this.lastLocations.put(player.getName(), player.getLocation());
                }
                Location from = (Location) this.lastLocations.get(player.getName());
                Location to = player.getLocation();
                double fromY = from.getY();
                double toY = to.getY();
                boolean exempt = false;
                boolean flying = player.isFlying();
                if (!debug) {
                    if (flying) {
                        exempt = true;
                        this.lastLocations.put(player.getName(), player.getLocation());
                    }
                    // A lastEventTime newer than lastBlockTime skips the player for this pass and
                    // stamps lastBlockTime, so the next scan compares normally.
                    if (playerData.lastEventTime > playerData.lastBlockTime) {
                        playerData.lastBlockTime = PluginCore.currentTime();
                        continue;
                    }
                    // Moves within twice graceNanos of lastCheckTime are exempt.
                    if (playerData.lastCheckTime + this.plugin.graceNanos * 2L > System.nanoTime()) {
                        exempt = true;
                        this.lastLocations.put(player.getName(), player.getLocation());
                    }
                    if (PluginCore.isSprinting(player) || PluginCore.isInLiquid(player)) {
                        this.lastLocations.put(player.getName(), player.getLocation());
                        exempt = true;
                    }
                }
                int gameMode = player.getGameMode().getValue();
                boolean hasCeiling = false;
                if (!debug) {
                    // Game mode value 3, spectator in Bukkit's numbering, is exempt.
                    if (gameMode == 3) {
                        this.lastLocations.put(player.getName(), player.getLocation());
                        exempt = true;
                    }
                    // A pending name exempts exactly one pass and is then removed.
                    if (this.plugin.pendingNames.contains(player.getName())) {
                        this.plugin.pendingNames.remove(player.getName());
                        exempt = true;
                    }
                    if (!this.timestamps.containsKey(player.getName())) {
                        this.lastLocations.put(player.getName(), player.getLocation());
                        this.timestamps.put(player.getName(), PluginCore.currentTime());
                    }
                    if (this.plugin.lastSeenTimes.containsKey(player.getName())) {
                        long stored = (Long) this.timestamps.get(player.getName());
                        long lastSeen = this.plugin.lastSeenTimes.get(player.getName());
                        // If the previous scan is no later than the player's last-seen time, the
                        // move spans that event and is exempt.
                        if (stored <= lastSeen) {
                            this.lastLocations.put(player.getName(), player.getLocation());
                            exempt = true;
                        }
                    }
                    if (PluginCore.isExempt(player)) {
                        // Stores the start 5 blocks above the player, so the next scan measures
                        // movement from that raised point.
                        this.lastLocations.put(player.getName(), player.getLocation().add(0.0, 5.0, 0.0));
                        exempt = true;
                    }
                    // When a ceiling is found, the start is stored 8 blocks up, and hasCeiling
                    // later forces the tenfold rise limit.
                    hasCeiling = PluginCore.checkCeiling(player, false);
                    if (hasCeiling) {
                        this.lastLocations.put(player.getName(), player.getLocation().add(0.0, 8.0, 0.0));
                        exempt = true;
                    }
                    // The new stamp is written only after the last-seen comparison above, which
                    // needs the previous one.
                    this.timestamps.put(player.getName(), PluginCore.currentTime());
                    player.getLocation();
                    if (PluginCore.isClimbing(player)) {
                        exempt = true;
                        this.lastLocations.put(player.getName(), player.getLocation());
                    }
                } else {
                    this.lastLocations.put(player.getName(), player.getLocation());
                }
                double boost = 0.0;
                try {
                    // With no entry, unboxing the null result throws, and the catch leaves boost
                    // at 0.
                    boost = this.plugin.yBoosts.get(player.getName());
                } catch (Exception exception) {
                    // no stored boost for this player
                }
                double velocityY = player.getVelocity().getY();
                boolean reset;
                if (debug) {
                    reset = velocityY != 0.1;
                } else {
                    // Once vertical velocity falls below 0.1, the stored boost is cleared for
                    // later scans; this scan still uses the value read above.
                    if (velocityY < 0.1 && this.plugin.yBoosts.containsKey(player.getName())) {
                        this.plugin.yBoosts.remove(player.getName());
                    }
                    reset = exempt;
                }
                // An exempt move clears hasSlowFalling and keeps hasLevitation true; otherwise
                // hasLevitation is cleared. A hasSlowFalling left true forces a failure at the
                // legality test.
                if (reset) {
                    playerData.hasSlowFalling = false;
                    playerData.hasLevitation = true;
                }
                if (debug || !reset) {
                    playerData.hasLevitation = false;
                }
                if (debug) {
                    skipHasNext = gameMode != 0;
                    continue;
                }
                // Exempt players stop here, with their start location already moved.
                if (exempt) {
                    continue;
                }
                playerData.lastBlockTime = PluginCore.currentTime();
                double deltaY = toY - fromY;
                // Landing, meaning on ground while moving down, clears the jump allowance.
                if (PluginCore.isOnGround(player, player.getLocation(), this.plugin.tolerance) && deltaY < 0.0) {
                    playerData.jumpAllowance = 0.0;
                }
                double jumpLevel = 0.0;
                Iterator<PotionEffect> effects = player.getActivePotionEffects().iterator();
                while (effects.hasNext()) {
                    PotionEffect potionEffect = effects.next();
                    if (!potionEffect.getType().equals(PotionEffectType.JUMP)) {
                        continue;
                    }
                    // Amplifier 0 counts as 1, so any jump effect gives at least 1; the last JUMP
                    // effect found wins.
                    jumpLevel = potionEffect.getAmplifier();
                    if (jumpLevel < 1.0) {
                        jumpLevel = 1.0;
                    }
                }
                // The allowance only grows here and returns to 0 only on landing.
                if (jumpLevel > playerData.jumpAllowance) {
                    playerData.jumpAllowance = jumpLevel;
                }
                double allowance = playerData.jumpAllowance;
                // Each ping tick beyond 5 adds a full unit: ping 8 adds 3, and ping 5 or less adds
                // none.
                int ping = PluginCore.getPingTicks(player);
                ping -= 5;
                if (ping < 0) {
                    ping = 0;
                }
                allowance += (double) ping;
                double velocityLimit = 0.0;
                // Moves only fail when toY exceeds 1.1 times this stored Y velocity; with no entry
                // it is 0, so any positive toY qualifies.
                if (this.plugin.lastVelocities.containsKey(player.getName())) {
                    velocityLimit = ((Vector) this.plugin.lastVelocities.get(player.getName())).getY();
                }
                double maxRise = this.plugin.config.getDoubleChecked(strings[0], true);
                double maxFall = this.plugin.config.getDoubleOrChecked(strings[2], 10.0, true);
                // A ceiling or velocity ticks the buffer, and a ceiling also forces tickBuffer 3
                // and checked; otherwise a successful consume clears checked.
                if (hasCeiling || PluginCore.hasVelocity(player)) {
                    playerData.tick();
                    if (hasCeiling) {
                        playerData.tickBuffer = 3;
                        playerData.checked = true;
                    }
                } else if (playerData.tryConsumeTickBuffer()) {
                    playerData.checked = false;
                }
                // Above 2 buffered ticks, the rise limit is multiplied by 10 when checked and by
                // 0.3 otherwise.
                if (playerData.tickBuffer > 2) {
                    if (playerData.checked) {
                        maxRise *= 10.0;
                    } else {
                        maxRise *= 0.3;
                    }
                }
                if (PluginCore.isInLiquid(player)) {
                    maxRise *= 2.0;
                }
                boolean sneaking = false;
                // Sneaking with predictedX over 0.8 cuts the rise limit by 20% and later
                // suppresses the ground snap.
                if (playerData.predictedX > 0.8 && PluginCore.isSneaking(player)) {
                    sneaking = true;
                    maxRise *= 0.8;
                }
                if (playerData.predictedY > 0.1) {
                    maxRise *= 2.35;
                }
                // Example: maxRise 1, boost 0, allowance 1 and timeFactor 1 give a limit of 2, so
                // deltaY 2.5 at toY 70 with velocityLimit 0 fails; maxFall 10 gives a fall limit
                // of -10.
                double riseLimit = (maxRise + boost + allowance) * timeFactor;
                boolean risingTooFast = deltaY > riseLimit && toY > velocityLimit * 1.1;
                double fallLimit = (-maxFall - boost) * timeFactor;
                boolean fallingTooFast = deltaY < fallLimit && toY > velocityLimit * 1.1
                        && player.getLocation().getY() > 0.0;
                if (!risingTooFast && !fallingTooFast && !playerData.hasSlowFalling) {
                    // legal move: remember it and let the violation level decay
                    this.lastLocations.put(player.getName(), player.getLocation());
                    if (!this.violationCounts.containsKey(player.getName())) {
                        continue;
                    }
                    double level = (Double) this.violationCounts.get(player.getName()) - 0.05;
                    this.violationCounts.put(player.getName(), level);
                    if (level < 0.0) {
                        this.violationCounts.remove(player.getName());
                    }
                    continue;
                }
                if (playerData.hasSlowFalling) {
                    playerData.hasSlowFalling = false;
                }
                // inspecting stays true only while the set-back teleports run.
                this.plugin.inspecting = true;
                String reason = strings[3];
                boolean fromBlock = false;
                // The set-back target is the start point, or lastBlockLocation if it is not above
                // it; lastBlockLocation is nulled, so only one set-back uses it.
                Location setBackLocation = from.clone();
                if (playerData.lastBlockLocation != null) {
                    if (playerData.lastBlockLocation.getY() <= from.getY()) {
                        setBackLocation = playerData.lastBlockLocation.clone();
                    }
                    reason = strings[6];
                    fromBlock = true;
                    playerData.lastBlockLocation = null;
                }
                // A too-fast fall overrides the block reason.
                if (fallingTooFast) {
                    reason = strings[8];
                }
                PluginCore.setBack(player, setBackLocation, reason, true);
                try {
                    // When strings[5] is enabled and the move is neither sneaking nor falling, a
                    // second teleport snaps to ground found from half a block above the target,
                    // plus one block. If that throws, the catch retries from the target itself.
                    if (this.plugin.config.getBoolean(strings[5]) && !sneaking && !fallingTooFast) {
                        PluginCore.setBack(player,
                                PluginCore.findGround(setBackLocation.add(0.0, 0.5, 0.0)).add(0.0, 1.0, 0.0),
                                reason, true);
                    }
                } catch (Exception exception) {
                    PluginCore.setBack(player, PluginCore.findGround(setBackLocation).add(0.0, 1.0, 0.0), reason,
                            true);
                }
                playerData.lastBlockTime = PluginCore.currentTime();
                // The position after the teleports becomes the next start.
                this.lastLocations.put(player.getName(), player.getLocation());
                this.plugin.inspecting = false;
                // A first violation sets the level to 1 and never flags.
                if (!this.violationCounts.containsKey(player.getName())) {
                    this.violationCounts.put(player.getName(), 1.0);
                    continue;
                }
                double level = (Double) this.violationCounts.get(player.getName()) + 1.0;
                this.violationCounts.put(player.getName(), level);
                int maxViolations = 5;
                maxViolations = this.plugin.config.getIntChecked(strings[13], true);
                // The limit comes from strings[13], replacing the 5. With limit 5 and no legal
                // moves in between, the sixth failure gives 6 > 5 and flags.
                if (level > (double) maxViolations) {
                    String detail = strings[11];
                    if (fromBlock) {
                        detail = strings[10];
                    }
                    // A rise over 5 blocks overrides the block detail.
                    if (deltaY > 5.0) {
                        detail = strings[7];
                    }
                    PluginCore.flag(player, strings[9], strings[11],
                            new StringBuilder(strings[1]).append(toY - fromY).append(strings[12]).toString(),
                            detail, toY - fromY);
                }
            }
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged through sneakyThrow, so checked exceptions leave
            // run() unwrapped.
            throw MovementChecker.sneakyThrow(throwable);
        }
    }

    /**
     * All three maps start empty and fill per player name as scans run.
     */
    MovementChecker(CheatEngine cheatEngine) {
        this.plugin = cheatEngine;
        this.lastLocations = new HashMap();
        this.violationCounts = new HashMap();
        this.timestamps = new HashMap();
    }

    /**
     * The unchecked cast to T lets the compiler accept throwing a checked Throwable; the return
     * type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
