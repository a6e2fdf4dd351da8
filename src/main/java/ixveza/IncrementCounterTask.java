/*
 * Each run adds one to the engine's shared elapsed counter.
 */
package ixveza;

class IncrementCounterTask implements Runnable {
	
    final CheatEngine owner;
	
	IncrementCounterTask(CheatEngine owner) {
		this.owner = owner;
	}
	public void run() {
		owner.elapsed++;
	}
	
}
