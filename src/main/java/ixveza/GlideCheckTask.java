/*
 * Samples a gliding player's movement and checks how far they moved horizontally against an
 * allowance earned from height lost and from recorded boosts. Each sample measures from
 * PlayerData.lastGlideLocation, updates glideAllowance and glideViolations, may set the player
 * back, end the glide and flag them, then stores the current location for the next sample.
 * PlayerData is the shared state: pendingBoosts turns into allowance and boostTicks, and while
 * boostTicks lasts, a climb costs less allowance. Once the player stops gliding, the task stops
 * tracking, clears glideChecking and cancels itself.
 */
package ixveza;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class GlideCheckTask extends BukkitRunnable {
    private final Player player;
    private final PlayerData data;
    /**
     * Time of the last sample in System.nanoTime units, so checkInterval is added as nanoseconds.
     */
    double lastCheck = System.nanoTime();
    final MainPlugin plugin;
    /**
     * Message and config-key table, read by fixed index and filled once by the static block.
     */
    private static final String[] strings;

    GlideCheckTask(MainPlugin plugin, Player player, PlayerData data) {
        this.plugin = plugin;
        this.player = player;
        this.data = data;
    }

    public void run() {
        // While the player keeps gliding, the check runs at most once every two intervals
        if (this.lastCheck + plugin.checkInterval * 2L <= System.nanoTime() || !PluginCore.isGliding(this.player)) {
            this.lastCheck = System.nanoTime();
            Location location = this.player.getLocation();
            double horizontal = PluginCore.horizontalDistance(location, this.data.lastGlideLocation);
            double extra = plugin.plugin.extraDistance(location, this.data.lastGlideLocation);
            if (extra < 0.0D) {
                extra = 0.0D;
            }

            // Only the part of extra beyond 40 counts against horizontal: extra 50 lowers
            // horizontal by 10.
            if (extra > 40.0D) {
                horizontal -= extra - 40.0D;
            }

            // Every sample costs allowance, more for longer moves: horizontal 20 costs 20/10 + 8 =
            // 10.
            this.data.glideAllowance += -horizontal / 10.0D - 8.0D;
            // Positive when the player went down; a negative value is a climb.
            double vertical = this.data.lastGlideLocation.getY() - location.getY();
            if (vertical < 0.0D) {
                if (this.data.pendingBoosts > 0) {
                    // While a boost is pending or boostTicks remain, a climb costs a twentieth of
                    // its height, not a fifth. The whole extra distance is also removed, but only
                    // for the comparison below, because the cost was already charged.
                    horizontal -= extra;
                    vertical /= 20.0D;
                } else if (this.data.boostTicks > 0) {
                    horizontal -= extra;
                    vertical /= 20.0D;
                    --this.data.boostTicks;
                    if (this.data.boostTicks < 0) {
                        this.data.boostTicks = 0;
                    }
                } else {
                    vertical /= 5.0D;
                }
            }

            // Caps the gain from descent at 13 * 3.2 = 41.6. Example: 5 blocks down gives 16, so
            // after the 10 cost for 20 blocks the allowance rises by 6.
            if (vertical > 13.0D) {
                vertical = 13.0D;
            }

            double allowanceGain = vertical * 3.2D;
            if (this.data.pendingBoosts > 0) {

                // Each pending boost adds 60, or 65 when the block at the player's feet counts as
                // a boost block. The boosts are then cleared and counted into boostTicks for later
                // samples.
                allowanceGain += this.data.pendingBoosts * (plugin.plugin.isBoostBlock(this.player.getLocation().getBlock()) ? 65.0D : 60.0D);
                this.data.pendingBoosts = 0;
                ++this.data.boostTicks;
            }

            this.data.glideAllowance += allowanceGain;
            // Keeps the allowance between 0 and 70, so one large boost cannot carry over without
            // limit.
            if (this.data.glideAllowance < 0.0D) {
                this.data.glideAllowance = 0.0D;
            }

            if (this.data.glideAllowance > 70.0D) {
                this.data.glideAllowance = 70.0D;
            }

            // A sample is a violation when horizontal reaches the allowance plus a configured
            // margin (default 11).
            if (horizontal >= this.data.glideAllowance + plugin.config.getDoubleOr(strings[10], 11.0D)) {
                ++this.data.glideViolations;
                // Sets the player back on repeated violations (default 2), or at once when the
                // move exceeds the allowance by the larger margin (default 24).
                if (this.data.glideViolations >= plugin.config.getDoubleOr(strings[9], 2.0D) || horizontal >= this.data.glideAllowance + plugin.config.getDoubleOr(strings[0], 24.0D)) {
                    plugin.plugin.setBack(this.player, this.data.lastGlideLocation, strings[5], true);
                    // Restarts measurement from where the setback left the player.
                    this.data.lastGlideLocation = this.player.getLocation();
                    this.player.setGliding(false);
                }

                // Reports only after violations build up (default 8), so short spikes only cause
                // setbacks.
                if (this.data.glideViolations >= plugin.config.getDoubleOr(strings[1], 8.0D)) {
                    PluginCore.flag(this.player, strings[3], strings[11], strings[4] + horizontal + strings[2] + (this.data.glideAllowance + plugin.config.getDoubleOr(strings[12], 11.0D)), strings[13], horizontal);
                }

                if (plugin.plugin.debugPlayers.contains(this.player.getName())) {
                    this.player.sendMessage(strings[7]);
                }
            } else {
                // Each clean sample cancels one earlier violation, never below zero.
                --this.data.glideViolations;
                if (this.data.glideViolations < 0) {
                    this.data.glideViolations = 0;
                }
            }

            if (plugin.plugin.debugPlayers.contains(this.player.getName())) {
                this.player.sendMessage(strings[8] + horizontal + strings[6] + this.data.glideAllowance);
            }

            // The next sample measures from here.
            this.data.lastGlideLocation = location;
        }

        // The task keeps running as long as the player is still gliding.
        if (PluginCore.isGliding(this.player)) {
            return;
        }

        plugin.plugin.stopTracking(this.player, this.player.getLocation());
        this.data.glideChecking = false;
        this.cancel();
    }

    // Decodes the string table: each chunk is prefixed by its length and XOR-decoded
    static {
        String[] decoded = new String[14];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char chunkLength = '(';
        int position = -1;
        int key = 107;
        boolean secondPart = false;
        while (true) {
            position++;
            // Each pass reads the next chunk of chunkLength characters, starting after the length
            // character at position.
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 19;
                        break;
                    case 1:
                        mask = 1;
                        break;
                    case 2:
                        mask = 94;
                        break;
                    case 3:
                        mask = 67;
                        break;
                    case 4:
                        mask = 86;
                        break;
                    case 5:
                        mask = 122;
                        break;
                    default:
                        mask = 29;
                        break;
                }
                // Each character is XORed with the key combined with a mask that repeats every
                // seven characters.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < encodedLength) {
                // The character after a chunk gives the length of the next one.
                chunkLength = encoded.charAt(position);
                continue;
            }
            // After the first encoded string runs out, decoding continues with a second string,
            // key and length, then ends.
            if (secondPart) {
                break;
            }
            encoded = "";
            encodedLength = encoded.length();
            chunkLength = '!';
            position = -1;
            key = 3;
            secondPart = true;
        }
        strings = decoded;
    }
}
