/*
 * Walks the plugin's player list each run, and does nothing beyond clearing skipNames while Checks
 * reports initialized. For a player not in skipNames, it tests the block at
 * plugin.targetLocation(player, 4, null). If that block is air and an entity is tracked for the
 * player, the entity goes into pendingEntities and an EntityTrackTask runs fifteen ticks later.
 * The player's skipNames entries are cleared at the end of their turn, so a skip lasts one pass.
 */
package ixveza;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

class ProximityScanner
  implements Runnable
{
  final PluginCore plugin;
  
  ProximityScanner(PluginCore instance)
  {
    plugin = instance;
  }
  
  public void run()
  {
    boolean initialized = Checks.isInitialized();
    PluginCore.zone = Zone.current;
    
    Iterator iterator = plugin.players.iterator();
    while (iterator.hasNext())
    {
      Player player = (Player)iterator.next();
      boolean skip = plugin.skipNames.contains(player.getName());
      
      if (!initialized)
      {
        if (!skip)
        {
          Block lookedAtBlock = plugin.targetLocation(player, 4, null).getBlock();
          
          if (lookedAtBlock.getType().equals(Material.AIR))
          {
            if (!plugin.trackedEntities.containsKey(player.getName())) {
              continue;
            }
            try
            {
              // Only the first tracked entity is used; a failing lookup or scheduling skips this
              // player.
              LivingEntity entity = (LivingEntity)plugin.trackedEntities.get(player.getName()).get(0);
              plugin.pendingEntities.add(entity);
              
              Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(PluginCore.plugin, new EntityTrackTask(this, entity, player), 15L);
            }
            catch (Exception e)
            {
              continue;
            }
          }
        }
        skip = plugin.skipNames.contains(player.getName());
      }
      // Repeats until contains is false, so duplicate entries for the name are all removed.
      while (skip)
      {
        plugin.skipNames.remove(player.getName());
        skip = plugin.skipNames.contains(player.getName());
      }
    }
  }
  
  static PluginCore getPlugin(ProximityScanner scanner)
  {
    return scanner.plugin;
  }
}
