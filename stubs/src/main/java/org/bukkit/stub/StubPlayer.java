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
        return op || permissions.contains(name);
    }

    // Stub-only.
    public void addPermission(String name) {
        permissions.add(name);
    }

    // Stub-only.
    public void setOp(boolean op) {
        this.op = op;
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

    // Stub-only: the message of kickPlayer, or null.
    public String getKickMessage() {
        return kickMessage;
    }

    // Null unless set.
    @Override
    public InetSocketAddress getAddress() {
        return address;
    }

    // Stub-only.
    public void setAddress(InetSocketAddress address) {
        this.address = address;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public ItemStack getItemInHand() {
        return itemInHand;
    }

    // Stub-only (as on Bukkit's HumanEntity).
    public void setItemInHand(ItemStack item) {
        this.itemInHand = item == null ? new ItemStack(Material.AIR) : item;
    }

    // Round-trip time in milliseconds (0 unless set).
    @Override
    public int getPing() {
        return ping;
    }

    // Stub-only.
    public void setPing(int ping) {
        this.ping = ping;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    // Stub-only (as on Bukkit's Player).
    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    // Stub-only (as on Bukkit's Player).
    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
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

    // Stub-only (as on Bukkit's Player): disallowing flight also stops flying.
    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        if (!allowFlight) {
            flying = false;
        }
    }

    @Override
    public float getFlySpeed() {
        return flySpeed;
    }

    // Stub-only (as on Bukkit's Player).
    public void setFlySpeed(float flySpeed) {
        this.flySpeed = flySpeed;
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    // Stub-only (as on Bukkit's Player).
    public void setWalkSpeed(float walkSpeed) {
        this.walkSpeed = walkSpeed;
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

    // Stub-only (as on Bukkit's Player): whether the entity is not hidden from this player.
    public boolean canSee(Entity entity) {
        return !hiddenEntities.containsKey(entity);
    }
}
