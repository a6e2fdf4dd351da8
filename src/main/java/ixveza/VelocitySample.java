/*
 * Plain holder of an angle, speed and tick count with their player; the constructor only stores
 * its arguments.
 */
package ixveza;

public class VelocitySample {
   double angle = 0.0;
   double speed = 0.0;
   int ticks = 0;
   final PlayerData playerData;

   public VelocitySample(PlayerData playerData, double angle, double speed, int ticks) {
      this.playerData = playerData;
      this.angle = angle;
      this.speed = speed;
      this.ticks = ticks;
   }
}
