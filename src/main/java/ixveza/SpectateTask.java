/*
 * Steps a player through named marks, one per run, as a repeating BukkitRunnable. On the first run
 * with a location it saves the game mode, switches the player to spectator and spawns a mob; later
 * runs keep the mob healed and placed on the current mark. Once the names run out or a mark has no
 * location, the mob is held at the last location for 20 more runs. Then the task removes the mob,
 * updates the listed blocks, restores the saved game mode and cancels itself.
 */
package ixveza;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class SpectateTask
extends BukkitRunnable {
    final BlockChangeTask manager;
    /**
     * Lookups start at names[3], so the first three entries are never used as mark names.
     */
    int index = 3;
    /**
     * Counts only runs where no location was found, and is never reset.
     */
    int tickCount = 0;
    /**
     * Becomes true on the first run with a location, so the spectator setup happens only once.
     */
    boolean spectating = false;
    LivingEntity mob;
    /**
     * The last location the mob was moved to; the end phase pins the mob here.
     */
    Location spawnPoint;
    private final Player player;
    private final String[] names;
    private final List locations;
    private final PlayerData state;
    private static final String[] messages;

    SpectateTask(BlockChangeTask manager, Player player, String[] names, List locations, PlayerData state) {
        this.manager = manager;
        this.player = player;
        this.names = names;
        this.locations = locations;
        this.state = state;
    }

    public void run() {
        boolean visible;
        BlockMark mark;
        Location loc;
        block21 : {
            try {
                mark = BlockChangeTask.getOwner(this.manager).findMark(this.player.getWorld(), this.names[this.index]);
                loc = mark.location;
                visible = mark.visible;
            }
            catch (ArrayIndexOutOfBoundsException e) {
                loc = null;
                visible = false;
            }
            if (loc == null) {
                int teleTicks;
                this.tickCount = teleTicks = this.tickCount + 1;
                this.mob.setHealth(20.0);
                this.mob.teleport(this.spawnPoint);
                // The first 20 such runs return here; the 21st falls through to the teardown.
                if (teleTicks <= 20) {
                    return;
                }
                this.mob.remove();
                BlockChangeTask.getOwner(this.manager).mobs.remove(this.mob);
                teleTicks = 0;
                try {
                    // update(true) forces each listed block to re-apply its current state.
                    for (Object location : this.locations) {
                        ((Location) location).getBlock().getState().update(true);
                    }
                }
                catch (Exception e) {
                    if (teleTicks == 0) {
                        e.printStackTrace();
                        teleTicks = 1;
                    }
                }
                if (this.state.previousGameMode != null) {
                    this.player.setGameMode(this.state.previousGameMode);
                }
                this.state.previousGameMode = null;
                this.cancel();
                this.player.sendMessage(messages[1]);
                return;
            }
            if (!this.spectating) {
                // The mode is saved only if none is stored yet, so an earlier saved mode is kept
                // rather than overwritten.
                if (this.state.previousGameMode == null) {
                    this.state.previousGameMode = this.player.getGameMode();
                }
                try {
                    this.player.setGameMode(GameMode.SPECTATOR);
                }
                catch (NoSuchFieldError e) {
                    // SPECTATOR is missing on servers without spectator mode
                }
                this.player.sendMessage(messages[0]);
                this.mob = BlockChangeTask.getOwner(this.manager).spawnEntity(1, loc);
                this.spectating = true;
                // The camera point is 0.7 above the mark and one block back along its facing; the
                // player is moved there only when more than 17 blocks away.
                Location camera = loc.clone().add(0.0, 0.7, 0.0).subtract(loc.getDirection());
                if (this.player.getLocation().distance(camera) > 17.0) {
                    this.player.teleport(camera);
                }
                if (this.player.getAllowFlight()) {
                    this.player.setFlying(true);
                }
            }
            // A mob that is no longer valid is replaced, spawned with argument 2 instead of 1.
            if (!this.mob.isValid()) {
                this.mob = BlockChangeTask.getOwner(this.manager).spawnEntity(2, loc);
            }
            this.mob.setFallDistance(0.0f);
            this.mob.setHealth(20.0);
            this.mob.teleport(loc);
            if (!visible) break block21;
            this.mob.swingMainHand();
        }
        // Reached only on runs that found a location, so the end phase keeps the last one.
        this.spawnPoint = loc;
        this.index++;
    }

    // Decodes the packed message texts
    static {
        // packed holds chunks: the first is 20 chars long, and each later chunk is preceded by one
        // char giving its length; each chunk becomes one of the two messages.
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0014';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 54;
                        break;
                    case 1:
                        mask = 35;
                        break;
                    case 2:
                        mask = 39;
                        break;
                    case 3:
                        mask = 121;
                        break;
                    case 4:
                        mask = 80;
                        break;
                    case 5:
                        mask = 98;
                        break;
                    default:
                        mask = 46;
                        break;
                }
                // Each char is XORed with 119 XOR a mask chosen by its position mod 7.
                chars[pos] ^= (char) (119 ^ mask);
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        messages = decoded;
    }
}
