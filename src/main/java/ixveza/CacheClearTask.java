/*
 * Runnable that empties the owner's cache once more than twice cacheIntervalNanos has passed since
 * lastRun, unless Checks reports initialized; each run that gets past that check stamps lastRun.
 */
package ixveza;

class CacheClearTask implements Runnable {
   @Override
   public void run() {
      boolean initialized = Checks.isInitialized();
      if (!initialized) {
         if (System.nanoTime() <= this.lastRun + this.owner.cacheIntervalNanos * 2L) {
            return;
         }

         this.owner.cache.clear();
      }

      this.lastRun = System.nanoTime();
   }

   long lastRun;
   final MessageSender owner;

   CacheClearTask(MessageSender owner) {
      super();
      this.owner = owner;
      this.lastRun = 0L;
   }
}
