/*
 * Runnable scheduled by CustomChargingHandler.shoot that lowers the given PlayerData's
 * pendingShots by one. This balances the increment made when the shot was counted.
 */
package ixveza;

class ShotCountReset
  implements Runnable
{
  ShotCountReset(CustomChargingHandler chargingHandler, PlayerData pd)
  {
    this.owner = chargingHandler;
    this.state = pd;
  }
  
  final CustomChargingHandler owner;
  private final PlayerData state;
  public void run()
  {
	  this.state.pendingShots--;
  }
}
