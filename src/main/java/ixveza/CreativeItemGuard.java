/*
 * Watches creative-inventory clicks and checks each cursor item. The item is replaced by air, with
 * an alert, when an enchantment level passes a configured limit or when a splash potion custom
 * effect amplifier passes another limit. Config keys and message parts come from a string table
 * that is built once when the class loads. A static counter, set in the constructor from
 * PluginCore's counter, sets the flag from getGuardFlag that every branch in the checks tests.
 */
package ixveza;

import java.util.Iterator;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

/**
 * Removes items taken from the creative inventory whose enchantment levels or
 * splash potion amplifiers exceed the configured limits.
 */
public class CreativeItemGuard extends Checks implements Listener {

    /**
     * Passes the table's first string to the superclass. checkCounter is raised only while
     * PluginCore's counter is still zero, which decides what getGuardFlag returns afterwards.
     */
    public CreativeItemGuard(String name, String permission) {
        super(name, permission, strings[0]);
        enable(this);
        if (PluginCore.getCounter() == 0) {
            checkCounter++;
        }
    }

    /**
     * Shared by all instances. Zero makes getGuardFlag return 103; any other value makes it return
     * 0.
     */
    private static int checkCounter = 0;
    /**
     * Thirteen strings used as config keys and message parts, indexed by the order in which they
     * are produced.
     */
    private static final String[] strings;

    static {
        // Decodes the string table from two length-prefixed encoded blocks
        String[] decoded = new String[13];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // The first chunk's length is set here. Each later length is read from the character that
        // follows the previous chunk.
        int chunkLength = 11;
        int offset = -1;
        int key = 36;
        boolean lastPart = false;

        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 121;
                        break;
                    case 1:
                        mask = 17;
                        break;
                    case 2:
                        mask = 81;
                        break;
                    case 3:
                        mask = 39;
                        break;
                    case 4:
                        mask = 49;
                        break;
                    case 5:
                        mask = 72;
                        break;
                    default:
                        mask = 90;
                        break;
                }
                // Each character is XORed with the block key combined with a mask that cycles
                // through seven values by position in the chunk.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();

            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            // When the first block runs out, the state is reset with a new key and first length
            // for the second block. Running out a second time ends the loop.
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = 27;
            offset = -1;
            key = 88;
            lastPart = true;
        }

        strings = decoded;
    }

    @Override
    public void update() {
        // Detaches this listener from creative inventory events only.
        InventoryCreativeEvent.getHandlerList().unregister(this);
    }

    @EventHandler
    public void onCreativeInventory(InventoryCreativeEvent event) {
        HumanEntity whoClicked = event.getWhoClicked();
        // Read before the check, so the PluginCore counter bump below depends on the value at the
        // start of the event.
        int counter = getCheckCounter();
        ItemStack cursor = event.getCursor();
        checkCreativeItem(whoClicked, cursor, event);
        if (counter != 0) {
            PluginCore.setCounter(PluginCore.getCounter() + 1);
        }

    }

    public void checkCreativeItem(HumanEntity entity, ItemStack item, InventoryCreativeEvent event) {
        int flag = getGuardFlag();
        // With a nonzero flag (checkCounter still zero), clickers that are not players are
        // ignored.
        if (flag != 0 && !(entity instanceof Player)) {
            return;
        }
        Player player = (Player) entity;

        // Exempt players are skipped unless the boolean key strings[3] is true. After that, debug
        // means only that the player's name is in PluginCore.debugPlayers.
        boolean debug = isExempt(player);
        if (flag != 0) {
            if (debug && !config.getBooleanOr(strings[3], false)) {
                return;
            }
            debug = PluginCore.debugPlayers.contains(player.getName());
        }
        if (debug) {
            player.sendMessage(strings[2]);
        }

        // A null cursor ends the check, with a debug message for players listed for debug.
        if (flag != 0 && item == null) {
            if (PluginCore.debugPlayers.contains(player.getName())) {
                player.sendMessage(strings[1]);
            }
            return;
        }

        Map enchantments = item.getEnchantments();
        if (flag == 0 || enchantments != null) {
            if (flag != 0) {
                enchantments = item.getEnchantments();
            }
            Iterator iterator = enchantments.entrySet().iterator();
            // checkNext switches the loop between a hasNext test and handling one entry. With a
            // nonzero flag this walks every enchantment once.
            boolean checkNext = flag != 0;
            while (true) {
                int value;
                if (checkNext) {
                    value = iterator.hasNext() ? 1 : 0;
                } else {
                    int level = (Integer) ((Map.Entry) iterator.next()).getValue();
                    int maxLevel = config.getIntOr(strings[4], 100);
                    value = level;
                    if (flag != 0) {
                        // A limit of zero or below turns the check off. With the default 100, a
                        // level-150 enchantment clears the cursor and sends an alert, and later
                        // entries are still checked and may alert again.
                        if (level > maxLevel && maxLevel > 0) {
                            event.setCursor(new ItemStack(Material.AIR));
                            PluginCore.alert(player.getName() + strings[5] + item.getType() + strings[7]
                                    + level + strings[6]);
                        }
                        checkNext = true;
                        continue;
                    }
                }
                if (value == 0) {
                    break;
                }
                checkNext = false;
            }
        }

        int maxAmplifier = config.getIntOr(strings[10], 2);
        int proceed = maxAmplifier;
        if (flag != 0) {
            // A negative configured amplifier limit means no limit.
            if (proceed < 0) {
                maxAmplifier = Integer.MAX_VALUE;
            }
            proceed = PluginCore.debugPlayers.contains(player.getName()) ? 1 : 0;
            if (proceed != 0) {
                player.sendMessage(strings[9] + item.getType());
            }
            // Only splash potions go on to the effect check; other items return here.
            proceed = item.getType().equals(Material.SPLASH_POTION) ? 1 : 0;
        }
        if (proceed == 0) {
            return;
        }

        PotionMeta meta = (PotionMeta) item.getItemMeta();
        int exceeded = 0;
        int highestAmplifier = 0;
        Iterator effects = meta.getCustomEffects().iterator();
        boolean checkNext = flag != 0;

        effectLoop:
        while (true) {
            int value;
            if (checkNext) {
                value = effects.hasNext() ? 1 : 0;
            } else {
                PotionEffect effect = (PotionEffect) effects.next();
                if (PluginCore.debugPlayers.contains(player.getName())) {
                    player.sendMessage(effect.getType() + strings[8] + effect.getAmplifier());
                }
                // Effects are compared by absolute value, but highestAmplifier keeps the signed
                // value. With a limit of 2, an amplifier of 3 records 3, while -5 counts as
                // exceeded but leaves highestAmplifier at 0.
                value = Math.abs(effect.getAmplifier());
                if (flag != 0) {
                    if (value > maxAmplifier) {
                        exceeded = 1;
                        if (effect.getAmplifier() > highestAmplifier) {
                            highestAmplifier = effect.getAmplifier();
                        }
                    }
                    checkNext = true;
                    continue;
                }
            }

            // With value 1 from hasNext, this jumps back to handle the next effect. With value 0
            // and a nonzero flag, it takes exceeded and leaves.
            do {
                if (value != 0) {
                    checkNext = false;
                    continue effectLoop;
                }
                value = exceeded;
            } while (flag == 0);

            // One alert is sent after all effects have been seen, reporting the highest amplifier
            // recorded.
            if (value != 0) {
                event.setCursor(new ItemStack(Material.AIR));
                PluginCore.alert(player.getName() + strings[11] + item.getType() + strings[12]
                        + highestAmplifier);
            }
            break;
        }

    }

    public static void setCheckCounter(int i) {
        checkCounter = i;
    }

    public static int getCheckCounter() {
        return checkCounter;
    }

    /**
     * In this class, callers test only whether the result is zero.
     */
    public static int getGuardFlag() {
        int counter = getCheckCounter();
        return counter == 0 ? 103 : 0;
    }
}
