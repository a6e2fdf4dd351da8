/*
 * Cancels bow shots by players when the launch speed is high and either the previous shot was too
 * recent or a per-player accumulated value reaches a configured threshold. It also flags the
 * player, and can kick them, once enough shots have been cancelled. Two maps keyed by player name
 * carry state between launches: lastShot holds the nanoTime of the previous handled shot, and
 * shotCounts is a counter that rises on cancelled shots and falls on allowed ones. onPlayerUpdate
 * clears both entries, and update detaches the listener from launch events. The config keys and
 * flag texts are read from STRINGS by index.
 */
package ixveza;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class ArrowSpeedCheck
extends Checks
implements Listener {
    /**
     * Points at the most recently constructed check; it is assigned after enable has run.
     */
    public static ArrowSpeedCheck instance;
    /**
     * A player with no entry is treated as having shot at time 0, so their first elapsed time is
     * huge and never trips the timing limits.
     */
    HashMap<String, Long> lastShot = new HashMap<>();
    HashMap<String, Integer> shotCounts = new HashMap<>();
    /**
     * Holds 13 slots, filled once by the static block; there is no bounds check, so more decoded
     * pieces than slots would throw an ArrayIndexOutOfBoundsException.
     */
    private static final String[] STRINGS;

    static {
        String[] decoded = new String[13];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char pieceLength = '\u0016';
        int offset = -1;
        int key = 85;
        boolean secondBlock = false;
        // Each piece is prefixed by its length; the two packed blocks use different keys
        while (true) {
            // Offset starts at -1 and the increment steps over the length character, so each
            // substring begins just after its length prefix.
            offset++;
            char[] chars = packed.substring(offset, offset + pieceLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 17;
                        break;
                    case 1:
                        mask = 86;
                        break;
                    case 2:
                        mask = 59;
                        break;
                    case 3:
                        mask = 110;
                        break;
                    case 4:
                        mask = 89;
                        break;
                    case 5:
                        mask = 95;
                        break;
                    default:
                        mask = 96;
                        break;
                }
                // Every character is XORed with key ^ mask, where mask cycles through seven values
                // by the character's position within its piece.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            offset += pieceLength;
            if (offset < packedLength) {
                pieceLength = packed.charAt(offset);
                continue;
            }
            // When the first block is used up, the loop switches to the second block with its own
            // key and starting length. It stops after the second block.
            if (secondBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            pieceLength = '\b';
            offset = -1;
            key = 71;
            secondBlock = true;
        }
        STRINGS = decoded;
    }

    public ArrowSpeedCheck(String name, String permission) {
        super(name, permission, STRINGS[11]);
        super.enable(this);
        instance = this;
    }

    @Override
    public void setup() {
    }

    @Override
    public void update() {
        // Removes this listener from the ProjectileLaunchEvent handlers, so onProjectileLaunch
        // stops receiving launches.
        ProjectileLaunchEvent.getHandlerList().unregister(this);
    }

    @Override
    public void onPlayerUpdate(Player player) {
        // Forgetting both entries means the player's next shot counts as a first shot, and their
        // counter starts again from nothing.
        this.lastShot.remove(player.getName());
        this.shotCounts.remove(player.getName());
    }

    @EventHandler
    public void onProjectileLaunch(ProjectileLaunchEvent event) {
        Projectile projectile = event.getEntity();
        ProjectileSource shooter = projectile.getShooter();
        // Non-player shooters, including a null shooter, fail the instanceof test and are ignored.
        if (!(shooter instanceof Player)) {
            return;
        }
        Player player = (Player) projectile.getShooter();
        if (this.isExempt(player)) {
            return;
        }
        if (!config.getBooleanOr(STRINGS[3], true)) {
            return;
        }
        if (!player.getItemInHand().getType().equals(Material.BOW)) {
            return;
        }
        Vector velocity = projectile.getVelocity();
        // The absolute components are summed into an L1 speed. For example, a velocity of (-2, 1,
        // 0.5) gives 3.5, which falls in the top tier.
        velocity.setX(Math.abs(velocity.getX()));
        velocity.setY(Math.abs(velocity.getY()));
        velocity.setZ(Math.abs(velocity.getZ()));
        PlayerData playerData = PlayerData.getData(player);
        double speed = velocity.getX() + velocity.getY() + velocity.getZ();
        if (!this.lastShot.containsKey(player.getName())) {
            this.lastShot.put(player.getName(), 0L);
        }
        long elapsed = System.nanoTime() - this.lastShot.get(player.getName());
        long millis = TimeUnit.MILLISECONDS.convert(elapsed, TimeUnit.NANOSECONDS);
        boolean cancelled = false;
        // When set, reaching the threshold alone no longer cancels the shot
        boolean lenient = false;
        // The shot becomes lenient when the player is closer to the sample's stored location than
        // the sample's sum.
        if (this.plugin.samples.containsKey(player.getName())) {
            SampleWindow sample = this.plugin.samples.get(player.getName());
            if (this.plugin.getDistance(player.getLocation(), sample.location) < sample.sum()) {
                lenient = true;
            }
        }
        PlayerData lastData = PlayerData.getData(player);
        // Leniency is also set when STRINGS[1] is present and STRINGS[10] is false. Otherwise it
        // is set when the last check falls within twice the cooldown.
        if (config.contains(STRINGS[1]) && !config.getBoolean(STRINGS[10])) {
            lenient = true;
        } else if (lastData.lastCheckTime + this.cooldownNanos * 2L > System.nanoTime()) {
            lenient = true;
        }
        double lowThreshold = config.getDoubleChecked(STRINGS[6], true);
        double midThreshold = config.getDoubleChecked(STRINGS[12], true);
        double highThreshold = config.getDoubleChecked(STRINGS[2], true);
        // All three thresholds are tripled when the player is flying, was checked recently, or has
        // a walk speed above 0.4.
        if (player.isFlying()
                || lastData.lastCheckTime + this.cooldownNanos * 2L > System.nanoTime()
                || player.getWalkSpeed() > 0.4) {
            lowThreshold *= 3.0;
            midThreshold *= 3.0;
            highThreshold *= 3.0;
        }
        int speedLevel = 0;
        for (PotionEffect effect : player.getActivePotionEffects()) {
            if (effect.getType().equals(PotionEffectType.SPEED)) {
                speedLevel += effect.getAmplifier();
            }
        }
        // Shots at a summed amplifier above 3 skip the check entirely and leave lastShot
        // unchanged.
        if (speedLevel > 3) {
            return;
        }
        // The cast truncates the bonus: levels 0 and 1 add 0, while levels 2 and 3 add 1.
        int bonus = (int) (speedLevel * 0.5);
        lowThreshold += (double) bonus;
        midThreshold += (double) bonus;
        highThreshold += (double) bonus;
        // A shot is cancelled when it comes within the tier's time limit, or when it reaches the
        // tier's threshold without leniency. For example, a speed of 3.0 fired 500 ms after the
        // last shot is at most 600, so it is cancelled even when lenient. Speeds of 1.1 and below
        // are never cancelled.
        if (speed > 3.4) {
            if (millis <= 900L || (!(playerData.accumulatedTime < highThreshold) && !lenient)) {
                event.setCancelled(true);
                cancelled = true;
            }
        } else if (speed > 2.5) {
            if (millis <= 600L || (!(playerData.accumulatedTime < midThreshold) && !lenient)) {
                event.setCancelled(true);
                cancelled = true;
            }
        } else if (speed > 1.1) {
            if (millis <= 400L || (!(playerData.accumulatedTime < lowThreshold) && !lenient)) {
                event.setCancelled(true);
                cancelled = true;
            }
        }
        // A player's first cancellation only stores 1, so a flag needs a count above the
        // configured limit. A player with a bypass does not count upward; a cancelled shot takes
        // the decrement branch instead.
        if (cancelled && !this.plugin.hasBypass(player)) {
            if (!this.shotCounts.containsKey(player.getName())) {
                this.shotCounts.put(player.getName(), 1);
            } else {
                int count = this.shotCounts.get(player.getName());
                this.shotCounts.put(player.getName(), count + 1);
                Integer current = this.shotCounts.get(player.getName());
                if (current.intValue() > config.getIntChecked(STRINGS[8], true)) {
                    // The player is flagged on every cancellation while over the limit, and is
                    // kicked when STRINGS[9] is true.
                    this.plugin.flag(player, STRINGS[0], STRINGS[5], "", STRINGS[7], Double.NaN);
                    try {
                        if (config.getBoolean(STRINGS[9])) {
                            player.kickPlayer(STRINGS[4]);
                        }
                    } catch (Exception e) {
                        // failures while kicking are ignored
                    }
                }
            }
        } else if (this.shotCounts.containsKey(player.getName())) {
            int count = this.shotCounts.get(player.getName());
            this.shotCounts.put(player.getName(), count - 1);
            // The test uses the value before the decrement. An entry at 1 drops to 0 and stays; on
            // the next allowed shot it goes to -1 and is removed.
            if (count < 1) {
                this.shotCounts.remove(player.getName());
            }
        }
        // This runs for cancelled shots too, so repeated rapid shots keep restarting the timing
        // window.
        this.lastShot.put(player.getName(), System.nanoTime());
    }
}
