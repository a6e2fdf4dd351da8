/*
 * One position record for a player; its constructor takes the next id from a counter shared by all
 * players and appends itself to that player's records.
 */
package ixveza;

import org.bukkit.Location;

public class PositionSample {
   public long sequenceId;
   public double distance;
   public long timestamp;
   public Location location;
   public boolean gliding;
   final PlayerData playerData;

   public PositionSample(PlayerData playerData) {
      this.playerData = playerData;
      this.distance = 0.0;
      this.timestamp = 0L;
      this.gliding = false;
      this.sequenceId = PlayerData.nextSampleId++;
      playerData.records.add(this);
   }
}
