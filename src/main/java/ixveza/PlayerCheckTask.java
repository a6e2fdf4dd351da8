/*
 * Periodically checks each tracked player's queued position samples and decides whether the player
 * has stayed too high above the ground for too long. Samples are dropped when the player moved
 * very recently, has a solid block at mid-body, has a bypass, is flying, is in water or has a
 * flagged name; the rest are tested against a configured height limit. A per-name warning count in
 * PluginCore.warnings rises by one on each breach and falls by one otherwise. Past configured
 * thresholds the player is flagged, set back and may be damaged. The 25-entry text table used for
 * config keys and log lines is built once by the static initializer.
 */
package ixveza;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.entity.Player;

class PlayerCheckTask implements Runnable
{
  final MovementGuard plugin;
  /**
   * Filled once by the static initializer with 25 entries, so every index used below must stay
   * within 0 to 24.
   */
  private static final String[] strings;
  
  PlayerCheckTask(MovementGuard plugin)
  {
    this.plugin = plugin;
  }
  

  @Override
  public void run()
  {
    for (Iterator playerIterator = this.plugin.plugin.players.iterator(); playerIterator.hasNext();)
    {
      Player player = (Player)playerIterator.next();
      PlayerData data = PlayerData.getData(player);
      double heightAboveGround = PluginCore.heightAboveGround(player.getLocation(), player);
      

      if ((data.predictedX > 0.5D) && (PluginCore.hasBypass(player)) && ((!this.plugin.config.contains(strings[15])) || (this.plugin.config.getBoolean(strings[3]))))
      {
        heightAboveGround += 0.3D;
      }
      
      // Finished samples are gathered here and taken out of data.records only after the inner
      // loop, so the inner iterator is never disturbed by this method's own removals.
      ArrayList<PositionSample> toRemove = new ArrayList<>();
      for (Iterator sampleIterator = data.records.iterator(); sampleIterator.hasNext();)
      {
        PositionSample sample = (PositionSample)sampleIterator.next();
        // A sample is skipped while lastMoveTime plus tickNanos times distance/20 is still in the
        // future. For example, with tickNanos 50,000,000 and distance 40, the wait is 100,000,000
        // ns (0.1 s) after the last move.
        if ((data.lastMoveTime + this.plugin.tickNanos.longValue() * (sample.distance / 20.0D) > System.nanoTime()) || 
          (PluginCore.solidBlocks.contains(BlockNames.toBlockType(player.getLocation().add(0.0D, 0.5D, 0.0D).getBlock().getType()))) || 
          (PluginCore.hasBypass(player)) || 
          (player.isFlying()) || 
          (PluginCore.isInWater(player)) || 
          (PluginCore.flaggedNames.contains(player.getName())))
        {
          toRemove.add(sample);
          continue;
        }
        
        // Divides the current milliseconds by 10 and treats timestamp in the same hundredths, so a
        // difference of 150 gives 1.5 seconds.
        double elapsed = (System.currentTimeMillis() / 10L - sample.timestamp) / 100.0D;
        LogManager.instance.log(player, strings[4] + elapsed, MessageLevel.DEVELOPER, this.plugin.prefix);
        LogManager.instance.log(player, "", MessageLevel.DEVELOPER, this.plugin.prefix);
        double maxDistance = this.plugin.config.getDoubleChecked(strings[24], true);
        // A breach needs the height to be at least the configured limit and the player to be not
        // near ground.
        boolean exceeded = (heightAboveGround >= maxDistance) && (!PluginCore.isNearGround(player.getLocation(), false));
        LogManager.instance.log(player, strings[17], MessageLevel.DEVELOPER, this.plugin.prefix);
        LogManager.instance.log(player, "", MessageLevel.DEVELOPER, this.plugin.prefix);
        // A sample with no breach is removed without touching the warning count.
        if (!exceeded)
        {
          LogManager.instance.log(player, strings[20], MessageLevel.DEVELOPER, this.plugin.prefix);
          toRemove.add(sample);
          continue;
        }
        // A breach younger than one second is neither removed nor counted, so the same sample is
        // looked at again on the next run.
        if (elapsed < 1.0D)
        {
          LogManager.instance.log(player, strings[19] + elapsed, MessageLevel.DEVELOPER, this.plugin.prefix);
          continue;
        }
        LogManager.instance.log(player, strings[18], MessageLevel.DEVELOPER, this.plugin.prefix);
        LogManager.instance.log(player, strings[2], MessageLevel.DEVELOPER, this.plugin.prefix);
        // For names in exemptPlayers, samples taken no later than lastEventTime are discarded.
        if ((PluginCore.exemptPlayers.contains(player.getName())) && (sample.timestamp <= data.lastEventTime))
        {
          toRemove.add(sample);
          continue;
        }
        LogManager.instance.log(player, strings[0], MessageLevel.DEVELOPER, this.plugin.prefix);
        
        // Stays 0 when no stored velocity exists for the name.
        double velocityY = 0.0D;
        if (PluginCore.velocities.containsKey(player.getName()))
        {
          velocityY = PluginCore.velocities.get(player.getName()).getY();
        }
        LogManager.instance.log(player, "", MessageLevel.DEVELOPER, this.plugin.prefix);
        
        // The height is measured again here without the earlier 0.3 margin. The 2.5 bonus applies
        // only under the velocity condition.
        double adjustedHeight = PluginCore.heightAboveGround(player.getLocation(), player);
        if ((data.predictedX > 0.5D) && (PluginCore.hasVelocity(player)) && ((!this.plugin.config.contains(strings[3])) || (this.plugin.config.getBoolean(strings[3]))))
        {
          adjustedHeight += 2.5D;
          LogManager.instance.log(player, strings[9] + adjustedHeight, MessageLevel.DEVELOPER, this.plugin.prefix);
        }
        if (PluginCore.groundLocations.containsKey(player))
        {
          // The stored ground location is snapped to its block. If it lies within 2 below the
          // player and within 1.3 horizontally, 0.5 is taken off the height.
          Location ground = PluginCore.groundLocations.get(player).getBlock().getLocation();
          if ((ground.getY() < player.getLocation().getY()) && 
            (ground.getY() > player.getLocation().getY() - 2.0D) && 
            (PluginCore.horizontalDistance(ground, player.getLocation()) < 1.3D))
          {
            adjustedHeight -= 0.5D;
          }
        }
        
        if ((player.getLocation().getY() > sample.location.getY() - 5.0D) && 
          (player.getLocation().getY() > velocityY * 1.1D) && 
          (adjustedHeight > maxDistance))
        {
          LogManager.instance.log(player, "", MessageLevel.DEVELOPER, this.plugin.prefix);
          // On a first breach the entry is created at 0, so the count below becomes 1.
          if (!PluginCore.warnings.containsKey(player.getName()))
          {
            PluginCore.warnings.put(player.getName(), Double.valueOf(0.0D));
          }
          double count = PluginCore.warnings.get(player.getName()).doubleValue() + 1.0D;
          PluginCore.warnings.put(player.getName(), Double.valueOf(count));
          // Flagging needs the count to be strictly above the threshold, so with a threshold of 3
          // the fourth counted breach flags. The gliding reason overrides the height-over-5
          // reason, which overrides the default.
          if (count > this.plugin.config.getDoubleChecked(strings[12], true))
          {
            String reason = strings[21];
            if (heightAboveGround > 5.0D)
            {
              reason = strings[16];
            }
            if (sample.gliding)
            {
              reason = strings[13];
            }
            PluginCore.flag(player, strings[22], strings[7], strings[5] + PluginCore.heightAboveGround(player.getLocation(), player) + strings[10] + maxDistance + strings[14] + heightAboveGround, reason, PluginCore.heightAboveGround(player.getLocation(), player));
          }
          // When the key is absent the threshold defaults to 0, so any counted breach triggers a
          // setback.
          if (count >= this.plugin.config.getDoubleOr(strings[1], 0.0D))
          {
            boolean damageEnabled;
            // The first branch sets the player back relative to the sample's location, and the
            // other branch relative to the current location. Each branch reads its own damage
            // setting.
            if ((!this.plugin.config.contains(strings[23])) || (!this.plugin.config.getBoolean(strings[6])))
            {
              if (sample.gliding)
              {
                // A gliding player goes one block below the sample's block. If the block at the
                // new position is solid, a second setback moves the player one block down from
                // there.
                PluginCore.setBack(player, PluginCore.toBlockLocation(sample.location).add(0.0D, -1.0D, 0.0D), strings[7], true);
                if (player.getLocation().getBlock().getType().isSolid())
                {
                  PluginCore.setBack(player, PluginCore.toBlockLocation(player.getLocation()).add(0.0D, -1.0D, 0.0D), strings[7], true);
                }
              }
              else
              {
                // Raises the sample's block location by heightInBlock minus 1.
                PluginCore.setBack(player, PluginCore.toBlockLocation(sample.location).add(0.0D, PluginCore.heightInBlock(sample.location.getBlock(), sample.location) - 1.0D, 0.0D), strings[7], true);
              }
              damageEnabled = this.plugin.config.getBooleanOr(strings[8], true);
            }
            else
            {
              if (sample.gliding)
              {
                PluginCore.setBack(player, PluginCore.toBlockLocation(player.getLocation()).add(0.0D, -1.0D, 0.0D), strings[7], true);
                if (player.getLocation().getBlock().getType().isSolid())
                {
                  PluginCore.setBack(player, PluginCore.toBlockLocation(player.getLocation()).add(0.0D, 0.0D, 0.0D), strings[7], true);
                }
              }
              else
              {
                PluginCore.setBack(player, PluginCore.toBlockLocation(player.getLocation()).add(0.0D, PluginCore.heightInBlock(player.getLocation().getBlock(), player.getLocation()), 0.0D), strings[7], true);
              }
              damageEnabled = this.plugin.config.getBooleanOr(strings[11], true);
            }
            // The damage equals heightAboveGround, including any 0.3 margin, and is skipped while
            // the player is in liquid.
            if ((damageEnabled) && (!PluginCore.isInLiquid(player)))
            {
              player.damage(heightAboveGround);
            }
          }
        }
        else if (!PluginCore.warnings.containsKey(player.getName()))
        {
          PluginCore.warnings.put(player.getName(), Double.valueOf(0.0D));
        }
        else
        {
          // With no breach the count drops by one but never below 0.
          double count = PluginCore.warnings.get(player.getName()).doubleValue();
          if (count > 0.0D)
          {
            count = count - 1.0D;
          }
          PluginCore.warnings.put(player.getName(), Double.valueOf(count));
        }
        // Every sample that reaches this point is removed, whether or not it breached.
        toRemove.add(sample);
      }
      for (PositionSample sample : toRemove)
      {
        data.records.remove(sample);
      }
    }
  }
  
  /**
   * Builds the text table from two packed parts. Each chunk is preceded by a one-character length,
   * and the first length of each part is given directly. The initializer interns each decoded
   * chunk into the next slot and stops after the second part is used up.
   */
  static
  {
    String[] decoded = new String[25];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\003';
    int position = -1;
    int key = 72;
    boolean lastPart = false;
    // the string table is stored in two packed parts; each chunk is XOR-masked with a part key and a 7-step cycle
    while (true)
    {
      position++;
      // Position starts at -1, so the increment lands on the first chunk. After each chunk it
      // lands just past that chunk's length character.
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do
      {
        int mask;
        switch (index % 7)
        {
        case 0: 
          mask = 59;
          break;
        case 1: 
          mask = 101;
          break;
        case 2: 
          mask = 115;
          break;
        case 3: 
          mask = 36;
          break;
        case 4: 
          mask = 60;
          break;
        case 5: 
          mask = 111;
          break;
        default: 
          mask = 16;
        }
        // Each character is XORed with the part key combined with the mask picked by its index
        // modulo 7.
        chars[index] = ((char)(chars[index] ^ (key ^ mask)));
        index++;
      } while (index < chars.length);
      decoded[(count++)] = new String(chars).intern();
      position += chunkLength;
      if (position < packedLength)
      {
        chunkLength = packed.charAt(position);
        continue;
      }
      // Once the first part is used up, the loop resets its state with the second part's key and
      // starting length. After the second part it ends.
      if (lastPart) {
        break;
      }
      lastPart = true;
      packed = "";
      packedLength = "".length();
      chunkLength = '\027';
      position = -1;
      key = 11;
    }
    strings = decoded;
  }
}
