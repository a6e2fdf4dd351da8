/*
 * Runs as a scheduled task tied to one living entity and one player, and settles that player's
 * violation count in the plugin's shared map. When the silent check is on and the entity is still
 * in the plugin's pending collection, the entity is taken out of it and the count rises by one.
 * The player is flagged once the count reaches the threshold. Otherwise the count falls by one,
 * and the entry is dropped when it goes below zero. After the silent path, the entity is removed
 * from the world and its entry in the plugin's task map is discarded.
 */
package ixveza;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

class EntityRemovalTask
    implements Runnable
{

    /**
     * Owner of the shared state this task reads and writes: pendingEntities, violations and
     * entityTasks.
     */
    final PluginCore plugin;
    private final LivingEntity entity;
    private final Player player;
    /**
     * Filled once by the static initializer; indices 0 to 5 feed the settings lookup and the flag
     * call.
     */
    private static final String strings[];

    public void run()
    {
        boolean flag = Checks.isSilent();
        try
        {
            boolean contains = plugin.pendingEntities.contains(entity);
            if(!flag)
            {
                // without the flag only the count is lowered and the entity is left in place
                if(!contains)
                    plugin.violations.put(player.getName(), Double.valueOf(0.0D));
                double d = ((Double)plugin.violations.get(player.getName())).doubleValue() - 1.0D;
                plugin.violations.put(player.getName(), Double.valueOf(d));
                return;
            }
            if(contains)
            {
                // Collection.remove drops at most one matching element per call, so the loop keeps
                // going until no duplicate of the entity is left.
                while(plugin.pendingEntities.contains(entity))
                    plugin.pendingEntities.remove(entity);
                if(!plugin.violations.containsKey(player.getName()))
                    plugin.violations.put(player.getName(), Double.valueOf(0.0D));
                double d1 = ((Double)plugin.violations.get(player.getName())).doubleValue() + 1.0D;
                plugin.violations.put(player.getName(), Double.valueOf(d1));
                // threshold is 1 unless configured
                double d = 1.0D;
                if(PluginCore.settings.contains(strings[1]))
                    d = PluginCore.settings.getDouble(strings[5]);
                // With the default threshold of 1, a first hit moves the count from 0 to 1 and
                // flags at once, passing Double.NaN as the last argument.
                if(d1 >= d)
                    PluginCore.flag(player, strings[3], strings[2], strings[4], strings[0], Double.NaN);
            } else
            {
                if(!plugin.violations.containsKey(player.getName()))
                    plugin.violations.put(player.getName(), Double.valueOf(0.0D));
                double d1 = ((Double)plugin.violations.get(player.getName())).doubleValue() - 1.0D;
                plugin.violations.put(player.getName(), Double.valueOf(d1));
                // A count that goes from 0 to -1 is removed rather than stored, so the next lookup
                // seeds a fresh zero.
                if(d1 < 0.0D)
                    plugin.violations.remove(player.getName());
            }
        }
        catch(Exception exception)
        {
            // Failures are only printed, and execution falls through to the removal below, so the
            // entity still leaves the world and the task map.
            exception.printStackTrace();
        }
        entity.remove();
        plugin.entityTasks.remove(entity);
    }

    EntityRemovalTask(PluginCore plugin, LivingEntity entity, Player player)
    {
        this.plugin = plugin;
        this.entity = entity;
        this.player = player;
    }

    static 
    {
        String as[] = new String[6];
        // The first call returns the next free slot, and the second call fills the same six-slot
        // array from there.
        int count = decode(as, 0, "", 8, 35);
        decode(as, count, "", 37, 10);
        strings = as;
    }

    // each segment is preceded by a length char, except the first whose length is given
    private static int decode(String out[], int index, String packed, int length, int key)
    {
        int mask[] = {58, 124, 22, 34, 56, 32, 15};
        int pos = -1;
        while(true)
        {
            pos++;
            // pos starts at -1, so the first increment reads from index 0; later passes start just
            // after the length char.
            char ac[] = packed.substring(pos, pos + length).toCharArray();
            int j = 0;
            // Each char is XORed with the key combined with a seven-entry mask cycled by position.
            do
                ac[j] = (char)(ac[j] ^ (key ^ mask[j % 7]));
            while(++j < ac.length);
            out[index++] = (new String(ac)).intern();
            pos += length;
            if(pos >= packed.length())
                return index;
            length = packed.charAt(pos);
        }
    }
}
