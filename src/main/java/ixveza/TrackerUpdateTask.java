/*
 * Refreshes tracker settings from config, then rebuilds each online player's map from nearby
 * entities to TrackedEntity snapshots. Keys come from the static string table, and viewDistance is
 * capped at the server's view distance. Nearby living entities with no snapshot get a new one,
 * while existing snapshots have their location, world and, when marker is non-null, eye location,
 * dead and ignored state refreshed. Entries for entities missing from the latest scan are then
 * dropped, so the map follows what is currently in range.
 */
package ixveza;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

class TrackerUpdateTask implements Runnable
{
	final EntityTracker plugin;
	TrackerUpdateTask(final EntityTracker tracker)
	{
		this.plugin = tracker;
	}
	@Override
	public void run() {
		// Table indexes are not in assignment order: index 2 feeds initialDelay, 1 period, 3
		// cacheSize, 0 viewDistance and 4 featureEnabled, so keep each index tied to its field.
		this.plugin.initialDelay = this.plugin.config.getIntOr(TrackerUpdateTask.strings[2],0);
		this.plugin.period = this.plugin.config.getIntOr(TrackerUpdateTask.strings[1],0);
		this.plugin.cacheSize = this.plugin.config.getIntOr(TrackerUpdateTask.strings[3],4);
		final String marker = EntityTracker.marker();
		this.plugin.viewDistance = this.plugin.config.getIntOr(TrackerUpdateTask.strings[0],5);
		this.plugin.featureEnabled = this.plugin.config.getBooleanOr(TrackerUpdateTask.strings[4],false);
		// A negative viewDistance is reset only when marker is non-null, but any value above
		// Bukkit.getViewDistance() is lowered to it; with a server distance of 10, a configured 12
		// becomes 10.
		if ((marker!=null&&this.plugin.viewDistance < 0)||(this.plugin.viewDistance > Bukkit.getViewDistance())) {
			this.plugin.viewDistance = Bukkit.getViewDistance();
		}
		for (final Player player : PluginCore.instance.players)
		{
			final PlayerData pData = PlayerData.getData(player);
			// Bukkit takes half-sizes as x, y, z, so horizontalRange bounds both x and z and
			// verticalRange bounds y.
			final List<Entity> entities = player.getNearbyEntities(this.plugin.horizontalRange,this.plugin.verticalRange,this.plugin.horizontalRange);
			for (final Entity en : entities)
			{
				// Only living entities get new snapshots, and players whose getAddress() returns
				// null are skipped; other entities fall through to the lookup below.
				if (marker!=null&&!pData.entityTrackers.containsKey(en)&&(en instanceof LivingEntity)) {
					// players without a connection are not tracked
					if ((en instanceof Player)&&((Player)en).getAddress()==null) {
						continue;
					}
					final TrackedEntity tracked = new TrackedEntity(this.plugin, en, (en instanceof LivingEntity),
							(en instanceof Player), en.getWorld(), en.getLocation(),
							(en instanceof LivingEntity)?((LivingEntity)en).getEyeLocation():null,
									en.isDead(), this.plugin.isIgnored(en), en.getType(),en.getEntityId());
					pData.entityTrackers.put(en, tracked);
					continue;
				}
				final TrackedEntity found = pData.entityTrackers.get(en);
				if(!en.isValid()&&marker!=null) {
					continue;
				} else if(found==null&&marker!=null) {
					continue;
				}
				// Location and world are refreshed for every entity reaching this point, while eye
				// location, dead and ignored are refreshed only when marker is non-null.
				found.setLocation(en.getLocation());
				if (marker!=null) {
					if (en instanceof LivingEntity) found.setEyeLocation(((LivingEntity)en).getEyeLocation());
					found.dead = en.isDead();
					found.ignored = this.plugin.isIgnored(en);
				}
				found.world = en.getWorld();
			}
			
			for (Iterator<Entity> it = pData.entityTrackers.keySet().iterator(); (marker==null&&it.hasNext())||(marker!=null&&it.hasNext());){
				Entity entity = it.next();
				// The check uses this tick's scan list, so an entity that left the range, or was
				// not returned by getNearbyEntities, loses its snapshot.
				if(!entities.contains(entity)) pData.entityTrackers.remove(entity);
			}
		}
	}
	/**
	 * Five setting keys, indexes 0 to 4, filled by the static initializer below.
	 */
	static private final String[] strings;
	static{
		// decodes the XOR-encrypted string table
		final String[] array = new String[5];
		int stringIndex = 0;
		String payload = "";
		int payloadLength = payload.length();
		char lengthChar = 17;
		int keyIndex = -1;
		decode:
		while (true){
			int keyLength = 32;
			keyIndex++;
			String encodedString = payload.substring(keyIndex, keyIndex + lengthChar);
			int transformationCheck = -1;
			while (true){
				final char[] rawArray = encodedString.toCharArray();
				int index = 0;
				do{
					int padding;
					switch (index % 7){
					case 0:
						padding = 'R';
						break;
					case 1:
						padding = 'p';
						break;
					case 2:
						padding = ' ';
						break;
					case 3:
						padding = '>';
						break;
					case 4:
						padding = '\t';
						break;
					case 5:
						padding = ')';
						break;
					default:
						padding = 'N';
						break;
					}
					rawArray[index] = (char) (rawArray[index] ^ (keyLength ^ padding));
					index++;
				}while (index < rawArray.length);
				final String decoded = new String(rawArray).intern();
				switch (transformationCheck){
				case 0:
					array[stringIndex++] = decoded;
					keyIndex += lengthChar;
					if (keyIndex >= payloadLength){
						break decode;
					}
					lengthChar = payload.charAt(keyIndex);
					break;
				default:
					array[stringIndex++] = decoded;
					keyIndex += lengthChar;
					if (keyIndex < payloadLength){
						lengthChar = payload.charAt(keyIndex);
						continue decode;
					}
					payload = "";
					payloadLength = payload.length();
					lengthChar = 24;
					keyIndex = -1;
					break;
				}
				keyLength = 120;
				keyIndex++;
				encodedString = payload.substring(keyIndex, keyIndex + lengthChar);
				transformationCheck = 0;
			}
		}
		strings=array;
	}
}
