package ixveza;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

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
    boolean chk = Checks.isInitialized();
    PluginCore.zone = Zone.current;
    
    Iterator iterator = plugin.players.iterator();
    while (iterator.hasNext())
    {
      Player opp = (Player)iterator.next();
      boolean skip = plugin.skipNames.contains(opp.getName());
      
      if (!chk)
      {
        if (!skip)
        {
          Block devTarget = plugin.targetLocation(opp, 4, null).getBlock();
          
          if (devTarget.getType().equals(Material.AIR))
          {
            if (!plugin.trackedEntities.containsKey(opp.getName())) {
              continue;
            }
            try
            {
              LivingEntity entity = (LivingEntity)((CopyOnWriteArrayList)plugin.trackedEntities.get(opp.getName())).get(0);
              plugin.pendingEntities.add(entity);
              
              Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(PluginCore.plugin, new EntityTrackTask(this, entity, opp), 15L);
            }
            catch (Exception e)
            {
              continue;
            }
          }
        }
        skip = plugin.skipNames.contains(opp.getName());
      }
      while (skip)
      {
        plugin.skipNames.remove(opp.getName());
        skip = plugin.skipNames.contains(opp.getName());
      }
    }
  }
  
  static PluginCore getPlugin(ProximityScanner scanner)
  {
    return scanner.plugin;
  }
}
