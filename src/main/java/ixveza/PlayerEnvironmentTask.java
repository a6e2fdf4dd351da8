/*
 * Refreshes the shared limit from config and tags each online player's PlayerData with a numeric
 * environmentId, which EnvironmentSyncTask later uses to choose a setting.
 */
package ixveza;

import java.util.Iterator;

import org.bukkit.World;
import org.bukkit.entity.Player;

class PlayerEnvironmentTask implements Runnable {
   private static final String lookupKey = "".intern();
   final WorldTracker plugin;

   PlayerEnvironmentTask(WorldTracker plugin) {
      this.plugin = plugin;
   }

   public void run() {
      // The limit falls back to 1 when the config has no value for lookupKey.
      this.plugin.limit = this.plugin.config.getIntOr(lookupKey, 1);

      Iterator iterator = PluginCore.players.iterator();

      while(iterator.hasNext()) {
         Player player = (Player)iterator.next();
         PlayerData data = PlayerData.getData(player);
         World.Environment environment = player.getWorld().getEnvironment();

         // 0 = overworld, 1 = nether, 2 = end
         if (environment.equals(World.Environment.NORMAL)) {
            data.environmentId = 0;
         } else if (environment.equals(World.Environment.NETHER)) {
            data.environmentId = 1;
         } else if (environment.equals(World.Environment.THE_END)) {
            // Other environments, such as CUSTOM, leave the previous id untouched.
            data.environmentId = 2;
         }
      }
   }
}
