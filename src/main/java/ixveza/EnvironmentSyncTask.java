/*
 * Refreshes each online player's environment-specific setting and replays their pending chunk
 * moves through WorldTracker.handleMove, reading the environmentId that PlayerEnvironmentTask
 * fills in from the player's world.
 */
package ixveza;

import java.util.Iterator;

class EnvironmentSyncTask implements Runnable {
   final WorldTracker plugin;

   EnvironmentSyncTask(WorldTracker plugin) {
      this.plugin = plugin;
   }

   public void run() {
      Iterator iterator = PluginCore.playerDataByName.values().iterator();

      while(iterator.hasNext()) {
         PlayerData data = (PlayerData)iterator.next();
         // Entries for players no longer in PluginCore.players are skipped but stay in the map.
         if (!PluginCore.players.contains(data.bukkitPlayer)) {
            continue;
         }

         // pick the setting matching the player's current environment
         switch (data.environmentId) {
            case 0:
               data.environmentSetting = this.plugin.normalSetting;
               break;
            case 1:
               data.environmentSetting = this.plugin.netherSetting;
               break;
            case 2:
               data.environmentSetting = this.plugin.endSetting;
               break;
            default:
               // Any other id keeps the previously assigned setting.
               break;
         }

         Iterator moves = data.moveEvents.iterator();

         while(moves.hasNext()) {
            ChunkKey key = (ChunkKey)moves.next();
            // Only chunks still in EntityTracker.chunkMap are replayed; moveEvents itself is not
            // cleared here.
            if (EntityTracker.chunkMap.containsKey(key)) {
               this.plugin.handleMove(data, true, key, null);
            }
         }
      }
   }
}
