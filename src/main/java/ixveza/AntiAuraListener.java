package ixveza;

import AntiAuraAPI.DamageModifiedEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

public class AntiAuraListener extends Checks implements Listener {
	public static AntiAuraListener instance = null;

	public AntiAuraListener(String name, String permission) {
		super(name, permission, decodedStrings[11]);
		super.enable(this);
		instance = this;
	}

	@Override
	public void update()   {}

	@Override
	public void setup()  {}
	@Override
	public void onPlayerUpdate(Player p) {}

	@EventHandler(priority = EventPriority.HIGH)
	public void onEntityDamage(final EntityDamageByEntityEvent event) {
		// the checks below only run while a label is present
		String label = AimAssist.getLabel();
		Entity damagerEntity = event.getDamager();
		if (!(damagerEntity instanceof Player))
			return;
		Player p = (Player)damagerEntity;
		final PlayerData data = PlayerData.getData(p);
		data.startTime = System.nanoTime();

		boolean hasntBeenHit = !PluginCore.damagedPlayers.contains(p);
		if (label != null) {
			if (hasntBeenHit) PluginCore.damagedPlayers.add(p);

			if (PluginCore.ignoredCauses.contains(event.getCause())) return;
		}
		if (label != null) {
			if (!PluginCore.settings.getBoolean(decodedStrings[1])) return;
			if (event.isCancelled()) return;

			if (PluginCore.ignoredNames.contains(p.getName()))return;
			if (PluginCore.limitedMode && (PluginCore.hasBypass(p) || PluginCore.bypassEnabled))return;
			if (PluginCore.exemptList.contains(p) && event.getDamage() == 1) {
				if (PluginCore.debugPlayers.contains(p.getName())) {
					p.sendMessage(decodedStrings[0]);
				}
				return;
			}
		} else if (!PluginCore.limitedMode) {
			return;
		}
		if (!(event.getEntity() instanceof LivingEntity)) return;
		LivingEntity target = (LivingEntity) event.getEntity();

		if (PluginCore.ignoredTypes.contains(target.getType())) return;

		Location loc = target.getLocation();

		Location origin = p.getEyeLocation();
		Vector direction = origin.getDirection();
		origin.add(direction.multiply(PluginCore.getDistance(loc, origin)));

		int type = 2;
		if (label != null) {
			if (target.getType().equals(EntityType.ENDERMAN)) {
				type = 3;
			}
		} else {
			type = target.getType().equals(EntityType.ENDERMAN) ? 1 : 0;
		}

		double offset = PluginCore.getOffset(origin, loc, type);
		if (PluginCore.debugPlayers.contains(p.getName())) {
			p.sendMessage(decodedStrings[7] + offset);
		}

		double defaultMaxOffset = PluginCore.settings.getDoubleOrChecked(decodedStrings[12], 1.8, true);
		int level;
		if (label != null) {
			if (offset > defaultMaxOffset) {
				if (PluginCore.suspicion.containsKey(p.getName())) {
					double newSusLevel = PluginCore.suspicion.get(p.getName()) + 1;
					PluginCore.suspicion.put(p.getName(), newSusLevel);

					if (newSusLevel >= PluginCore.settings.getDoubleChecked(decodedStrings[10], true)) {
						PluginCore.flag(p, decodedStrings[8], decodedStrings[9], decodedStrings[6] + offset, decodedStrings[4], offset);
					}
				} else PluginCore.suspicion.put(p.getName(), 1D);
			} else if (PluginCore.suspicion.containsKey(p.getName())) {
				double newSusLevel = PluginCore.suspicion.get(p.getName()) - PluginCore.settings.getDoubleChecked(decodedStrings[5],true);
				PluginCore.suspicion.put(p.getName(), newSusLevel);
				if (newSusLevel < 0) PluginCore.suspicion.remove(p.getName());
			}

			if (PluginCore.debugPlayers.contains(p.getName())) {
				p.sendMessage(decodedStrings[2] + PluginCore.suspicion.get(p.getName()));
			}

			if (!(offset > defaultMaxOffset * 1.5)) return;

			if (!PluginCore.settings.getBoolean(decodedStrings[3])) return;

			level = PluginCore.getLevel(p);
		} else {
			// without a label the comparison result is passed on as the level
			level = offset > defaultMaxOffset ? 1 : offset == defaultMaxOffset ? 0 : -1;
		}
		int totaltime = PluginCore.getTotalTime(p);
		DamageModifiedEvent api = new DamageModifiedEvent(p, data.lastVehicle, decodedStrings[11], level, totaltime, event.getDamage(), -1);
		Bukkit.getPluginManager().callEvent(api);

		if (!api.isCancelled()) event.setCancelled(true);
	}

	private static final String[] decodedStrings;


	static {
		String[] ds = new String[13];
		int di = 0;

		// two blocks of length-prefixed entries, each XORed with its own key
		String[] blocks = { "", "" };
		int[] firstLengths = { '\u0018', '\u0005' };
		int[] keys = { 16, 49 };
		int[] masks = { 97, 84, 81, 66, 44, 25, 101 };
		for (int b = 0; b < blocks.length; b++) {
			String data = blocks[b];
			int pos = 0;
			int length = firstLengths[b];
			while (true) {
				char[] chars = data.substring(pos, pos + length).toCharArray();
				int j = 0;
				do {
					chars[j] = (char) (chars[j] ^ (keys[b] ^ masks[j % 7]));
					j++;
				} while (j < chars.length);
				ds[di++] = new String(chars).intern();
				pos += length;
				if (pos >= data.length()) break;
				length = data.charAt(pos);
				pos++;
			}
		}
		decodedStrings = ds;
	}
}
