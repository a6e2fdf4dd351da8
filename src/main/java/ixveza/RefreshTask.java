package ixveza;

class RefreshTask implements Runnable {
    final BlockPlaceCheck task;

    @Override
    public void run() {
        this.task.decay();
    }

    RefreshTask(BlockPlaceCheck task) {
        this.task = task;
    }
}
