package ixveza;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LogManager {

	int severeLevel = 1;
	int warningLevel = 2;
	int infoLevel = 3;
	int debugLevel = 4;
	int developerLevel = 5;
	HashMap levelValues = new HashMap();
	public static LogManager instance;
	private MessageLevel level;
	private CommandSender consoleSender;
	private static final int[] KEY_MASK = {38, 87, 73, 51, 83, 117, 12};
	private static final String[] keys;

	static {
		String[] decoded = new String[2];
		decodeKeys("", '\u0006', 48, decoded, 0);
		keys = decoded;
	}

	void initLevelValues(){
		levelValues.put(MessageLevel.SEVERE, severeLevel);
		levelValues.put(MessageLevel.WARNING, warningLevel);
		levelValues.put(MessageLevel.INFO, infoLevel);
		levelValues.put(MessageLevel.DEBUG, debugLevel);
		levelValues.put(MessageLevel.DEVELOPER, developerLevel);
	}
	public int levelValue(MessageLevel level){
		return (int) levelValues.get(level);
	}
	public int currentLevelValue(){
		return levelValue(level);
	}
	public LogManager() {
		instance = this;
		consoleSender = Bukkit.getServer().getConsoleSender();
		level = MessageLevel.WARNING;
		initLevelValues();
	}
	
	public void log(String message, MessageLevel level, String toggleName){
		send(consoleSender, message, level, toggleName, false);
	}
	
	public void log(Player player, String message, MessageLevel level, String toggleName){
		send(player, message, level, toggleName, isExempt(player, toggleName));
	}

	private void send(CommandSender recipient, String message, MessageLevel level, String toggleName, boolean exempt) {
		if(currentLevelValue()>=levelValue(level) || exempt) {
			recipient.sendMessage(message);
		}
		
	}
	private boolean isExempt(Player player, String toggleName) {
		if (PluginCore.primaryToggleNames.contains(player.getName()) && toggleName.equals(keys[1]))
			return true;
		return PluginCore.secondaryToggleNames.contains(player.getName()) && toggleName.equals(keys[0]);
	}

	// Splits the length-prefixed data into chunks and unmasks each one
	private static int decodeKeys(String data, int firstLength, int key, String[] out, int count) {
		int length = firstLength;
		int pos = 0;
		while (true) {
			char[] chars = data.substring(pos, pos + length).toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] ^= key ^ KEY_MASK[i % 7];
			}
			out[count++] = new String(chars).intern();
			pos += length;
			if (pos >= data.length())
				return count;
			length = data.charAt(pos);
			pos++;
		}
	}

}
