/*
 * Lowers the shared static activeTaskCount by one each time it runs.
 */
package ixveza;

class DecrementCounterTask
implements Runnable {
    DecrementCounterTask() {
    }

    @Override
    public void run() {
        PluginCore.activeTaskCount--;
    }
}
