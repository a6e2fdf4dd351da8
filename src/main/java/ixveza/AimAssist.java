/*
 * Tracks each player's look direction between calls and turns the horizontal change into several
 * checks against configured thresholds. The thresholds are scaled by how crowded the player is and
 * by PluginCore.multiplier. When a check fires, the player is added to one of the plugin's flagged
 * sets, and a delayed task is scheduled to clear that flag later. Two optional actions snap the
 * view back and count violations in plugin.aimViolations, calling plugin.flag once a configured
 * count is reached. Config keys and messages come from a static string table built when the class
 * loads.
 */
package ixveza;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.util.Vector;

public class AimAssist extends Checks
    implements Listener
{

    /**
     * Registers this check through enable and publishes it as the static instance. The shared
     * label is cleared when PluginCore.getFlag() is non-zero.
     */
    public AimAssist(String name, String permission)
    {
        super(name, permission, strings[11]);
        enable(this);
        instance = this;
        if(PluginCore.getFlag() != 0)
            setLabel("");
    }

    /**
     * Left empty; all per-player work happens in trackAim.
     */
    @Override
    public void setup()
    {
    }

    @Override
    public void update()
    {
    }

    @Override
    public void onPlayerUpdate(Player player)
    {
    }

    /**
     * Compares the current direction with the one stored at the end of the previous call for this
     * player. The comparison is skipped for exempt players, and their stored direction is not
     * refreshed.
     */
    public void trackAim(Player p)
    {
        if(isExempt(p))
            return;
        Location l = p.getLocation();
        Vector direction = l.getDirection();
        
        // On a player's first call the current direction is stored, so the change is zero and the
        // threshold block below is skipped.
        if(!plugin.lastDirections.containsKey(p))
            plugin.lastDirections.put(p, direction);

        Vector lastDirection = plugin.lastDirections.get(p);
        Vector totalChange = lastDirection.clone().subtract(direction);
        // Pitch is ignored and only X and Z differences of the unit direction vectors are summed.
        // For example, turning from (1,0,0) to (0,0,1) gives a difference of (1,0,-1) and a change
        // of 2.
        double horizontalChange = Math.abs(totalChange.getX()) + Math.abs(totalChange.getZ());
        double distance = horizontalChange;
        PlayerData data = PlayerData.getData(p);
        data.lastRealDistance = distance;
        data.violationHistory.add(Double.valueOf(distance));
        // The history is trimmed from the front, so it holds at most the five newest samples.
        if(data.violationHistory.size() > 5)
            data.violationHistory.remove(0);
        if(distance != 0.0D)
        {
            double min = config.getDoubleChecked(AimAssist.strings[8], true);
            List near = p.getNearbyEntities(2.5D, 2.5D, 2.5D);
            List nearCloser = p.getNearbyEntities(1.5D, 1.5D, 1.5D);
            double nearEntities = near.size();
            double nearEntitiesCloser = nearCloser.size();
            
            // With more than five entities within 2.5 blocks, distance is zeroed, so the
            // distance-based checks cannot pass a non-negative threshold.
            if(nearEntities > 5D)
                distance = 0.0D;
            // from here on nearEntities holds the crowd multiplier
            if(nearEntities >= 1.0D)
            {
                nearEntities = 1.5D;
                if(nearEntitiesCloser >= 1.0D)
                    nearEntities = 2D;
                if(nearEntities >= 2D)
                    nearEntities += nearEntities * 0.25D;
            }
            if(nearEntities < 1.0D)
                nearEntities = 1.0D;
            double scaledMin = min * nearEntities;
            double speedMax = config.getDoubleChecked(AimAssist.strings[7], true);
            
            if(distance > scaledMin * PluginCore.multiplier)
            {
                plugin.speedFlagged.add(p);
                // Delay in server ticks grows with the overshoot. For example, speedMax 20,
                // distance 0.5, threshold 0.3 and multiplier 1 give 10 × (1 + 0.2 × 10) = 30
                // ticks.
                double time = Math.round((speedMax / 2D) * (1.0D + (distance - scaledMin * PluginCore.multiplier) * 10D) * PluginCore.multiplier);
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(PluginCore.instance, new RemoveSpeedFlag(this, p), (long)time);
            }
            
            double buffer = config.getDoubleChecked(AimAssist.strings[12], true);
            // bufferScore records the raw change, before any crowd zeroing.
            data.bufferScore = horizontalChange;
            
            // Replacing horizontalChange with distance only matters when the crowd rule zeroed
            // distance; otherwise the two values are equal.
            if(config.contains(AimAssist.strings[1]))
                if(!config.getBoolean(AimAssist.strings[2]))
                    horizontalChange = distance;
            if(near.size() > 5D)
                horizontalChange = 0.0D;
            
            double delayFactor = config.getDoubleChecked(AimAssist.strings[18], true);
            double scaledBuffer = buffer * nearEntities;
            
            if(horizontalChange > scaledBuffer * PluginCore.multiplier)
            {
                plugin.bufferFlagged.add(p);
                // Removal delay is proportional to distance, so a zeroed distance gives a
                // zero-tick delay.
                double time = Math.round(delayFactor * distance * PluginCore.multiplier);
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(PluginCore.instance, new RemoveBufferFlag(this, p), (long)time);
            }
            
            double halfLimit = config.getDoubleChecked(AimAssist.strings[16], true) / 2D;
            double limit = config.getDoubleChecked(AimAssist.strings[0], true) * nearEntities;
            
            if(horizontalChange > limit * PluginCore.multiplier)
            {
                plugin.distanceFlagged.add(p);
                double time = Math.round(delayFactor * distance * PluginCore.multiplier);
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(PluginCore.instance, new RemoveDistanceFlag(this, p), (long)time);
            }
            
            // Falls back to 0.2 when the key is absent.
            double yBuffer = config.getDoubleOrChecked(AimAssist.strings[19], 0.2D, true);
            
            if(distance > yBuffer * PluginCore.multiplier)
            {
                plugin.limitFlagged.add(p);
                double time = Math.round((speedMax / 2D) * (1.0D + (distance - scaledBuffer * PluginCore.multiplier) * 10D) * PluginCore.multiplier);
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(PluginCore.instance, new RemoveLimitFlag(this, p), (long)time);
            }
            
            double maxTurn = config.getDoubleChecked(AimAssist.strings[15], true);
            
            // Unlike the earlier checks, this limit is not scaled by the crowd or the multiplier.
            if(distance > maxTurn)
            {
                if(config.getBoolean(AimAssist.strings[17]))
                {
                    // Restores the previous direction and teleports the player so the turn is
                    // undone.
                    l.setDirection(lastDirection);
                    p.teleport(l);
                    if(!plugin.aimViolations.containsKey(p))
                    {
                        plugin.aimViolations.put(p, 1.0D);
                    } else
                    {
                        // The counter is shared with the pitch check below. It resets to zero
                        // after each report, so a report fires once per configured count of
                        // violations.
                        double count = plugin.aimViolations.get(p) + 1.0D;
                        if(count >= config.getIntChecked(AimAssist.strings[20], true))
                        {
                            count = 0.0D;
                            plugin.flag(p, AimAssist.strings[6], AimAssist.strings[14], new StringBuilder(AimAssist.strings[10]).append(distance).toString(), AimAssist.strings[13]);
                        }
                        plugin.aimViolations.put(p, count);
                    }
                }
            }
            
            if(config.getBoolean(AimAssist.strings[9]))
            {
                // Pitch magnitude above 90 degrees is outside the normal look range. Zeroing the
                // vertical component levels the view.
                if(Math.abs(p.getLocation().getPitch()) > 90.0F)
                {
                    l.setDirection(l.getDirection().setY(0));
                    p.teleport(l);
                    if(!plugin.aimViolations.containsKey(p))
                    {
                        plugin.aimViolations.put(p, 1.0D);
                    } else
                    {
                        double count = plugin.aimViolations.get(p) + 1.0D;
                        if(count >= config.getIntChecked(AimAssist.strings[5], true))
                        {
                            count = 0.0D;
                            plugin.flag(p, AimAssist.strings[3], AimAssist.strings[11], "", AimAssist.strings[4]);
                        }
                        plugin.aimViolations.put(p, count);
                    }
                }
            }
        }
        // Re-reads the location, so any teleport above is reflected in the direction stored for
        // the next call.
        plugin.lastDirections.put(p, p.getLocation().getDirection());
    }

    /**
     * The label is static, so it is shared by every instance.
     */
    public static void setLabel(String s)
    {
        label = s;
    }

    public static String getLabel()
    {
        return label;
    }

    /**
     * Filled with 21 entries by the static block. Indices serve as config keys, the check name and
     * flag messages.
     */
    private static final String strings[];
    public static AimAssist instance;
    private static String label;

    // Unpacks the length-prefixed, XOR-encoded string table
    static 
    {
        String decoded[] = new String[21];
        int count = 0;
        setLabel("");
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = 29;
        int index = -1;
        boolean secondPart = false;
        while(true)
        {
            index++;
            // index was incremented first, so each chunk starts just after its length character.
            char chars[] = packed.substring(index, index + chunkLength).toCharArray();
            int position = 0;
            do
            {
                int key;
                switch(position % 7)
                {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 7;
                    break;
                case 4:
                    key = 69;
                    break;
                case 5:
                    key = 4;
                    break;
                default:
                    key = 43;
                    break;
                }
                chars[position] = (char)(chars[position] ^ (102 ^ key));
                position++;
            } while(position < chars.length);
            // Each entry is interned so it shares identity with equal string literals.
            decoded[count++] = new String(chars).intern();
            // The character after a chunk gives the next chunk's length. When the first packed
            // string is used up, the loop switches once to the second one with a new initial
            // length, and it ends after the second one is used up.
            if((index += chunkLength) < packedLength)
            {
                chunkLength = packed.charAt(index);
                continue;
            }
            if(secondPart)
                break;
            secondPart = true;
            packed = "";
            packedLength = packed.length();
            chunkLength = 41;
            index = -1;
        }
        strings = decoded;
    }
}
