/*
 * Removes a batch of living entities from the world and broadcasts a fixed server-wide message
 * once for each entity, just before that entity goes. The message text is built once in the static
 * initializer and shared by every run. The list is held by reference, so its contents at run time
 * decide what is removed.
 */
package ixveza;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;

class BroadcastRemoveTask
implements Runnable {
    final PluginCore manager;
    private final ArrayList mobs;
    private static final String announcement;

    // Decodes the broadcast text
    static {
        char[] chars = "".toCharArray();
        int pos = 0;
        do {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 13;
                    break;
                case 1:
                    mask = 51;
                    break;
                case 2:
                    mask = 52;
                    break;
                case 3:
                    mask = 75;
                    break;
                case 4:
                    mask = 16;
                    break;
                case 5:
                    mask = 17;
                    break;
                default:
                    mask = 127;
                    break;
            }
            // Each char is XORed with 1 XOR a mask picked by its position mod 7, so positions 0,
            // 7, 14 and so on share a mask.
            chars[pos] ^= (char) (1 ^ mask);
            pos++;
        } while (pos < chars.length);
        announcement = new String(chars).intern();
    }

    BroadcastRemoveTask(PluginCore manager, ArrayList mobs) {
        this.manager = manager;
        this.mobs = mobs;
    }

    @Override
    public void run() {
        // Every element must be a LivingEntity or the cast throws; n entries give n broadcasts.
        for (Object o : this.mobs) {
            LivingEntity ent = (LivingEntity) o;
            Bukkit.getServer().broadcastMessage(announcement);
            ent.remove();
        }
    }
}
