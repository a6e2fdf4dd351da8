/*
 * Defines a check whose label is built once by the static block, which XORs each character with a
 * fixed key and a mask that repeats every seven characters; the constructor passes that label to
 * Checks, enables the object as a listener and stores it in the static field, while the three
 * lifecycle hooks do nothing.
 */
package ixveza;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class PlayerListener
extends Checks
implements Listener {
    /**
     * Set by each constructor call, so it refers to the most recently built check.
     */
    public static PlayerListener instance;
    private static final String label;

    public PlayerListener(String name, String permission) {
        super(name, permission, label);
        this.enable(this);
        instance = this;
    }

    @Override
    public void setup() {
    }

    @Override
    public void update() {
    }

    @Override
    public void onPlayerUpdate(Player player) {
    }

    static {
        char[] chars = "".toCharArray();
        int i = 0;
        // XORs each character with the key and a repeating seven-value mask
        do {
            int mask;
            // The mask is picked by position modulo seven, so characters at positions 1 and 8
            // share the same mask.
            switch (i % 7) {
                case 0:
                    mask = 28;
                    break;
                case 1:
                    mask = 97;
                    break;
                case 2:
                    mask = 57;
                    break;
                case 3:
                    mask = 113;
                    break;
                case 4:
                    mask = 111;
                    break;
                case 5:
                    mask = 126;
                    break;
                default:
                    mask = 38;
                    break;
            }
            chars[i] = (char)(chars[i] ^ (57 ^ mask));
            i++;
        } while (i < chars.length);
        label = new String(chars).intern();
    }
}
