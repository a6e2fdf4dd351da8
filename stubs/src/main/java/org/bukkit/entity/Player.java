// Stand-in for the Bukkit API's org.bukkit.entity.Player (host program, not rebuilt): only the members this plug-in
// calls. Implemented by org.bukkit.stub.StubPlayer.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.block.data.BlockData;
import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity {
    boolean isOnline();

    InetSocketAddress getAddress();

    void kickPlayer(String message);

    int getPing();

    boolean isSneaking();

    boolean isSprinting();

    boolean isFlying();

    void setFlying(boolean value);

    boolean getAllowFlight();

    float getFlySpeed();

    float getWalkSpeed();

    void sendBlockChange(Location location, BlockData data);

    void hideEntity(Plugin plugin, Entity entity);

    void showEntity(Plugin plugin, Entity entity);
}
