package ixveza;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.util.Vector;

public class ProtocolHub extends Checks implements Listener
{
	public static ProtocolHub instance;

	public ProtocolHub(String name, String permission)
	{
		super(name, permission, strings[9]);
		enable(this);
		instance = this;
	}

	@Override
	public void setup()
	{
		registerPacketListener();
	}

	@Override
	public void update()
	{
		PlayerVelocityEvent.getHandlerList().unregister(this);
	}

	@Override
	public void onPlayerUpdate(Player p)
	{
		knockbackViolations.remove(p.getName());
	}

	// casts rays from the player's body along the knockback and starts tracking when nothing blocks it
	public void onVelocity(final Player p, final Vector dv)
	{
		if (!config.getBoolean(strings[12]))
		{
			return;
		}
		if (isExempt(p))
		{
			return;
		}
		final PlayerData data = PlayerData.getData(p);
		try
		{
			if (PlayerData.getData(p).lastVehicle == null)
			{
				return;
			}
			if (!p.isDead() && !PluginCore.isExempt(p) && !PluginCore.isInVehicle(p))
			{
				Vector selfVelocity = dv.clone().setY(0).normalize();
				double horizontalSpeed = Math.abs(dv.getX()) + Math.abs(dv.getZ());
				if (horizontalSpeed < config.getDoubleOr(strings[15], 0.1))
				{
					return;
				}
				if ((!config.getBoolean(strings[14]) || config.getBoolean(strings[10])) && !PluginCore.exemptNames.contains(p.getName()))
				{
					return;
				}
				Location start = p.getLocation();
				final Location originalLoc = p.getLocation();
				boolean blocked = false;
				double distance = dv.length() * 2;
				Vector ray = dv.clone().normalize();
				if (ray.getY() < 0)
				{
					ray.setY(0);
					ray = ray.normalize();
				}
				if (config.getBooleanOr(strings[4], true))
				{
					Location base = p.getLocation();
					ArrayList<Location> rc = new ArrayList<Location>();
					rc.add(base.clone().add(0, 0.5, 0));
					rc.add(base.clone().add(0, 1.5, 0));
					rc.add(base.clone().add(0.25, 0.5, 0.25));
					rc.add(base.clone().add(0.25, 1.5, 0.25));
					rc.add(base.clone().add(-0.25, 0.5, -0.25));
					rc.add(base.clone().add(-0.25, 1.5, -0.25));
					rc.add(base.clone().add(-0.25, 0.5, 0.25));
					rc.add(base.clone().add(-0.25, 1.5, 0.25));
					rc.add(base.clone().add(0.25, 0.5, -0.25));
					rc.add(base.clone().add(0.25, 1.5, -0.25));
					if (config.getBooleanOr(strings[16], true))
					{
						rc.add(base.clone().add(0.25, 0, 0.25));
						rc.add(base.clone().add(0.25, 2, 0.25));
						rc.add(base.clone().add(-0.25, 0, -0.25));
						rc.add(base.clone().add(-0.25, 2, -0.25));
						rc.add(base.clone().add(-0.25, 0, 0.25));
						rc.add(base.clone().add(-0.25, 2, 0.25));
						rc.add(base.clone().add(0.25, 0, -0.25));
						rc.add(base.clone().add(0.25, 2, -0.25));
					}
					Iterator<Location> it = rc.iterator();
					while(it.hasNext())
					{
						Location from = it.next();
						Location end = from.clone().add(ray.clone().multiply(distance));
						// checkFinite may be missing on older servers
						try
						{
							from.checkFinite();
							end.checkFinite();
						}
						catch(IllegalArgumentException e)
						{
							return;
						}
						catch(NoSuchMethodError e)
						{
							
						}
						if (CollisionUtils.hitsBlock(from, end, false))
						{
							String hit = CollisionUtils.hitInfo.toString();
							if (config.getBooleanOr(strings[8], true) && (hit.contains(strings[3]) || hit.contains(strings[13]) || hit.contains(strings[5]) || hit.contains(strings[2]) || hit.contains(strings[7])))
							{
								if (PluginCore.debugPlayers.contains(p.getName()))
								{
									p.sendMessage(strings[0]);
								}
							}
							else
							{
								if (PluginCore.debugPlayers.contains(p.getName()))
								{
									p.sendMessage(new StringBuilder(strings[17]).append(CollisionUtils.hitInfo)
											.append(strings[6]).append(CollisionUtils.hitInfo).toString());
									p.sendMessage(new StringBuilder().append(ray).toString());
								}
								blocked = true;
							}
						}
					}
				}
				if (!PluginCore.inWeb(p) || blocked)
				{
					return;
				}
				int delay = config.getIntChecked(strings[11], true) * 50;
				final long startMillis = System.currentTimeMillis();
				final SampleWindow sample = new SampleWindow(true);
				final double minSpeed = config.getDoubleOrChecked(strings[1], 1.0, true);
				final long id = PlayerState.nextTrackId();
				final PathTrail trail = new PathTrail(data);
				sample.count = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(PluginCore.plugin, new TrailTask(this, p, id, sample, data, trail, originalLoc, dv, selfVelocity, minSpeed, horizontalSpeed, startMillis, delay, start), 1l, 1l);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void cancelTracking(final int taskId, final PlayerData data, final PathTrail trail)
	{
		data.pendingActions.remove(trail);
		Bukkit.getScheduler().cancelTask(taskId);
	}

	public void registerPacketListener()
	{
		protocolManager.addPacketListener(new VelocityPacketListener(this,
				PluginCore.plugin,
				ListenerPriority.NORMAL,
				new PacketType[]{PacketType.Play.Server.ENTITY_VELOCITY}));
	}

	public void onVelocityPacket(final PacketEvent event)
	{
		if(!config.getBoolean(strings[18]))
		{
			return;
		}
		Player p = event.getPlayer();
		PacketContainer c = event.getPacket().shallowClone();
		recordKnockback(p, c);
	}

	public void recordKnockback(final Player p, final PacketContainer c)
	{
		double px = c.getDoubles().read(0);
		double py = c.getDoubles().read(1);
		double pz = c.getDoubles().read(2);
		if (p != null)
		{
			PlayerData data = PlayerData.getData(p);
			Location loc = new Location(p.getWorld(), px, py, pz);
			data.actionLog.add(loc);
			if (PluginCore.getFlag() != 0)
			{
				setMarker("");
			}
		}
	}

	HashMap knockbackViolations = new HashMap<>();
	BlockKind blockType = BlockKind.COBWEB;
	private static String marker;

	
	public static void setMarker(String marker)
	{
		ProtocolHub.marker = marker;
	}

	public static String getMarker()
	{
		return marker;
	}

	private static final String[] strings;

	// decodes the string table
	static
	{
		String[] decoded = new String[19];
		int index = 0;
		String out = "";
		int len = "".length();
		setMarker(null);
		char chunkLen = '\u001d';
		int pos = -1;
		decode: while (true)
		{
			int func = 98;
			pos++;
			String chunk = out.substring(pos, pos + chunkLen);
			int stage = -1;
			while (true)
			{
				char[] codedChars = chunk.toCharArray();
				int i = 0;
				do
				{
					int xorVal;
					switch (i % 7)
					{
						case 0:
						{
							xorVal = 85;
							break;
						}
						case 1:
						{
							xorVal = 90;
							break;
						}
						case 2:
						{
							xorVal = 77;
							break;
						}
						case 3:
						{
							xorVal = 46;
							break;
						}
						case 4:
						{
							xorVal = 100;
							break;
						}
						case 5:
						{
							xorVal = 75;
							break;
						}
						default:
						{
							xorVal = 97;
						}
					}
					codedChars[i] = (char) (codedChars[i] ^ (func ^ xorVal));
					i++;
				}
				while (i < codedChars.length);
				String currentStr = new String(codedChars).intern();
				switch (stage)
				{
					case 0:
						decoded[index++] = currentStr;
						pos += chunkLen;
						if (pos < len)
						{
							chunkLen = out.charAt(pos);
							break;
						}
						break decode;
					default:
						decoded[index++] = currentStr;
						pos += chunkLen;
						if (pos < len)
						{
							chunkLen = out.charAt(pos);
							continue decode;
						}
						out = "";
						len = "".length();
						chunkLen = '\u0005';
						pos = -1;
						break;
				}
				func = 80;
				pos++;
				chunk = out.substring(pos, pos + chunkLen);
				stage = 0;
			}
		}
		strings = decoded;
	}
}
