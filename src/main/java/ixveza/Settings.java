/*
 * Loads a main and a backup YAML configuration from the plugin's data folder and serves typed
 * lookups that try the main one first and fall back to the backup. A static initializer fills a
 * string table that supplies file names, key suffixes, resource names and log messages. The
 * constructor resolves the data folder, builds both file handles and the LookupTable, then loads
 * both configs into static fields shared by every instance. Every typed getter routes through
 * getValue. Prefix mode reads an integer from a companion key and asks the mapper for the result.
 */
package ixveza;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class Settings {



	/**
	 * The configuration for the main settings file
	 */
	public static YamlConfiguration mainConfig;
	/**
	 * Fallback consulted by every getter when the main lookup yields null; getRaw reads only from
	 * here.
	 */
	public static YamlConfiguration backupConfig;


	/**
	 * Set by the constructor from the string table; reloadAll reads both files again from these
	 * handles.
	 */
	private static File mainFile;
	private static File backupFile;


	
	/**
	 * Becomes true only at the end of the static initializer, after the string table is filled.
	 */
	public static boolean initialized;
	public static InputStream firstResource, secondResource;
	public LookupTable mapper;
	/**
	 * When true, loadConfig takes the copy-default branch even if the file exists; the constructor
	 * resets it to false.
	 */
	boolean copied;
	static File dataFolder;
	
	private static final String[] strings;
	static {
		// Eleven slots, matching the highest index used elsewhere (0xA).
		String[] decoded = new String[0xB];
		int count = 0x0;
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = 0xA;
		int position = -0x1;
		// The guard is cleared before the table is built; the constructor may set it afterwards.
		setGuard(null);
		// the string table is packed as length-prefixed chunks in two blocks, each masked with its own key
		block: while (true) {
			int key = 0x5B;
			position++;
			// Each chunk is preceded by one char giving its length; only the first chunk of each
			// block has a fixed length.
			String chunk = packed.substring(position, position + chunkLength);
			int stage = -0x1;
			while (true) {
				char[] chars = chunk.toCharArray();
				int index = 0x0;
				do {
					int mask;
					// The mask cycles with period 7 over char positions, and each char is XORed
					// with key ^ mask.
					switch (index % 7) {
					case 0:
						mask = 0x76;
						break;
					case 1:
						mask = 0x70;
						break;
					case 2:
						mask = 0x20;
						break;
					case 3:
						mask = 0x5E;
						break;
					case 4:
						mask = 0x18;
						break;
					case 5:
						mask = 0x15;
						break;
					default:
						mask = 0x22;
						break;
					}
					// Example in the first block: index 8 gives 8 % 7 = 1, mask 0x70, so the char
					// is XORed with 0x5B ^ 0x70 = 0x2B.
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				} while (index < chars.length);
				String value = new String(chars).intern();
				decoded[count++] = value;
				position += chunkLength;
				// Stage 0 means the second block is being read; leaving it ends the whole table.
				if (stage == 0) {
					if (position >= packedLength)
						break block;
					chunkLength = packed.charAt(position);
				} else {
					if (position < packedLength) {
						chunkLength = packed.charAt(position);
						continue block;
					}
					// When the first block runs out, reading restarts on the second block with a
					// first chunk length of 0x14 and key 0xB.
					packed = "";
					packedLength = packed.length();
					chunkLength = 0x14;
					position = -0x1;
				}
				key = 0xB;
				position++;
				chunk = packed.substring(position, position + chunkLength);
				stage = 0x0;
			}
		}
		strings = decoded;
		initialized = true;
	}

	public Settings() {

		copied = false;
		try {
			// If this lookup throws, the trace is printed and dataFolder keeps whatever static
			// value it already had.
			dataFolder = Bukkit.getServer()
					.getPluginManager()
					.getPlugin(
							PluginCore.instance.getDescription()
									.getName()).getDataFolder();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mainFile = new File(dataFolder, strings[0x7]);
		backupFile = new File(dataFolder, strings[0x4]);
		mapper = new LookupTable();
		// Must run after both file handles are assigned, since loadConfig reads them.
		loadAll();

		// the guard is switched on when the plugin reports state 0
		if (PluginCore.getState() == 0)
			setGuard(new PluginCore[4]);
	}

	public void loadAll() {
		loadMainConfig();
		loadBackupConfig();
	}

	public void loadMainConfig() {
		loadConfig(mainFile, mainConfig, strings[0x0], false);
	}

	public void loadBackupConfig() {
		loadConfig(backupFile, backupConfig, strings[0x2], true);
	}

	/**
	 * @param file The file to work with
	 * @param config The object containing the yml file
	 * @param name The internal name to use with the file (name in plugin)
	 * @param backup Whether or not this is the backup config we're loading
	 */
	public void loadConfig(File file, YamlConfiguration config, String name,boolean backup) {
		// An existing file is loaded in place. Otherwise the folder is created, the bundled
		// default is copied by name and then loaded. Load errors are only printed, so the config
		// may end up partly or wholly empty.
		if (file.exists() && !copied) {
			config = new YamlConfiguration();
			try {
				config.load(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InvalidConfigurationException e) {
				e.printStackTrace();
			}
			System.out.println(strings[0x6] + file.getAbsolutePath());
		} else {
			try {
				dataFolder.mkdirs();
				PluginCore.copyDefault(name);
				config = new YamlConfiguration();
				config.load(file);
			} catch (Exception e) {
				System.out.println(strings[0x9]);
				e.printStackTrace();
			}
		}
		// The config parameter was reassigned locally, so the result reaches the shared static
		// field only through this write-back.
		if(backup){
			backupConfig = config;
		}else{
			mainConfig = config;
		}
	}

	/**
	 * Opens two bundled resources into the static fields, then builds a Settings, which loads both
	 * configs.
	 */
	public static void main(String[] args) {
		firstResource = PluginCore.class.getResourceAsStream(strings[0x8]);
		secondResource = PluginCore.class.getResourceAsStream(strings[0xA]);
		
		new Settings();
	}

	/**
	 * Copies in 1024-byte chunks. Errors while reading or writing are printed, not rethrown, and
	 * both streams are closed in finally. A failure to open the output file still propagates.
	 */
	private static void copyStream(InputStream aOriginalStream,	File aFinalOutputFile) throws IOException {

		InputStream input = aOriginalStream;
		FileOutputStream output = new FileOutputStream(aFinalOutputFile);
		try {
			byte[] buffer = new byte[0X400];
			int length;
			while ((length = input.read(buffer)) != -1) {
				output.write(buffer, 0, length);
			}
		} catch (Exception xe) {
			System.out.println(strings[0x5]);
			xe.printStackTrace();
		} finally {
			if (input != null) {
				input.close();
			}
			if (output != null) {
				output.close();
			}
		}
	}
	/**
	 * Reloads into the existing config objects, so loadAll must have run first. It stops at the
	 * first failure and returns false, leaving the backup unreloaded if the main file fails.
	 */
	public boolean reloadAll() {
		try {
			mainConfig.load(mainFile);
			backupConfig.load(backupFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Retrieves a value from the main config, if possible, otherwise it returns null
	 */
	public Object getValue(String field,boolean canBePrefix) {
		// A direct hit in the main config is returned as stored, without conversion.
		if (mainConfig.contains(field)) {
			return mainConfig.get(field);
		}
		if (canBePrefix) {
			int position = field.lastIndexOf("");
			String[] parts = new String[] {field.substring(0x0, position),field.substring(position)};
			// The head of the field plus a suffix from the table names a companion key whose
			// integer selects the mapper entry for the full field.
			String first = parts[0x0]+strings[0x1];
			if (mainConfig.
				contains(first)) {
				int lookingFor = mainConfig.getInt(first);
				return mapper.getValue(field, lookingFor);
			} else {
				// A second suffix is tried only when the first companion key is absent.
				first = parts[0x0] + strings[0x3];
				if (mainConfig.
						contains(first)) {
					int lookingFor = mainConfig.getInt(first);
					return mapper.getValue(field, lookingFor);
				}
				return null;
			}
		}

		return null;
	}

	/**
	 * Retrieves a Boolean from the primary config, if possible, otherwise loads it from the backup config
	 * @param field The identifier of the field to retrieve
	 * @return The value of the field in the config (as a boolean)
	 */
	public boolean getBoolean(String field) {
		// A non-Boolean stored value makes the cast throw ClassCastException; a miss falls to the
		// backup's getBoolean, which yields false when absent.
		Object val = getValue(field, false);
		if (val != null)
			return (Boolean) val;
		else
			return backupConfig.getBoolean(field);
	}
		
	public boolean getBooleanOr(String key, boolean defaultValue) {
		Object val = getValue(key, false);
		if (val != null)
			return (Boolean) val;
		else
			return backupConfig.getBoolean(key, defaultValue);
	}

	public String getString(String field) {
		return getStringChecked(field, false);
	}
	
	public String getStringOr(String key, String defaultValue) {
		return getStringOrChecked(key,defaultValue, false);
	}
	
	/**
	 * Bypasses the main config entirely.
	 */
	public Object getRaw(String key)
	{
		return backupConfig.get(key);
	}

	public double getDouble(String field) {
		return getDoubleChecked(field, false);
	}
	
	public double getDoubleOr(String key, double defaultValue) {
		return getDoubleOrChecked(key, defaultValue, false);
	}
	
	public int getInt(String field) {
		return getIntChecked(field, false);
	}
	
	public int getIntOr(String key, int defaultValue) {
		return getIntOrChecked(key, defaultValue,false);
	}

	public long getLong(String field) {
		return getLongChecked(field, false);
	}
	
	public long getLongOr(String key, long defaultValue) {
		return getLongOrChecked(key, defaultValue, false);
	}

	/**
	 * True if the main config yields a non-null value or the backup has the path.
	 */
	public boolean contains(String field) {
		Object result = getValue(field,false);
		if (result != null)
			return true;
		else
			return backupConfig.contains(field);
	}


	
	
	
	
	public String getStringChecked(String field, boolean canBePrefix) {
		Object val = getValue(field, canBePrefix);
		if (val != null)
			return (String) val;
		else
			return backupConfig.getString(field);
	}
	
	public String getStringOrChecked(String key,
			String defaultValue, boolean canBePrefix) {
		Object val = getValue(key, canBePrefix);
		if (val != null)
			return (String) val;
		else
			return backupConfig.getString(key, defaultValue);
	}

	public double getDoubleChecked(String field, boolean canBePrefix) {

		Object val = getValue(field, canBePrefix);
		if (val != null) {
			// YAML whole numbers arrive as Integer, so for example 5 is widened to 5.0 instead of
			// failing the Double cast.
			if (val instanceof Integer)
				return (Integer) val;
			return (Double) val;
		}
		return backupConfig.getDouble(field);
	}

	public double getDoubleOrChecked(String key,
			double defaultValue, boolean canBePrefix) {
		Object val = getValue(key, canBePrefix);
		if (val != null) {
			if (val instanceof Integer)
				return (Integer) val;
			return (Double) val;
		}
		return backupConfig.getDouble(key,defaultValue);
	}

	public int getIntChecked(String field, boolean canBePrefix) {
		Object val = getValue(field, canBePrefix);
		if (val != null) {
			// Doubles are truncated toward zero: 2.9 gives 2 and -2.9 gives -2.
			if (val instanceof Double)
				return ((Double) val).intValue();
			return (Integer) val;
		}
		return backupConfig.getInt(field);
	}
	
	public int getIntOrChecked(String key,int defaultValue, boolean canBePrefix) {
		Object val = getValue(key, canBePrefix);
		if (val != null) {
			if (val instanceof Double)
				return ((Double) val).intValue();
			return (Integer) val;
		}
		return backupConfig.getInt(key,defaultValue);
	}

	public long getLongChecked(String field, boolean canBePrefix) {
		Object val = getValue(field, canBePrefix);
		if (val != null) {
			if (val instanceof Double)
				return ((Double) val).longValue();
			// Any other Number is narrowed or widened, so Integer 7 gives 7L.
			return ((Number) val).longValue();
		}
		return backupConfig.getLong(field);
	}
	
	public long getLongOrChecked(String key, long defaultValue, boolean canBePrefix) {
		Object val = getValue(key, canBePrefix);
		if (val != null) {
			if (val instanceof Double)
				return ((Double) val).longValue();
			return ((Number) val).longValue();
		}
		return backupConfig.getLong(key,defaultValue);
	}



	/**
	 * Static and shared by all instances; the constructor passes a four-slot array only when
	 * PluginCore reports state 0.
	 */
	public static void setGuard(PluginCore[] guard) {
		Settings.guard = guard;
	}



	private static PluginCore[] guard;
	public static PluginCore[] getGuard() {
		return guard;
	}
}
