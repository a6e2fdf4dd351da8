package ixveza;

import org.bukkit.Location;

public class PositionSample {
   public long sequenceId;
   public double distance;
   public long timestamp;
   public Location location;
   public boolean valid;
   final PlayerData playerData;

   public PositionSample(PlayerData playerData) {
      this.playerData = playerData;
      this.distance = 0.0;
      this.timestamp = 0L;
      this.valid = false;
      this.sequenceId = PlayerData.idCounter++;
      playerData.records.add(this);
   }
}
