/*
 * Runs as a repeating sweep over the plugin's players, then counts down shared per-name timers.
 * For each player it flags and possibly kicks names on the exempt list, records the player's
 * current position, and after the first five visits updates that player's score. Flagged data
 * raises the score and reports it past a configured limit; unflagged data lets the score decay.
 * Once every player is handled, timers drop by the decay rate and those at or below zero are
 * removed.
 */
package ixveza;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.Player;

class PlayerSweepTask implements Runnable
{
    /**
     * Counts player visits across all runs and is never reset, so scoring starts only after more
     * than five visits in total.
     */
    int movedCount;
    final PluginCore plugin;
    /**
     * Eleven labels, built once at class load, used as flag arguments, settings keys and the kick
     * message.
     */
    private static final String[] labels;
    
    static {
        // decode the packed labels: chunks of the first blob use key 25, of the second key 59
        final String[] array = new String[11];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = 8;
        int offset = -1;
        int key = 25;
        while (true) {
            // The first chunk length is fixed; after each chunk, the character at the next offset
            // gives the following chunk's length, and this increment steps past that character.
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: {
                        mask = 8;
                        break;
                    }
                    case 1: {
                        mask = 115;
                        break;
                    }
                    case 2: {
                        mask = 51;
                        break;
                    }
                    case 3: {
                        mask = 26;
                        break;
                    }
                    case 4: {
                        mask = 13;
                        break;
                    }
                    case 5: {
                        mask = 12;
                        break;
                    }
                    default: {
                        mask = 98;
                        break;
                    }
                }
                // Each character is XORed with key ^ mask, with mask cycling through seven values
                // by index.
                chars[index] = (char)(chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            array[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // Reaching the end of the second blob (key 59) ends decoding; reaching the end of the
            // first switches to the second with a fresh offset and chunk length.
            if (key == 59) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = 17;
            offset = -1;
            key = 59;
        }
        labels = array;
    }
    
    PlayerSweepTask(final PluginCore plugin) {
        this.plugin = plugin;
        this.movedCount = 0;
    }
    
    @Override
    public void run() {
        final boolean bitA = Checks.disabled();
        Iterator itrPlayers = this.plugin.players.iterator();
        // When checks are enabled, the loop starts by asking the iterator for another player; each
        // handled player sets fetchNext again.
        boolean fetchNext = !bitA;
        while (true) {
            Object current = null;
            boolean more = false;
            boolean checking;
            if (fetchNext) {
                more = itrPlayers.hasNext();
                checking = true;
            } else {
                current = itrPlayers.next();
                checking = false;
            }
            while (true) {
                if (checking) {
                    if (more) {
                        fetchNext = false;
                        break;
                    }
                    // all players handled: count down the timers and drop expired ones
                    List expired = new ArrayList<>();
                    HashMap restored = new HashMap<>();
                    current = restored;
                    if (!bitA) {
                        // Each positive timer drops by decayRate; example: 1.5 with rate 1.0
                        // becomes 0.5, then -0.5, and is collected on the run after that because
                        // it is no longer above zero.
                        Iterator itrTimers = PluginCore.timers.keySet().iterator();
                        while (itrTimers.hasNext()) {
                            String name = (String) itrTimers.next();
                            double remaining = PluginCore.timers.get(name);
                            if (remaining > 0.0) {
                                PluginCore.timers.put(name, remaining - 1.0 * PluginCore.decayRate);
                            } else {
                                expired.add(name);
                            }
                        }
                        // Expired names are removed only after the key iteration is finished, so
                        // the key set does not change while it is being walked.
                        Iterator itrExpired = expired.iterator();
                        while (itrExpired.hasNext()) {
                            PluginCore.timers.remove((String) itrExpired.next());
                        }
                        Iterator itrRestored = restored.keySet().iterator();
                        while (itrRestored.hasNext()) {
                            String name = (String) itrRestored.next();
                            PluginCore.timers.put(name, (Double) restored.get(name));
                        }
                        return;
                    }
                    checking = false;
                    continue;
                }
                final Player p = (Player) current;
                boolean listed = this.plugin.exempt.contains(p.getName());
                if (bitA) {
                    more = listed;
                    checking = true;
                    continue;
                }
                // An exempt player is flagged with fixed labels and no value, and is kicked only
                // if online and the setting under labels[8] is true.
                if (listed) {
                    PluginCore.flag(p, PlayerSweepTask.labels[1], PlayerSweepTask.labels[0], PlayerSweepTask.labels[5], PlayerSweepTask.labels[2], Double.NaN);
                    if (p.isOnline() && PluginCore.settings.getBoolean(PlayerSweepTask.labels[8])) {
                        p.kickPlayer(PlayerSweepTask.labels[9]);
                    }
                }
                // The position is stored for every visited player, including during the first five
                // visits that skip scoring.
                this.plugin.lastPositions.put(p.getName(), p.getLocation().toVector());
                ++this.movedCount;
                // Example: visits one to five leave here; from the sixth visit on, every player
                // reaches the scoring below.
                if (this.movedCount <= 5) {
                    fetchNext = true;
                    break;
                }
                final PlayerData data = PlayerData.getData(p);
                if (data.flagged) {
                    ++data.score;
                    // The limit comes from settings; with a limit of 3, a flagged player is
                    // reported once the score reaches 4 and on each later flagged run.
                    final int logScore = PluginCore.settings.getIntChecked(PlayerSweepTask.labels[4], true);
                    if (data.score > logScore) {
                        PluginCore.flag(p, PlayerSweepTask.labels[10], PlayerSweepTask.labels[3], new StringBuilder(PlayerSweepTask.labels[6]).append(data.flagValue).toString(), PlayerSweepTask.labels[7], data.flagValue);
                    }
                } else {
                    // The score decays toward zero but never below it; example: 0.4 with decayRate
                    // 1.0 becomes 0.0.
                    data.score = Math.max(0.0, data.score - 1.0 * PluginCore.decayRate);
                }
                // Cleared so that only a new flag raises the score on the next run.
                data.flagged = false;
                fetchNext = true;
                break;
            }
        }
    }
}
