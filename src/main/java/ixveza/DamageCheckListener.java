package ixveza;

import AntiAuraAPI.DamageModifiedEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

public class DamageCheckListener
extends Checks
implements Listener {
    public static DamageCheckListener instance;
    private static final String[] strings;

    static {
        String[] decoded = new String[14];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u001a';
        int index = -1;
        int key = 113;
        boolean secondPart = false;
        // the packed strings hold length-prefixed chunks, read in two parts with different keys
        while (true) {
            index++;
            decoded[count++] = DamageCheckListener.decode(packed.substring(index, index + chunkLength), key);
            if ((index += chunkLength) < packedLength) {
                chunkLength = packed.charAt(index);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0005';
            index = -1;
            key = 116;
            secondPart = true;
        }
        strings = decoded;
    }

    public DamageCheckListener(String name, String permission) {
        super(name, permission, strings[12]);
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

    @EventHandler(priority=EventPriority.HIGH)
    public void onEntityDamage(EntityDamageByEntityEvent entityDamageByEntityEvent) {
        // the full check only runs while the flow key is set
        String flowKey = FlowState.key();
        boolean cancelled = entityDamageByEntityEvent.isCancelled();
        if (flowKey != null) {
            if (cancelled) return;
            cancelled = PluginCore.ignoredCauses.contains(entityDamageByEntityEvent.getCause());
        }
        if (cancelled) return;
        Entity damager = entityDamageByEntityEvent.getDamager();
        Entity entity = entityDamageByEntityEvent.getEntity();
        if (!(damager instanceof Player)) return;
        if (flowKey != null && !(entity instanceof LivingEntity)) return;
        Player player = (Player)damager;
        if (this.isExempt(player)) return;
        if (flowKey != null) {
            if (PluginCore.exemptNames.contains(player.getName())) return;
            if (PluginCore.limitedMode && (PluginCore.hasBypass(player) || PluginCore.bypassEnabled)) return;
        }
        PlayerData playerData = PlayerData.getData(player);
        if (flowKey != null) {
            if (playerData.pendingShots > 0 || !PluginCore.settings.getBoolean(strings[5])) return;
        } else if (playerData.pendingShots == 0) {
            return;
        }
        double reach;
        if (playerData.lastTeleportLocation != null) {
            reach = PluginCore.reachDistance((LivingEntity)entity, playerData.lastTeleportLocation, entity.getLocation().add(0.0, 1.0, 0.0));
            if (flowKey == null) {
                reach = PluginCore.reachDistance((LivingEntity)entity, player.getEyeLocation(), entity.getLocation().add(0.0, 1.0, 0.0));
            }
        } else {
            reach = PluginCore.reachDistance((LivingEntity)entity, player.getEyeLocation(), entity.getLocation().add(0.0, 1.0, 0.0));
        }
        double maxReach = PluginCore.settings.getDoubleChecked(strings[11], true);
        if (flowKey == null) return;
        boolean flagged = false;
        if (reach > maxReach) {
            Vector vector = playerData.knockbackVector;
            boolean lenient = PluginCore.settings.getBooleanOr(strings[1], true)
                    && vector != null
                    && player.getLocation().getDirection().angle(vector) < Math.toRadians(90.0)
                    && player.getLocation().getDirection().angle(entity.getLocation().getDirection()) < Math.toRadians(90.0);
            if (lenient) {
                if (reach > PluginCore.settings.getDoubleChecked(strings[9], true) * 1.1) {
                    DamageModifiedEvent damageEvent = new DamageModifiedEvent(player, playerData.lastVehicle, strings[4], PluginCore.getPingTicks(player), PluginCore.getLagTicks(player), entityDamageByEntityEvent.getDamage(), -1.0);
                    Bukkit.getPluginManager().callEvent(damageEvent);
                    if (!damageEvent.isCancelled()) {
                        entityDamageByEntityEvent.setCancelled(true);
                        if (PluginCore.settings.getBooleanOr(strings[6], true)) {
                            ((LivingEntity)entity).damage(0.0);
                        }
                    }
                    flagged = true;
                }
            } else {
                DamageModifiedEvent damageEvent = new DamageModifiedEvent(player, playerData.lastVehicle, strings[4], PluginCore.getPingTicks(player), PluginCore.getLagTicks(player), entityDamageByEntityEvent.getDamage(), -1.0);
                Bukkit.getPluginManager().callEvent(damageEvent);
                if (!damageEvent.isCancelled()) {
                    entityDamageByEntityEvent.setCancelled(true);
                    if (PluginCore.settings.getBooleanOr(strings[8], true)) {
                        ((LivingEntity)entity).damage(0.0);
                    }
                }
                flagged = true;
            }
        }
        boolean alerted = false;
        if (flagged && reach > PluginCore.settings.getDouble(strings[7])) {
            playerData.reachViolations += 1.0;
            if (playerData.reachViolations > PluginCore.settings.getDoubleOr(strings[0], 8.0)) {
                playerData.reachViolations = 0.0;
                this.plugin.flag(player, strings[10], strings[4], String.valueOf(new StringBuilder(strings[13]).append(reach)), strings[3], reach);
                alerted = true;
            }
        }
        if (alerted) return;
        playerData.reachViolations -= PluginCore.settings.getDoubleOr(strings[2], 0.5);
        if (playerData.reachViolations < 0.0) {
            playerData.reachViolations = 0.0;
        }
    }

    // XORs each character with the key and a repeating seven-value mask
    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 100;
                    break;
                case 1:
                    mask = 51;
                    break;
                case 2:
                    mask = 126;
                    break;
                case 3:
                    mask = 65;
                    break;
                case 4:
                    mask = 96;
                    break;
                case 5:
                    mask = 125;
                    break;
                default:
                    mask = 63;
                    break;
            }
            chars[i] = (char)(chars[i] ^ (key ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
