package ixveza;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class ConsoleLogHandler extends Handler {
    final PluginCore plugin;
	private static final String logPrefix;

	static {
		// Decodes the obfuscated prefix string
		char[] chars = "".toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 86;
					break;
				case 1:
					mask = 29;
					break;
				case 2:
					mask = 50;
					break;
				case 3:
					mask = 62;
					break;
				case 4:
					mask = 31;
					break;
				case 5:
					mask = 113;
					break;
				default:
					mask = 91;
					break;
			}
			chars[index] = (char) (chars[index] ^ (99 ^ mask));
			index++;
		} while (index < chars.length);
		logPrefix = new String(chars).intern();
	}

    public ConsoleLogHandler(PluginCore plugin) {
        this.plugin = plugin;
    }

    @Override
    public void publish(LogRecord record) {
    	System.out.println(new StringBuilder(logPrefix).append(record.getMessage()).toString());
    }

    @Override
    public void flush() {
        // Not needed
    }

    @Override
    public void close() {
        // Not needed
    }
}
