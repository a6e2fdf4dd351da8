/*
 * Runnable that calls decay on the BlockPlaceCheck given to it, once per run.
 */
package ixveza;

class RefreshTask implements Runnable {
    final BlockPlaceCheck check;

    @Override
    public void run() {
        this.check.decay();
    }

    RefreshTask(BlockPlaceCheck check) {
        this.check = check;
    }
}
