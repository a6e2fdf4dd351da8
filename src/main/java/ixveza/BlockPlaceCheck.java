/*
 * Watches block placements to spot players who place blocks too fast or place them under
 * themselves. Each placement adds one to a per-name counter. The placement is cancelled when that
 * counter goes past a configured maximum, or when the block goes beneath the player at a shallow
 * vertical angle or close by. decay() empties the counters for each window and raises or lowers a
 * per-name level, flagging the player once the level passes a configured threshold. The
 * constructor registers the listener and schedules a repeating RefreshTask with this instance.
 */
package ixveza;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class BlockPlaceCheck extends Checks implements Listener{
	/**
	 * Set by the constructor, so it refers to the most recently built check.
	 */
	public static BlockPlaceCheck instance;
	
	public BlockPlaceCheck(String name, String permission) {
		super(name, permission, strings[21]);
		super.enable(this);
		instance = this;
		// Starts with no delay and repeats every 20 server ticks, which is about one second at the
		// normal tick rate.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new RefreshTask(this), 0, 20L);
	}

	@Override
	public void update() {
		// Unregisters this listener only from BlockPlaceEvent, so no more placements are counted.
		BlockPlaceEvent.getHandlerList().unregister(this);
	}
	
	@Override
	public void onPlayerUpdate(Player player){
		// Dropping all three entries means the player's next placement starts a new window at a
		// count of 1 with a fresh level.
		placeCounts.remove(player.getName());
		airCounts.remove(player.getName());
		levels.remove(player.getName());
	}
	
	private static final String[] strings;
	
	// Decodes the string table
	static {
		String[] decoded = new String[25];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = '\t';
		int key = 29;
		int index = -1;
		boolean secondBlock = false;
		while (true) {
			index++;
			char[] chars = data.substring(index, index + chunkLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 80;
						break;
					case 1:
						mask = 66;
						break;
					case 2:
						mask = 93;
						break;
					case 3:
						mask = 59;
						break;
					case 4:
						mask = 107;
						break;
					case 5:
						mask = 125;
						break;
					default:
						mask = 7;
						break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			if ((index += chunkLength) < dataLength) {
				chunkLength = data.charAt(index);
				continue;
			}
			if (secondBlock) {
				break;
			}
			secondBlock = true;
			data = "";
			dataLength = data.length();
			chunkLength = '\u001b';
			key = 5;
			index = -1;
		}
		strings = decoded;
		violators = new ArrayList();
		warned = new ArrayList();
	}
	
	/**
	 * Both maps are keyed by player name and emptied by decay(). airCounts counts placements at or
	 * below the player's feet that fall under the configured vertical angle.
	 */
	HashMap<String, Integer> placeCounts = new HashMap<String, Integer>(),
							 airCounts = new HashMap<String, Integer>();
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event){
		Player player = event.getPlayer();
		// Stored before the enable and tracking checks, so the location is kept even when this
		// check ignores the event.
		PluginCore.placeLocations.put(player, event.getBlock().getLocation());
		
		if (!config.getBoolean(strings[20]) || !plugin.players.contains(player)){
			return;
		}
		int maxPlaces = config.getIntChecked(strings[22], true);//Max blocks allowed in time period
		
		// The first placement in a window only seeds the counter with 1 in the else branch, so
		// none of the checks below run for it.
		if(placeCounts.containsKey(player.getName())){
			int placeCount = placeCounts.get(player.getName())+1;
			
			placeCounts.put(player.getName(), placeCount);
			
			// With maxPlaces 10, the eleventh placement is cancelled and alerted unless the player
			// is exempt. The counter keeps growing either way.
			if(placeCount > maxPlaces){
				if(!PluginCore.isExempt(player)){
					event.setCancelled(true);
					PluginCore.alert(player.getName()+strings[2]+placeCount+strings[18]+maxPlaces);
				}
			}
			
			Block blockTarget = event.getBlock();
			for(PotionEffect pot : player.getActivePotionEffects()){
				if (pot.getType().equals(PotionEffectType.JUMP)){
					double amplifier = pot.getAmplifier();
					if (amplifier < 1)
						amplifier = 1;
					if (amplifier > 2)
						amplifier = 2;
				}
			}
			if (!player.isFlying()){
				if (!config.contains(strings[6]) || config.getBoolean(strings[4])){
					double maxAngle = config.getDoubleChecked(strings[3], true);
					
					if (blockTarget.getLocation().getY() <= player.getLocation().getY()){
						if (VerticalAngleUtil.verticalAngle(blockTarget.getLocation(),
								player.getLocation()) < maxAngle){
							
							// The first qualifying placement only seeds 1, so airMax is compared
							// from the second one onward.
							if(!airCounts.containsKey(player.getName())){
								airCounts.put(player.getName(), 1);
							}else{
								int airCount = airCounts.get(player.getName());
								airCount++;
								airCounts.put(player.getName(), airCount);
								double airMax = config.getDoubleChecked(strings[7], true);
								if (airCount > airMax){
									// Pushing the count to maxPlaces makes the next placement in
									// this window reach maxPlaces+1, so the rate check above
									// cancels it.
									placeCounts.put(player.getName(), maxPlaces);
									
									if(!warned.contains(player.getName())){
										warned.add(player.getName());
									}
									
									event.setCancelled(true);
									
									PluginCore.alert(player.getName() + strings[13] + airCount + strings[5] + airMax);
								}
							}
						}
					}
				}
			}
			if(placeCount > 1){
				if(PluginCore.checks.contains(player)){
					if(!config.contains(strings[15]) || config.getBoolean(strings[8])){
						if(!config.contains(strings[16]) || config.getBoolean(strings[23])){
							// A block strictly below the player and less than 2 blocks away
							// horizontally is cancelled with no alert. Farther blocks are
							// cancelled with an alert only after the fourth placement.
							if (blockTarget.getLocation().getY() < player.getLocation().getY()){
								if (PluginCore.horizontalDistance(blockTarget.getLocation(), 
										player.getLocation()) < 2){
									placeCounts.put(player.getName(), maxPlaces);
									
									if(!violators.contains(player.getName())){
										violators.add(player.getName());
									}
									
									event.setCancelled(true);
								}else if(placeCount > 3){
									placeCounts.put(player.getName(), maxPlaces);
									
									if(!violators.contains(player.getName())){
										violators.add(player.getName());
									}
									
									event.setCancelled(true);
									PluginCore.alert(player.getName()+strings[10]+placeCount+strings[19]);
								}
							}
						}else{
							// Reached when the first key exists but the second flag is false. In
							// that case every later placement in the window by a player in
							// PluginCore.checks is cancelled.
							placeCounts.put(player.getName(), maxPlaces);
							
							if(!violators.contains(player.getName())){
								violators.add(player.getName());
							}
							
							event.setCancelled(true);
						}
					}
				}
			}
		}else{
			placeCounts.put(player.getName(), 1);
		}
		PlayerData data = PlayerData.getData(player);
		// targetBlock records only placements that no handler cancelled.
		if (!event.isCancelled()){
			data.targetBlock = event.getBlock();
		}
	}
	
	/**
	 * Static name lists shared by all instances. The air check fills warned and the below-player
	 * check fills violators; decay() reads them to choose the flag message.
	 */
	public static ArrayList violators, warned;
	
	/**
	 * Goes up by one for each window over tryLevel and down by one for each window at or under it,
	 * never below 0.
	 */
	public HashMap<String, Double> levels = new HashMap<String, Double>();
	
	public void decay(){
		// Example with tryLevel 5 and a threshold of 2 and windows of 8 placements: the level runs
		// 1 with no flag, then 2, then 3, which flags.
		int tryLevel = config.getIntChecked(strings[24], true);
		if (config.getBoolean(strings[11])){ 
			for(Player player : plugin.players){
				if (placeCounts.containsKey(player.getName())){
					int value = placeCounts.get(player.getName());
					
					placeCounts.remove(player.getName());
					airCounts.remove(player.getName());
					if (value > tryLevel){
						if (levels.containsKey(player.getName())){
							double level = levels.get(player.getName()) + 1;
							
							levels.put(player.getName(), level);
							
							String message = strings[0];
							if (warned.contains(player.getName())){
								message = strings[17];
							}
							if (violators.contains(player.getName())){
								// Checked last, so a violator's message replaces a warned player's
								// message.
								message = strings[1];
							}
							if (level > config.getDoubleChecked(strings[14], true)){
								plugin.flag(player, strings[9], strings[21], strings[12], message, value);
							}
						}else{
							levels.put(player.getName(), (double) 1);
						}
					}else{
						if(levels.containsKey(player.getName())){
							double level = levels.get(player.getName()) - 1;
								
							if(level >= 0){
								levels.put(player.getName(), level);
							}
						}else{
							levels.put(player.getName(), (double) 0);
						}
					}
				}
			}
		}
	}
}
