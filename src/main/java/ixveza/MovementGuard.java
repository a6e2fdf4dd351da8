/*
 * Checks how high players move above the ground on each move event and builds a PositionSample
 * when the height condition holds. Each move first passes a global setting toggle, exemption
 * checks, a flight check and a cooldown. Height above ground is then adjusted for gliding,
 * sneaking and a recently stored ground position. A tolerance is built from settings, gliding,
 * speed scale and potion effects. PlayerData carries state between events, and setup starts a
 * per-tick PlayerCheckTask while update detaches the listener from move events.
 */
package ixveza;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Listener that checks how far players move against configured limits.
 */
public class MovementGuard extends Checks implements Listener{

    /**
     * Most recently created instance.
     */
    public static MovementGuard instance;
    
    /**
     * Registers itself through enable and replaces the static instance, so instance always refers
     * to the last guard constructed.
     */
    public MovementGuard(String name, String permission){
        super(name, permission, decodedStrings[3]);
        super.enable(this);
        instance = this;

    }

    @Override
    public void setup() {
        startScheduler();
    }

    @Override
    public void update() {
        // Removes this listener only from the move-event handler list; the repeating task started
        // by setup is not cancelled here.
        PlayerMoveEvent.getHandlerList().unregister(this);
    }


    @Override
    public void onPlayerUpdate(Player p) { }


    /**
     * Main movement event handler.
     */
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        // Honour the global toggle
        if (!PluginCore.settings.getBoolean(decodedStrings[5])) {
            return;
        }
        Player player = event.getPlayer();
        if  (isExempt(player)){
            return;
        } 

        PlayerData pData = PlayerData.getData(player);
        
        // Gather player state conditions (every condition is evaluated)
        boolean activeState = PluginCore.isInLiquid(player);
        // Uses non-short-circuit |= so every condition is evaluated even after one is already
        // true.
        activeState |= PluginCore.isClimbing(player);
        activeState |= PluginCore.isOnIce(player);
        activeState |= player.getGameMode().getValue() == 3;

        double heightAboveGround = PluginCore.heightAboveGround(player.getLocation(), player);
        boolean elytraFlying = false;
        boolean crouchFlag = false;
        // Gliding counts only when predictedX exceeds 0.5. Under a ceiling the height is left
        // unchanged; otherwise, depending on the setting, it is raised by 0.3 when no block lies
        // within 1.3 below, or lowered by 0.3.
        if (pData.predictedX > 0.5 && PluginCore.isGliding(player)){
            elytraFlying = true;
            if (PluginCore.checkCeiling(player, false)){
                heightAboveGround += 0.0;
            }else if (PluginCore.settings.getBooleanOr(decodedStrings[6], true)){
                if (!CollisionUtils.hitsBlock(player.getLocation(), player.getLocation().add(0.0, -1.3, 0.0), false)){
                    heightAboveGround += 0.3;
                }
            }else{
                heightAboveGround -= 0.3;
            }
            LogManager.instance.log(player, new StringBuilder(decodedStrings[1]).append(heightAboveGround).toString(), MessageLevel.DEVELOPER, prefix);
        }
        
        // Sneaking at a negative adjusted height with predictedX above 0.2 sets crouchFlag, which
        // later vetoes the exemption in both limit expressions.
        if (pData.predictedX > 0.2 && PluginCore.isSneaking(player) && heightAboveGround < 0.0){
            crouchFlag = true;
        }

        // Compensate for a recent block position slightly below the player
        if (PluginCore.groundLocations.containsKey(player)){
            Location loc = PluginCore.groundLocations.get(player).getBlock().getLocation();
            // Example: a player at y 64.5 and a stored block at y 63 gives 63 < 64.5 and 63 >
            // 62.5, so within 1.3 horizontally the height drops by 0.5.
            if (loc.getY() < player.getLocation().getY()
                    && loc.getY() > player.getLocation().getY() - 2.0
                    && PluginCore.horizontalDistance(loc, player.getLocation()) < 1.3){
                heightAboveGround -= 0.5;
            }
        }

        // Skip if in flight mode
        if (player.isFlying()){
            // Refreshing lastCheckTime while flying means the cooldown below is measured from the
            // last flying move.
            pData.lastCheckTime = System.nanoTime();
            return;
        }
        
        // Check cooldown; extend it if the flying speed is abnormal
        int cooldownMultiplier = 0;
        if (player.getFlySpeed() > 0.3){
            cooldownMultiplier = 8;
        }
        // With the multiplier at 0 the next check time equals lastCheckTime, so there is no wait.
        // A fly speed above 0.3 makes the wait 8 times cooldownNanos.
        long nextCheckTime = pData.lastCheckTime + cooldownNanos * cooldownMultiplier;
        if (nextCheckTime > System.nanoTime()){
            return;
        }
        if (PluginCore.exemptNames.contains(player.getName())){
            return;
        }

       Location jumpCheckLoc = player.getLocation();

        long deltaToCheck = 40L;
        try {
            // If reading the setting throws, the 40 default stays and is not divided for gliding.
            // Otherwise gliding quarters it, for example 40 becomes 10.
            deltaToCheck = PluginCore.settings.getLongChecked(decodedStrings[2], true);
            if (elytraFlying){
                deltaToCheck /= 4L;
            }
        } catch (Exception e) {
            // keep the default value
        }
        deltaToCheck = (long) (deltaToCheck * PluginCore.speedScale);

        double heightLimit = PluginCore.settings.getDoubleChecked(decodedStrings[7], true);
        // Guards against a setting or speedScale that truncates the tolerance to zero or below by
        // falling back to 40.
        if (deltaToCheck < 1L){
              deltaToCheck = 40L;
        }
        double bonus = 10.0;

        double jumpBoost = 0.0;
        double moveSpeedUnits = 0.0;
        double speedMulti = 1.0;
  
        for (PotionEffect potion : player.getActivePotionEffects()) {
            if (potion.getType().equals(PotionEffectType.JUMP)){
                jumpBoost = potion.getAmplifier();
                // An amplifier of 0 is raised to 1, so having the effect at all adds at least 5 to
                // the bonus.
                if (jumpBoost < 1.0){
                    jumpBoost = 1.0;
                }
            }
            if (potion.getType().equals(PotionEffectType.SPEED)){
                moveSpeedUnits = potion.getAmplifier();
                if (moveSpeedUnits < 1.0){
                    moveSpeedUnits = 1.0;
                }
            }
            if (potion.getType().getName().equals(decodedStrings[0])){
                speedMulti = 10.0;
            }
        }
        jumpBoost += moveSpeedUnits;
        bonus += 5.0 * jumpBoost;
        // Example: tolerance 40, jump amplifier 0 (raised to 1) and speed amplifier 2 give bonus
        // 10 + 5 × 3 = 25 and 65. The named effect multiplies this by 10 to give 650. The sum is
        // truncated to long before that multiplication.
        deltaToCheck = (long) ((long) (deltaToCheck + bonus) * speedMulti);

        LogManager.instance.log(player, "", MessageLevel.DEVELOPER, prefix);

        boolean withinLimits = activeState
                || heightAboveGround <= heightLimit
                || PluginCore.inWeb(player)
                || PluginCore.isSolidAt(player.getLocation(), false)
                || (PluginCore.exemptNames.contains(player.getName()) && !crouchFlag);
        // Any one condition being true counts as within limits and stamps lastMoveTime in
        // nanoseconds.
        if (withinLimits){
            pData.lastMoveTime = System.nanoTime();
        }
        LogManager.instance.log(player, "", MessageLevel.DEVELOPER, prefix);

        boolean deltaCheck;
        // With this setting on, deltaCheck is also true whenever none of vehicle, solid block,
        // exemption or crouch apply, regardless of height. With it off, all of those must be
        // absent and the height must be at or above the limit.
        if (PluginCore.settings.getBooleanOr(decodedStrings[4], false)){
            deltaCheck = activeState
                    || heightAboveGround >= heightLimit
                    || !(PluginCore.isInVehicle(player)
                        || PluginCore.isSolidAt(player.getLocation(), false)
                        || PluginCore.exemptNames.contains(player.getName())
                        || crouchFlag);
        }else{
            deltaCheck = activeState
                    || (heightAboveGround >= heightLimit
                        && !PluginCore.isInVehicle(player)
                        && !PluginCore.isSolidAt(player.getLocation(), false)
                        && !PluginCore.exemptNames.contains(player.getName())
                        && !crouchFlag);
        }

        LogManager.instance.log(player, "", MessageLevel.DEVELOPER, prefix);

        // Wall-clock time in hundredths of a second.
        final long moment = System.currentTimeMillis()/10;
        if (deltaCheck){
            // The sample is built from pData and filled with the tolerance, time, gliding state
            // and the location taken before any limits were computed.
            PositionSample record = new PositionSample(pData);
            record.distance = deltaToCheck;
            record.timestamp = moment;
            record.gliding = elytraFlying;
            record.location = jumpCheckLoc;
        }
    }

        /**
         * Starts the repeating task that runs every tick.
         */
    public void startScheduler() {
        // Runs PlayerCheckTask on the main thread with no delay and a period of one tick; each
        // call schedules another task.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(
                PluginCore.plugin, new PlayerCheckTask(this), 0L, 1L);
    }

    // XOR-encoded string constants
    private static final String[] decodedStrings;
    static {
        String[] out = new String[8];
        int k = 0;
        String enc = "";
        int encLength = "".length();
        char len = '\f';
        int pos = -1;

        outer:
        while (true) {
            // The first batch uses mask 54 and the second uses mask 8.
            int mask = 54;
            pos++;
            String part = enc.substring(pos, pos + len);
            boolean lastBatch = false;
            while (true) {
                // Each character is XOR-ed with the batch mask and a rotating constant
                char[] arr = part.toCharArray();
                int k2 = 0;
                do {
                    int xorConst;
                    // The key for each character is the batch mask XOR one of seven constants,
                    // cycling by index modulo 7.
                    switch (k2 % 7) {
                        case 0: xorConst = 20; break;
                        case 1: xorConst = 110; break;
                        case 2: xorConst = 41; break;
                        case 3: xorConst = 19; break;
                        case 4: xorConst = 82; break;
                        case 5: xorConst = 44; break;
                        default: xorConst = 87;
                    }
                    arr[k2] = (char) (arr[k2] ^ (mask ^ xorConst));
                    k2++;
                } while (k2 < arr.length);
                out[k++] = new String(arr).intern();

                // After a segment, the character at the new position gives the next segment's
                // length. The first batch ending switches to the second source with an initial
                // length of 18, and the second batch ending stops the loop.
                if ((pos += len) < encLength) {
                    len = enc.charAt(pos);
                    if (!lastBatch) {
                        continue outer;
                    }
                } else if (lastBatch) {
                    break outer;
                } else {
                    enc = "";
                    encLength = "".length();
                    len = '\u0012';
                    pos = -1;
                }
                mask = 8;
                pos++;
                part = enc.substring(pos, pos + len);
                lastBatch = true;
            }
        }
        decodedStrings = out;
    }

}
