/*
 * Keeps a per-player hit score for reach detection, using ProtocolLib client packets. onUseEntity
 * takes attack packets, filters out cases it does not count, and adds a gain to the player's entry
 * in hitScores. onArmSwing lowers that entry for swings whose line of sight crosses no tracked
 * hitbox, and removes it once it drops below zero. Both handlers do nothing unless
 * Session.getToken() is non-null. They share PlayerData fields (nearbyEntities, lastHitLocation,
 * lastHitEntity) and look up settings through keys in STRINGS, which the static initializer fills
 * before any instance exists.
 */
package ixveza;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class EventDispatcher extends Checks implements Listener {


	public static EventDispatcher instance;
	private static final String[] STRINGS;

	// Decodes the obfuscated string table
	static {
		String[] decoded = new String[13];
		int count = 0;
		count = decodeBlock(decoded, count, "", 8, 61);
		decodeBlock(decoded, count, "", 27, 91);
		STRINGS = decoded;
	}

	/**
	 * Splits a block into segments. The first segment has length firstLength, and each later
	 * segment's length is the char just before it. Every char is XORed with key and mask(i % 7).
	 * Each result is stored at out[count]. The updated count is returned, so the second call fills
	 * the array where the first stopped.
	 */
	private static int decodeBlock(String[] out, int count, String block, int firstLength, int key) {
		int length = firstLength;
		int index = 0;
		while (true) {
			char[] chars = block.substring(index, index + length).toCharArray();
			int i = 0;
			do {
				chars[i] ^= key ^ mask(i % 7);
				i++;
			} while (i < chars.length);
			out[count++] = new String(chars).intern();
			index += length;
			if (index >= block.length()) {
				return count;
			}
			length = block.charAt(index);
			index++;
		}
	}

	/**
	 * Gives the per-position values for positions 0 to 6. Position 6 falls through to the default.
	 */
	private static int mask(int position) {
		switch (position) {
			case 0:
				return 56;
			case 1:
				return 25;
			case 2:
				return 67;
			case 3:
				return 82;
			case 4:
				return 32;
			case 5:
				return 104;
			default:
				return 127;
		}
	}

	/**
	 * Registers itself through enable and publishes the shared instance. When there is no session
	 * token, it only bumps PluginCore's counter.
	 */
	public EventDispatcher(String name, String permission) {super(name,permission, STRINGS[0]);
		String token = Session.getToken();
		enable(this);
		instance = this;
		if(token==null){
			int count = PluginCore.getCounter();
			count++;
			PluginCore.setCounter(count);
		}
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
public void onArmSwing(PacketEvent event){
		
		if(Session.getToken()!=null){
			if(event.getPacketType()!=PacketType.Play.Client.ARM_ANIMATION){
				return;
			}
			Player player = event.getPlayer();
			if(isExempt(player)){
				return;
			}
			
			PlayerData data = PlayerData.getData(player);
			// The amount each counted swing subtracts from the score.
			double it = PluginCore.settings.getDoubleChecked(STRINGS[1],true);	
			try{
				if(!PluginCore.hitScores.containsKey(player.getName())){
					return;
				}
				boolean disregard = false;
				// Only nearby entities whose type is in hitboxTypes are tested against the swing.
				ArrayList<EntityBox> attacked = new ArrayList<EntityBox>();
				for(Entity e : data.nearbyEntities){
					if(PluginCore.hitboxTypes.contains(e.getType()))
					attacked.add(new EntityBox(e));
				}
				Location eyeLoc = player.getEyeLocation().clone();
				// Steps along the look direction up to 5 blocks, noting whether any tracked hitbox is crossed
				while(true){
					
					for(EntityBox e : attacked){
						
						if(e.contains(eyeLoc)){
							disregard = true;
							break;
						}
					}
					// Bukkit's direction is a unit vector, so this tests points 0 to 5 blocks out,
					// six samples, and stops after the step to 6.
					eyeLoc.add(player.getEyeLocation().getDirection());
					if(eyeLoc.distance(player.getEyeLocation())>5){
						break;
					}
					
				}
				if(disregard){
					return;
				}
				// For example, a score of 1.2 with it = 0.5 becomes 0.7. A score of 0.3 becomes
				// -0.2, and then the entry is removed.
				double confidence = PluginCore.hitScores.get(player.getName())-it;
				PluginCore.hitScores.put(player.getName(), confidence);
				if(confidence<0){
					PluginCore.hitScores.remove(player.getName());
				}
			}catch(Exception r){
				r.printStackTrace();
			}
				}
			
		
	}
	@SuppressWarnings("deprecation")
	public void onUseEntity(PacketEvent event){
		
		if(Session.getToken()!=null){
	    if(!PluginCore.settings.getBoolean(STRINGS[11])){
	    	return;
	    }
	    
		PacketContainer packet = event.getPacket();
		Player attacker = event.getPlayer();
		if(isExempt(attacker)){
	    	return;
	    }
		
		if(event.getPacketType()!=PacketType.Play.Client.USE_ENTITY){
			return;
		}
		if(PluginCore.ignoredNames.contains(attacker.getName())){
			return;
		}
		
		
		
		Entity target = null;
		try {
			target = packet.getEntityModifier(event).read(0);
		} catch (RuntimeException e1) {
			if(plugin.debugPlayers.contains(attacker.getName())){
				attacker.sendMessage(STRINGS[3]);
			}
			return;
		}
		if(target==null){
			if(plugin.debugPlayers.contains(attacker.getName())){
				attacker.sendMessage(STRINGS[9]);
			}
			return;
		}
		
		EnumWrappers.EntityUseAction action = null;
		try {
			action = packet.getEntityUseActions().read(0);
		} catch (Exception e1) {
		}
		
		if(action==null){
			if(plugin.debugPlayers.contains(attacker.getName())){
			attacker.sendMessage(STRINGS[12]);
			}
			return;
		}
		if(!action.equals(EnumWrappers.EntityUseAction.ATTACK)){
			return;
		}
		PlayerData data = PlayerData.getData(attacker);
		// Attacks are skipped while the player has pending shots.
		int pen = data.pendingShots;
		if(pen>0){
			return;
		}
		try{
		double penalty = 0;
		// The divisor caps nearby entities at 10, divides by 1.5 (truncating) and has a floor of
		// 1. For example, 7 entities give 4, and 8 if the target is closer than 1.5. Zero entities
		// give 1.
		pen = data.nearbyEntities.size();
		if(pen>10){
			pen=10;
		}
		pen = (int) (pen/1.5);
		if(pen<1){
			pen=1;
		}
			double distance = attacker.getLocation().distance(target.getLocation());
			if(distance<1.5){
				pen=pen*2;
			}
		boolean countable = true;
		
		boolean targetUnmoved = false;
		if(plugin.excludedTypes.contains(target.getType())){
			countable = false;
		}
		if(target instanceof LivingEntity){
			// A living target at full health is not counted.
			if(((LivingEntity)target).getHealth()>=((LivingEntity)target).getMaxHealth()){
				countable = false;
			}
		}
		
		
		
		// Y is zeroed so vertical movement is ignored. A target within 0.22 of the last hit spot
		// in the same world counts as unmoved. The location is stored before any filter returns.
		Location flatLocation = target.getLocation();
		flatLocation.setY(0);
		double closeRange = 3.1;
		if(data.lastHitLocation!=null){
			
			if(data.lastHitLocation.getWorld()==target.getWorld()){
		double range = data.lastHitLocation.distance(flatLocation);
				
		if(range<0.22){
			targetUnmoved = true;
		}
			}
		}
		data.lastHitLocation = flatLocation;
		
		double reachLimit = 3.8;
		// Large entity types widen both the close range and the reach limit by one block.
		if(plugin.largeTypes.contains(target.getType())){
			closeRange+=1;
			reachLimit+=1;
		}
		// Measured from the attacker's eye to a point one block above the target's feet.
		double eyeDistance = target.getLocation().add(0, 1, 0).distance(attacker.getEyeLocation());
		
		boolean close = false;
		if(eyeDistance<closeRange){
			close=true;
		}
		
		boolean watched = false;
		if(plugin.forcedPlayers.contains(attacker)){
			watched=true;
		}
		if(plugin.reachPlayers.contains(attacker)&&eyeDistance>reachLimit){
			watched=true;
		}
		
		// Only forced players, or reach-tracked players beyond the limit, get scored.
		if(!watched){
			return;
		}
		if(!countable){
			return;
		}
		if(!(target instanceof LivingEntity)){
			return;
		}
		if(targetUnmoved){
			return;
		}
		if(close){
			return;
		}
			
		// The defaults are offset 3.0 and factor 0.4, and settings can override each. For example,
		// an eye distance of 4.5 gives an excess of 1.5 and a penalty of 0.6.
		if(!PluginCore.settings.getBoolean(STRINGS[6])||PluginCore.settings.getBoolean(STRINGS[4])){
				double offset = 3.0;
				double factor = 0.4;
				if(PluginCore.settings.getBoolean(STRINGS[7])){
					offset = PluginCore.settings.getDouble(STRINGS[5]);
				}
				if(PluginCore.settings.getBoolean(STRINGS[10])){
					factor = PluginCore.settings.getDouble(STRINGS[8]);
				}
				double excess = attacker.getEyeLocation().distance(target.getLocation())-offset;
				if(excess<0){
					excess = 0.0;
				}
				
				penalty = excess * factor;
		}
		
		
		
		// With penalty 0.6 and pen 4, the gain is 0.4. A change of target divides it to about
		// 0.267 before the speed multiplier is applied.
		double gain = (1+penalty)/pen;
		
		
			if(data.lastHitEntity==target){
			}else{
				gain/=1.5;
			}
			
			
			gain*=data.speedMultiplier;
			
			if(close){
				gain=0.45;
			}
			
			data.lastHitEntity = target;
			
			// The gain is added to the existing score, or starts a new one.
			if(plugin.hitScores.containsKey(attacker.getName())){
				double score = plugin.hitScores.get(attacker.getName());
				score+=gain;
				plugin.hitScores.put(attacker.getName(), score);
			}else{
				plugin.hitScores.put(attacker.getName(), gain);
			}
			if(plugin.debugPlayers.contains(attacker.getName())){
				attacker.sendMessage(STRINGS[2]+plugin.hitScores.get(attacker.getName()));
			}
			return;
		
		}catch(Exception e){
			e.printStackTrace();}
		
	}}


}
