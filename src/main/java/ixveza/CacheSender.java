/*
 * Masks chosen block types for a player by resending a chunk's blocks with a replacement type.
 * setup starts three repeating scheduler tasks whose work lives in the task classes.
 * sendChunkBlocks scans a chunk snapshot and swaps every block whose type is in
 * PluginCore.MASKED_MATERIALS for the given type. It sends one packet per section with light
 * values when WorldTracker is enabled, and one multi-block change packet otherwise. Setting keys
 * and reflective method names come from lookupKeys, which is built when the class loads, before
 * any constructor runs.
 */
package ixveza;

import com.comphenix.protocol.wrappers.ChunkCoordIntPair;
import com.comphenix.protocol.wrappers.MultiBlockChangeInfo;
import com.comphenix.protocol.wrappers.WrappedBlockData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChunkSnapshot;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.util.Vector;

public class CacheSender extends Checks implements Listener {
    public CacheSender(String name, String config) {
        super(name, config, lookupKeys[2]);
        super.enable(this);
        // The static instance is overwritten by each construction, so it always points at the
        // newest object.
        instance = this;
    }

    @Override
    public void setup() {
        scheduleSyncChunkTask();
        scheduleAsyncChunkTask();
        scheduleSyncBlockTask();
    }

    @Override
    public void update() {
    }

    @Override
    public void onPlayerUpdate(Player p) {
    }

    public static CacheSender instance;

    public void scheduleSyncChunkTask() {
        // The first run is immediate. The period in ticks is read from settings under
        // lookupKeys[3].
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new ChunkSnapshotTask(this), 0L, PluginCore.settings.getLong(lookupKeys[3]));
    }

    public void scheduleAsyncChunkTask() {
        // Runs off the main server thread every tick, starting at once.
        Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(PluginCore.plugin, new ChunkRefreshTask(this), 0L, 1L);
    }

    public void scheduleSyncBlockTask() {
        // Every 10 ticks, which is half a second at the nominal 20 ticks per second.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new NearbyBlockRevealTask(this), 0L, 10L);
    }

    public void sendChunkBlocks(Player player, ChunkSnapshot snapshot, Material type, World world) {
        // When EntityTracker.marker() is null, both loops below are skipped and no blocks are
        // collected.
        boolean active = EntityTracker.marker() != null;
        ArrayList<MultiBlockChangeInfo> infos = new ArrayList<MultiBlockChangeInfo>();
        HashMap<Integer, ArrayList<WrappedBlockData>> blocks = new HashMap<Integer, ArrayList<WrappedBlockData>>();
        HashMap<Integer, ArrayList<Short>> data = new HashMap<Integer, ArrayList<Short>>();
        // Keys 0 to 16 inclusive give 17 section lists, though the y limit below only ever fills
        // sections 0 to 7.
        for (int i = 0; active && i <= 16; i++) {
            blocks.put(i, new ArrayList<WrappedBlockData>());
            data.put(i, new ArrayList<Short>());
        }
        for (int x = 0; active && x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // A column is scanned from y 0 up to, but not including, both 128 and its highest
                // block. For example, a highest block of 70 scans y 0 to 69.
                for (int y = 0; y < 128 && y < snapshot.getHighestBlockYAt(x, z); y++) {
                    Material blockType = null;

                    // If the server lacks getBlockType, a reflective fallback reads a numeric id
                    // through a three-int method and converts it with a static Material method
                    // taking an int. If that fails, the trace is printed and blockType stays null.
                    try {
                        blockType = snapshot.getBlockType(x, y, z);
                    } catch (NoSuchMethodError err) {
                        try {
                            Class<?>[] classes1 = {int.class, int.class, int.class};
                            Class<?> cl = snapshot.getClass();
                            Method m = cl.getMethod(ReflectionNameMapper.mapMethod(lookupKeys[1], cl, classes1), classes1);
                            int typeId = (Integer) m.invoke(snapshot, x, y, z);
                            Class<?>[] classes = {int.class};
                            Method materialMethod = Material.class.getMethod(ReflectionNameMapper.mapMethod(lookupKeys[0], Material.class, classes), classes);
                            blockType = (Material) materialMethod.invoke(Material.class, typeId);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    boolean hide = PluginCore.MASKED_MATERIALS.contains(blockType);
                    boolean showReal = false;

                    WrappedBlockData wrappedBlockData = null;

                    if (hide && !showReal) {
                        // Only masked blocks get replacement data of the requested type.
                        wrappedBlockData = WrappedBlockData.createData(type);
                        wrappedBlockData.setType(type);
                    } else if (showReal) {
                        wrappedBlockData = WrappedBlockData.createData(blockType);
                        if (PluginCore.settings.getBooleanOr(lookupKeys[4], true)) {
                            wrappedBlockData = WrappedBlockData.createData(blockType, 0);
                        } else {
                            wrappedBlockData = WrappedBlockData.createData(blockType);
                        }
                    }

                    // Blocks left without data produce no entry, so the client keeps what it
                    // already has for them.
                    if (wrappedBlockData != null) {
                        if (WorldTracker.enabled) {
                            // World coordinates are the chunk coordinate times 16 plus the local
                            // offset. For example, chunk x 3 with local x 5 gives 53.
                            int light = WorldTracker.instance.getLight(new Location(world, snapshot.getX() * 16 + x, y, snapshot.getZ() * 16 + z));
                            // A block at y 37 lands in section 2. Block and light lists are filled
                            // together, so their indexes stay paired.
                            int section_id = y / 16;
                            blocks.get(section_id).add(wrappedBlockData);
                            data.get(section_id).add((short) light);
                        } else {
                            // Uses local chunk coordinates, because the chunk itself is set on the
                            // packet separately.
                            infos.add(new MultiBlockChangeInfo(new Location(world, x, y, z), wrappedBlockData));
                        }
                    }
                }
            }
        }

        if (WorldTracker.enabled) {
            // Each non-empty section is sent at its lowest world corner. For example, section 2
            // starts at y 32.
            for (int i = 0; i <= 16; i++) {
                ArrayList<WrappedBlockData> sectionBlocks = blocks.get(i);
                ArrayList<Short> sectionLights = data.get(i);
                if (sectionBlocks.isEmpty()) {
                    continue;
                }
                AntiAuraAPI.SectionPacket m = new AntiAuraAPI.SectionPacket();
                m.setPosition(new Vector(snapshot.getX() * 16, (i * 16), snapshot.getZ() * 16));
                m.setBlocks(sectionBlocks, sectionLights);
                m.send(player);
            }
            // Returning here keeps the multi-block packet from being sent as well.
            return;
        }

        AntiAuraAPI.BlockChangePacket packet = new AntiAuraAPI.BlockChangePacket();
        packet.setChunk(new ChunkCoordIntPair(snapshot.getX(), snapshot.getZ()));
        packet.setChanges(player.getLocation(), infos);
        packet.send(player);
    }

    /**
     * Holds five strings: indexes 0 and 1 name reflective methods, 2 names the check, 3 is the
     * task period setting and 4 is a boolean setting.
     */
    private static final String[] lookupKeys = extract(new String[5]);

    // Each encoded block is followed by the length of the next one; the two sources use different keys.
    private static String[] extract(String[] out) {
        int outIndex = 0;
        String whole = "";
        char blockSize = 11;
        int xor = 71;
        for (int part = 0; part < 2; part++) {
            int x_off = whole.length();
            int extractStart = -1;
            while (true) {
                // Starting at -1 and incrementing first makes the first block begin at 0. Later
                // increments step past the length character.
                extractStart++;
                char[] sm = whole.substring(extractStart, extractStart + blockSize).toCharArray();
                for (int i = 0; i < sm.length; i++) {
                    int sub = 36;
                    int toSub = i % 7;
                    switch (toSub) {
                        case 0:
                            sub = 97;
                            break;
                        case 1:
                            sub = 22;
                            break;
                        case 2:
                            sub = 103;
                            break;
                        case 3:
                            sub = 110;
                            break;
                        case 4:
                            sub = 120;
                            break;
                        case 5:
                            sub = 23;
                            break;
                    }
                    // Each character is XORed with xor ^ sub, where sub depends on i % 7 and is 36
                    // when the remainder is 6. For example, i = 8 gives remainder 1, so sub is 22,
                    // and the first pass uses 71 ^ 22.
                    sm[i] = (char) (sm[i] ^ (xor ^ sub));
                }
                out[outIndex++] = new String(sm).intern();
                // Stops once the position reaches x_off, the string length recorded at the start
                // of the pass.
                if ((extractStart += blockSize) >= x_off) {
                    break;
                }
                // The next block's length is the numeric value of the character following the
                // current block.
                blockSize = whole.charAt(extractStart);
            }
            // The second pass starts with a block length of 12 and key 3.
            whole = "";
            blockSize = 12;
            xor = 3;
        }
        return out;
    }
}
