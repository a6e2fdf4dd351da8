// Stub-only implementation of org.bukkit.entity.Player (not part of the Bukkit API): a player who is not connected
// through the network. Messages sent to the player are printed and kept in the public list messages; block changes sent
// to the player are kept in sentBlockChanges. The unique id is derived from the name, as on an offline-mode server.
package org.bukkit.stub;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class StubPlayer extends StubLivingEntity implements Player {
    public final List<String> messages = new CopyOnWriteArrayList<>();
    public final Map<Location, BlockData> sentBlockChanges = new ConcurrentHashMap<>();

    private final String name;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean online = true;
    private String kickMessage;
    private InetSocketAddress address;
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private final Map<Entity, Set<Plugin>> hiddenEntities = new ConcurrentHashMap<>();
    private boolean op;
    private int ping;
    private boolean sneaking;
    private boolean sprinting;
    private boolean flying;
    private boolean allowFlight;
    private float flySpeed = 0.1f;
    private float walkSpeed = 0.2f;
    private ItemStack itemInHand = new ItemStack(Material.AIR);

    public StubPlayer(String name, Location location) {
        super(EntityType.PLAYER, location,
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
        if (Bukkit.getServer() instanceof StubServer) {
            ((StubServer) Bukkit.getServer()).addPlayer(this);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
    }

    // Operators have every permission; other players those given with addPermission.
    @Override
    public boolean hasPermission(String name) {
        // Bukkit also gives non-operators permissions whose default is true, and lets a negated
        // permission deny an operator; this stub does neither.
        return op || permissions.contains(name);
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    // Disconnects the player: no longer online, and taken off a StubServer's player list.
    @Override
    public void kickPlayer(String message) {
        online = false;
        kickMessage = message;
        if (Bukkit.getServer() instanceof StubServer) {
            ((StubServer) Bukkit.getServer()).removePlayer(this);
        }
    }

    // Null unless set.
    @Override
    public InetSocketAddress getAddress() {
        return address;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode gameMode) {
        // Unlike Bukkit, no PlayerGameModeChangeEvent is called.
        this.gameMode = gameMode;
    }

    @Override
    public ItemStack getItemInHand() {
        return itemInHand;
    }

    // Round-trip time in milliseconds (0 unless set).
    @Override
    public int getPing() {
        return ping;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    // As in Bukkit, a player who is not allowed to fly cannot be made to fly.
    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        this.flying = value;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public float getFlySpeed() {
        return flySpeed;
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    @Override
    public void sendBlockChange(Location location, BlockData data) {
        sentBlockChanges.put(location.clone(), data);
    }

    // Hides the entity from this player until every plug-in that hid it shows it again.
    @Override
    public void hideEntity(Plugin plugin, Entity entity) {
        if (entity != this) {
            hiddenEntities.computeIfAbsent(entity, e -> ConcurrentHashMap.newKeySet()).add(plugin);
        }
    }

    @Override
    public void showEntity(Plugin plugin, Entity entity) {
        hiddenEntities.computeIfPresent(entity, (e, plugins) -> {
            plugins.remove(plugin);
            return plugins.isEmpty() ? null : plugins;
        });
    }

}
