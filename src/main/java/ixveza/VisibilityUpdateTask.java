/*
 * Applies each player's tracked hide or show decisions through
 * PluginCore.instance.visibilityRules. For every player it walks the snapshots kept by the tracker
 * update, skips those not yet processed, hides entities flagged hidden and shows ones no longer
 * flagged, calling the rules only when the current state differs.
 */
package ixveza;

import java.util.Iterator;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

class VisibilityUpdateTask implements Runnable
{
	final EntityTracker plugin;
	VisibilityUpdateTask(final EntityTracker owner)
	{
		this.plugin = owner;
	}
	@Override
	public void run() {
		final String marker = EntityTracker.marker();
		final VisibilityRules rules = PluginCore.instance.visibilityRules;
		for (final Player player : PluginCore.instance.players)
		{
			final PlayerData pData = PlayerData.getData(player);
			for (Iterator<Entity> it = pData.entityTrackers.keySet().iterator(); (marker==null&&it.hasNext())||(marker!=null&&it.hasNext());)
			{
				final Entity entity = it.next();
				final TrackedEntity tracker = pData.entityTrackers.get(entity);
				if (tracker==null&&marker!=null) continue;
				// Unprocessed snapshots are left alone, so an entity keeps its current visibility
				// until its snapshot has been processed.
				if (!tracker.processed) continue;
				if (tracker.hidden) {
					if (!rules.isHidden(player, entity)) rules.hide(player, entity);
				} else if(rules.isHidden(player, entity)) {
					// Players named in notifyNames get a chat message of the prefix followed by
					// the entity type each time an entity is shown again.
					if(PluginCore.instance.notifyNames.contains(player.getName()))player.sendMessage(VisibilityUpdateTask.messagePrefix + entity.getType());
					rules.show(player, entity);
				}
			}
		}
	}
	static final private String messagePrefix;
	static{
		// decodes the XOR-encrypted message prefix
		final char[] oldText = "".toCharArray();
		final int keyLength = 112;
		int keyModulus = 0;
		do{
			int keyMod;
			switch (keyModulus % 7){
			case 0:
				keyMod = 'f';
				break;
			case 1:
				keyMod = '-';
				break;
			case 2:
				keyMod = '=';
				break;
			case 3:
				keyMod = '\\';
				break;
			case 4:
				keyMod = '\032';
				break;
			case 5:
				keyMod = 'c';
				break;
			default:
				keyMod = '\r';
				break;
			}
			oldText[keyModulus] = (char) (oldText[keyModulus] ^ (keyLength ^ keyMod));
			keyModulus++;
		}while (keyModulus < oldText.length);
		messagePrefix=new String(oldText).intern();
	}
}
