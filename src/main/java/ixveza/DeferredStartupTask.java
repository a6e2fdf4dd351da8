/*
 * Run after startup, it deactivates the plugin through setActive(false) unless the marker is set
 * and the config flag under lookupKey is true.
 */
package ixveza;

class DeferredStartupTask implements Runnable {
   private static final String lookupKey = "".intern();
   final EntityTracker plugin;

   DeferredStartupTask(EntityTracker plugin) {
      this.plugin = plugin;
   }

   public void run() {
      String marker = EntityTracker.marker();

      if (marker != null && this.plugin.config.getBooleanOr(lookupKey, false)) {
         return;
      }

      this.plugin.setActive(false);
   }
}
