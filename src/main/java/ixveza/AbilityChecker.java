/*
 * Reports whether a player has an active ability by polling AbilityAPI, so callers can treat that
 * player as exempt. Both methods follow one pattern. A null cached array returns the
 * PluginCore.alwaysExemptAbilities flag, and a true flag returns true at once. Otherwise five
 * ability checks run in turn and the first active one gives true, while any exception from the API
 * gives false.
 */
package ixveza;

import com.gmail.nossr50.api.AbilityAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class AbilityChecker implements Listener {

	public boolean isAnyMiningAbilityEnabled(Player player)
	{
		String[] _cachedStrings=PlayerTimerModule.getCachedStrings();
		boolean skill=PluginCore.alwaysExemptAbilities;
		// With no cached array the flag alone decides, so AbilityAPI is never queried.
		if (_cachedStrings == null)
		{
			return skill;
		}
		if (skill)
			return true;
		// An exception from any of the five calls is swallowed and reported as false instead of
		// reaching the caller.
		try
		{
			skill = AbilityAPI.berserkEnabled(player);
			if (skill)
				return true;
			skill = AbilityAPI.serratedStrikesEnabled(player);
			if (skill)
				return true;
			skill = AbilityAPI.skullSplitterEnabled(player);
			if (skill)
				return true;
			skill = AbilityAPI.superBreakerEnabled(player);
			if (skill)
				return true;
			skill = AbilityAPI.gigaDrillBreakerEnabled(player);
			if (skill)
				return true;
		}
		catch (Exception localException)
		{
			return false;
		}
		return false;
  }
  
	/**
	 * Same flow as isAnyMiningAbilityEnabled over a different five abilities: greenTerra and
	 * treeFeller take the place of serratedStrikes and skullSplitter.
	 */
	public boolean isAnyToolAbilityEnabled(Player player)
	{
		String[] _cachedStrings=PlayerTimerModule.getCachedStrings();
	     boolean skill=PluginCore.alwaysExemptAbilities;
	     if (_cachedStrings == null)
	     {
	    	 return skill;
	     }
	     if (skill)
	    	 return true;
	     try
	     {
	       skill = AbilityAPI.superBreakerEnabled(player);
	       if (skill)
	         return true;
	       skill = AbilityAPI.gigaDrillBreakerEnabled(player);
	       if (skill)
	         return true;
	       skill = AbilityAPI.berserkEnabled(player);
	       if (skill)
	         return true;
	       skill = AbilityAPI.greenTerraEnabled(player);
	       if (skill)
	         return true;
	       skill = AbilityAPI.treeFellerEnabled(player);
	       if (skill)
	         return true;
	     }
	     catch (Exception localException)
	     {
	       return false;
	     }
	     return false;
	}
}
