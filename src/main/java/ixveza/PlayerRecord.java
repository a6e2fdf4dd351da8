/*
 * Movement counters for one PlayerData. Each new record takes the current value of the shared
 * PlayerData.nextRecordId and then increments it. It also adds itself to its owner's history, so
 * constructing a record registers it.
 */
package ixveza;

public class PlayerRecord {
    final PlayerData owner;
    public boolean active;
    public double lastX;
    public double lastY;
    public double lastZ;
    public double distance;
    public double speed;
    public int glideTicks;
    public int stallTicks;
    public int boostCount;
    public long id;

    public PlayerRecord(PlayerData playerData) {
        this.owner = playerData;
        this.active = false;
        this.lastX = 0.0D;
        this.lastY = 0.0D;
        this.lastZ = 0.0D;
        this.distance = 0.0D;
        this.speed = 0.0D;
        this.glideTicks = 0;
        this.stallTicks = 0;
        this.boostCount = 0;
        this.id = PlayerData.nextRecordId++;
        playerData.history.add(this);
    }
}
