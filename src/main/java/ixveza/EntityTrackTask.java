/*
 * Scheduled by ProximityScanner when a player aims at air while an entity is tracked for them,
 * this task adjusts that player's score in the plugin's hitLevels map. A name in hitNames raises
 * the score by one and may flag the player. Otherwise the score decays by a configured amount and
 * is dropped once below zero. The task first removes its entity from pendingEntities, so that set
 * holds only entities whose task has not run yet.
 */
package ixveza;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

class EntityTrackTask
  implements Runnable
{
  /**
   * Scanner that scheduled this task; used only to reach its plugin through
   * ProximityScanner.getPlugin.
   */
  final ProximityScanner outer;
  private final LivingEntity target;
  private final Player player;
  private static final String[] strings;
  
  static
  {
    // Decodes two packed blocks of length-prefixed string constants
    int count = 0;
    String[] decoded = new String[6];
    String packed = "";
    int end = packed.length();
    char offset = '\n';
    int pos = -1;
    int seed = 120;
    boolean secondBlock = false;
    for (;;)
    {
      pos++;
      String part = packed.substring(pos, pos + offset);
      char[] chars = part.toCharArray();
      int j = 0;
      do
      {
        int key;
        switch (j % 7)
        {
        case 0: 
          key = 16;
          break;
        case 1: 
          key = 2;
          break;
        case 2: 
          key = 78;
          break;
        case 3: 
          key = 36;
          break;
        case 4: 
          key = 41;
          break;
        case 5: 
          key = 5;
          break;
        default: 
          key = 57;
        }
        // Each char is XORed with seed ^ key, the key cycling through seven values by index.
        chars[j] = ((char)(chars[j] ^ (seed ^ key)));j++;
      } while (chars.length > j);
      decoded[(count++)] = new String(chars).intern();
      if ((pos += offset) < end)
      {
        // The char after each piece gives the length of the next piece.
        offset = packed.charAt(pos);
        continue;
      }
      if (secondBlock) {
        break;
      }
      secondBlock = true;
      packed = "";
      end = packed.length();
      offset = '\n';
      pos = -1;
      seed = 116;
    }
    strings = decoded;
  }
  
  EntityTrackTask(ProximityScanner instance, LivingEntity target, Player player)
  {
    outer = instance;
    this.target = target;
    this.player = player;
  }
  
  public void run()
  {
    boolean chk = Checks.isInitialized();
    ProximityScanner.getPlugin(outer).pendingEntities.remove(target);
    
    boolean wasHit = ProximityScanner.getPlugin(outer).hitNames.contains(player.getName());
    if (chk)
    {
      if (!wasHit) {
        ProximityScanner.getPlugin(outer).hitLevels.put(player.getName(), Double.valueOf(1.0D));
      }
      // A player with no recorded hit starts at 1.0 before the decay, so a decay of 0.25 stores
      // 0.75.
      double level = ProximityScanner.getPlugin(outer).hitLevels.get(player.getName()) - PluginCore.settings.getDouble(strings[3]);
      ProximityScanner.getPlugin(outer).hitLevels.put(player.getName(), Double.valueOf(level));
      return;
    }
    if (wasHit)
    {
      ProximityScanner.getPlugin(outer).hitNames.remove(player.getName());
      if (ProximityScanner.getPlugin(outer).hitLevels.containsKey(player.getName()))
      {
        // Each recorded hit adds one, so 2.0 becomes 3.0 and flags only if the configured
        // threshold is below 3.0.
        double level = ProximityScanner.getPlugin(outer).hitLevels.get(player.getName()) + 1.0D;
        ProximityScanner.getPlugin(outer).hitLevels.put(player.getName(), Double.valueOf(level));
        if (level > PluginCore.settings.getDouble(strings[5]))
        {
          PluginCore.flag(player, strings[1], strings[0], strings[2], strings[4], Double.NaN);
        }
      }
      else
      {
        ProximityScanner.getPlugin(outer).hitLevels.put(player.getName(), Double.valueOf(1.0D));
      }
    }
    else if (ProximityScanner.getPlugin(outer).hitLevels.containsKey(player.getName()))
    {
      double level = ProximityScanner.getPlugin(outer).hitLevels.get(player.getName()) - PluginCore.settings.getDouble(strings[3]);
      ProximityScanner.getPlugin(outer).hitLevels.put(player.getName(), Double.valueOf(level));
      // Below zero the entry is removed and the zone plus online player count go out over the UDP
      // channel; failures there are ignored.
      if (level < 0.0D)
      {
        try
        {
          ProximityScanner.getPlugin(outer).hitLevels.remove(player.getName());
          UdpListener.channel.sendBytes((PluginCore.zone + "" + ProximityScanner.getPlugin(outer).players.size()).getBytes());
        }
        catch (Exception ignored) {}
      }
    }
    else
    {
      // A player with neither a hit nor a score gets 0.0, which the next decay takes below zero if
      // the decay is positive.
      ProximityScanner.getPlugin(outer).hitLevels.put(player.getName(), Double.valueOf(0.0D));
    }
  }
}
