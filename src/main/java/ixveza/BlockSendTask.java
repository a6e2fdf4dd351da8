/*
 * Runnable that reports a dig mismatch for one player by calling PluginCore.flag with entries from
 * a static string table, the block position and the player's digMismatches count. The table is
 * built once, when the class loads, by a static initializer. It reads length-prefixed segments
 * from data and XORs every character with a rotating mask before storing the result. run reads
 * only this table and the fields set by the constructor.
 */
package ixveza;

import com.comphenix.protocol.wrappers.BlockPosition;

import org.bukkit.entity.Player;

class BlockSendTask implements Runnable {
    final BlockDigListener owner;
    private final Player player;
    private final BlockPosition position;
    private final PlayerData data;

    BlockSendTask(BlockDigListener owner, Player player, BlockPosition position, PlayerData data) {
        this.owner = owner;
        this.player = player;
        this.position = position;
        this.data = data;
    }

    @Override
    public void run() {
        // The position's text is appended after strings[3] to form one argument, and digMismatches
        // is read when the task runs rather than when it was created.
        PluginCore.flag(this.player, strings[2], strings[0], new StringBuilder(strings[3]).append(this.position).toString(), strings[1], this.data.digMismatches);
    }

    /**
     * Assigned only inside the static block below, which stores four entries; run uses indexes 0
     * to 3.
     */
    private static final String[] strings;
    static {
        final String[] decoded = new String[4];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char partLength = '\n';
        int pos = -1;
        // Each pass reads one segment of partLength characters; the character right after a
        // segment gives the next segment's length, and the first length is '\n'.
        sections: while (true) {
            int key = 76;
            pos++;
            String part = data.substring(pos, pos + partLength);
            int section = -1;
            while (true) {
                char[] chars = part.toCharArray();
                int index = 0;
                // each character is XORed with the section key and a seven-entry table
                do {
                    int mask;
                    switch (index % 7) {
                        case 0: mask = 116; break;
                        case 1: mask = 75; break;
                        case 2: mask = 5; break;
                        case 3: mask = 75; break;
                        case 4: mask = 109; break;
                        case 5: mask = 28; break;
                        default: mask = 69; break;
                    }
                    // The mask is the section key XORed with a table entry picked by index mod 7;
                    // for example index 9 gives 9 % 7 = 2, table value 5, and with key 76 the XOR
                    // is 76 ^ 5 = 73.
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                // Interning lets equal entries share one String instance.
                final String value = new String(chars).intern();
                // Section -1 handles the first run of data; when it runs out, the default branch
                // resets data, pos and partLength to 28, and later segments go through section 0,
                // which publishes the array once its run ends.
                switch (section) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += partLength) < dataLength) {
                            partLength = data.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        break sections;
                    default:
                        decoded[count++] = value;
                        if ((pos += partLength) < dataLength) {
                            partLength = data.charAt(pos);
                            continue sections;
                        }
                        data = "";
                        dataLength = ""
                                .length();
                        partLength = '\u001c';
                        pos = -1;
                        break;
                }
                // From here on every segment uses key 106 and section 0.
                key = 106;
                pos++;
                part = data.substring(pos, pos + partLength);
                section = 0;
            }
        }
    }
}
