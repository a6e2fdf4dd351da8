package ixveza;

import java.lang.reflect.Field;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;

public class RegisteredCommand extends BukkitCommand {
	private static final String commandMapFieldName;

	static {
		// Decodes the obfuscated field name
		char[] chars = "".toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 56;
					break;
				case 1:
					mask = 79;
					break;
				case 2:
					mask = 73;
					break;
				case 3:
					mask = 14;
					break;
				case 4:
					mask = 77;
					break;
				case 5:
					mask = 118;
					break;
				default:
					mask = 113;
					break;
			}
			chars[index] = (char) (chars[index] ^ (86 ^ mask));
			index++;
		} while (index < chars.length);
		commandMapFieldName = new String(chars).intern();
	}

    public RegisteredCommand(String permission, String commandName, String commandDescription, String commandUsage, List<String> aliases) {
        super(commandName, commandDescription, commandUsage, aliases);

        try {
            this.setName(commandName);
            this.setDescription(commandDescription);
            this.setUsage(commandUsage);
            this.setAliases(aliases);
            this.setPermission(permission);
            try {
                Field field = Bukkit.getServer().getClass().getDeclaredField(commandMapFieldName);
                field.setAccessible(true);
                CommandMap commandMap = (CommandMap) field.get(Bukkit.getServer());
                commandMap.register(commandName, this);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodError ex) {

        }
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {

        return true;
    }
}
