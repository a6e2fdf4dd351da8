/*
 * Builds a map from decoded key strings to per-level arrays of numbers and answers lookups by key
 * and level. A static initializer first decodes the key strings into keys, and every LookupTable
 * instance then fills its own table from those keys in the constructor. getValue reads a row and
 * picks one element by level, returning null when the row is unavailable or the level falls
 * outside the row. Both the constructor and getValue call Settings.getGuard(), and the constructor
 * bumps the shared PluginCore counter based on that result.
 */
package ixveza;

import java.util.HashMap;

public class LookupTable {
	/**
	 * Raw map from a key string to an Object array, either Double[] or Integer[], so callers must
	 * cast each element to the type stored under that key.
	 */
	HashMap table = new HashMap();
	/**
	 * Filled once by the static initializer below; the constructor only reads it, by fixed index.
	 */
	private static final String[] keys;
	// Decodes the table keys: each entry is XOR-masked with c2 and a repeating 7-value pattern,
	// and every entry after the first of a block is prefixed by its length.
	static {
		 // Holds the output strings in decode order; i is shared by both blocks, so the second
		 // block continues numbering where the first stopped.
		 String[] decoded = new String[110];
		 int i = 0;
		 String set1 = "";
		 int leng = set1.length();
		 // c is the length of the segment about to be read; it starts at 21 for the first block
		 // and is later read from the data itself.
		 char c = 21;
		 // Starts at -1 because the pre-increment inside substring moves past the length character
		 // before each segment, and past nothing before the first one.
		 int startPos = -1;
		 // c2 is the block-wide mask seed, combined with the position pattern below for each
		 // character.
		 char c2 = 125;
		 // Set once the second block's parameters are loaded, so that running out of the second
		 // block ends the loop instead of reloading.
		 boolean lastBlock = false;
		 while (true) {
			 // Takes c characters starting just after the current position, which is either the
			 // initial -1 or a length character.
			 char[] chars = set1.substring(++startPos, startPos + c).toCharArray();
			 int pos = 0;
			 do {
				 int item1 = 0;

				 // The pattern repeats every 7 positions, and position 0 of each cycle falls to
				 // the default value of 97.
				 switch(pos % 7) {
				 case 1: item1 = 123;
				 break;
				 case 2: item1 = 4;
				 break;
				 case 3: item1 = 27;
				 break;
				 case 4: item1 = 10;
				 break;
				 case 5: item1 = 45;
				 break;
				 case 6: item1 = 53;
				 break;
				 default:
					 item1 = 97;
				 }

				 // Worked example for the first block (c2 = 125): position 8 gives 8 % 7 = 1, so
				 // item1 = 123 and the mask is 125 ^ 123 = 6; position 0 uses 97, giving a mask of
				 // 125 ^ 97 = 28.
				 chars[pos] = (char)
				(chars[pos] ^
						(c2 ^
						item1));
				 pos++;
			 } while (pos < chars.length);
			 // Interning returns the pooled instance for each decoded string.
			 decoded[i++] = new String(chars).intern();
			 // Advances past the segment just decoded; if data remains, the character at that spot
			 // is the next segment's length, and the following substring call skips over it.
			 if ((startPos += c) < leng) {
				 c = set1.charAt(startPos);
				 continue;
			 }
			 // The second time the data runs out, decoding stops; the first time, control falls
			 // through and loads the second block.
			 if (lastBlock)
				 break;
			 // Second block: a new source, a first segment of 19 characters and mask seed 27, with
			 // the position reset so the first segment starts at index 0.
			 set1 = "";
			 leng = set1.length();
			 c = 19;
			 startPos = -1;
			 c2 = 27;
			 lastBlock = true;
		 }
		// Publishes the array only after both blocks are done.
		keys = decoded;
	}
	/**
	 * Returns the element at index level of the row stored under tableName, or null if that index
	 * is outside the row.
	 */
	public Object getValue(String tableName, int level) {
		// Fetched on every call; its only role here is in the condition below.
		PluginCore[] core = Settings.getGuard();
		Object obj;
		// The row is read when the guard array is non-null or the key is present; otherwise the
		// method returns null without touching the array.
		if (core != null || table.containsKey(tableName)) {
			obj = table.get(tableName);
		}else
			return null;
		try {
			// With the keys[6] row, level 3 yields 0.38 and level 0 yields 0.41.
			obj = ((Object[]) obj)[level];
		} catch (ArrayIndexOutOfBoundsException e) {
			obj = null;
		}
		return obj;
	}
	/**
	 * Each instance builds its own map from the shared keys; a row of ten values answers levels 0
	 * to 9, and a later put under an equal key string would replace the earlier row.
	 */
	public LookupTable() {
		// Values step down by 0.01 per level, from 0.41 at level 0 to 0.32 at level 9.
		table.put(keys[6], new Double[] {
				0.41,
				0.4,
				0.39,
				0.38,
				0.37,
				0.36,
				0.35,
				0.34,
				0.33,
				0.32
		});
		
	
		// Unlike most rows, this one rises with level, from 0.000025 up to 0.006.
		table.put(keys[23], new Double[] {
				0.000025,
				0.0005,
				0.001,
				0.002,
				0.0024,
				0.0027,
				0.003,
				0.004,
				0.005,
				0.006
		});
		table.put(keys[55], new Double[] {
				0.38,
				0.36,
				0.34,
				0.32,
				0.3,
				0.28,
				0.26,
				0.24,
				0.22,
				0.2
		});
		// Whole-number values stored as Double, so callers get a Double such as 97.0 rather than
		// an Integer.
		table.put(keys[53], new Double[] {
			
				97D,
				95D,
				93D,
				91D,
				89D,
				87D,
				85D,
				82D,
				78D,
				75D
		});
		table.put(keys[71], new Double[] {
				
				2.5,
				2.4,
				2.3,
				2.2,
				2.1,
				2D,
				1.9,
				1.8,
				1.7,
				1.6
		});
		table.put(keys[1], new Double[] {
				
				10D,
				10D,
				9D,
				9D,
				9D,
				8D,
				8D,
				8D,
				7D,
				7D
		});
		table.put(keys[83], new Double[] {
				
				1.5,
				1.45,
				1.4,
				1.35,
				1.3,
				1.25,
				1.2,
				1.1,
				1D,
				0.9
		});
		table.put(keys[98], new Double[] {

				1.5,
				1.45,
				1.4,
				1.35,
				1.3,
				1.25,
				1.2,
				1.1,
				1D,
				0.9
		});
		table.put(keys[104], new Double[] {
				
				4.8,
				4.75,
				4.7,
				4.65,
				4.6,
				4.55,
				4.5,
				4.45,	
				4.4,
				4.35,
		});
		table.put(keys[39], new Double[] {
				
				4.55,
				4.525,
				4.5,
				4.475,
				4.45,
				4.425,
				4.4,
				4.375,
				4.35,
				4.325
		});
		table.put(keys[28], new Double[] {
				
				5.6,
				5.5,
				5.4,
				5.3,
				5.2,
				5.1,
				5D,
				4.9,
				4.8,
				4.7
		});
		table.put(keys[37], new Double[] {
				
				11D,
				10D,
				10D,
				9D,
				9D,
				8D,
				8D,
				8D,
				7D,
				6D
		});
		table.put(keys[63], new Double[] {
				
				1.1,
				1D,
				.9D,
				.8D,
				.7D,
				.6D,
				.5D,
				.4D,
				.3D,
				.2D
		});
		table.put(keys[107], new Double[] {
				
				4D,
				4D,
				3D,
				
				3D,
				3D,
				2D,
				2D,
				2D,
				2D,
				1D
		});
		table.put(keys[26], new Double[] {
				
				.55D,
				.5D,
				.45D,
				.4D,
				.35D,
				.3D,
				.25D,
				.2D,
				.15D,
				.1D
		});
		table.put(keys[41], new Double[] {
				
				5.6,
				5.5,
				5.4,
				5.3,
				5.2,
				5.1,
				5D,
				4.9,
				4.8,
				4.7
		});
		// Rises with level, and the step widens from 0.02 to 0.05 after level 6.
		table.put(keys[47], new Double[] {
				
				.08,
				.1,
				.12,
				.14,
				.16,
				.18,
				.2,
				.25,
				.3,
				.35
		});
		// Another rising row: quarter steps up to 3.0 at level 6, then steps of 0.4 up to 4.2.
		table.put(keys[57], new Double[] {
				
				1.5,
				1.75,
				2D,
				2.25,
				2.5,
				2.75,
				3D,
				3.4,
				3.8,
				4.2
		});
		table.put(keys[80], new Double[]{
				
				12D,
				11D,
				10D,
				10D,
				9D,
				8D,
				7D,
				7D,
				6D,
				6D
		});
		table.put(keys[78], new Double[] {
				
				1.5,
				1.4,
				1.3,
				1.2,
				1.1,
				1D,
				.9D,
				.8D,
				.7D,
				.6D
		});
		table.put(keys[65], new Double[] {
				.6,
				.525,
				.5,
				.475,
				.45,
				.425,
				.4,
				.35,
				.3,
				.25
		});
		table.put(keys[52], new Double[] {
				.48,
				.45,
				.42,
				.39,
				.36,
				.33,
				.3,
				.25,
				.2,
				.15
		});
		table.put(keys[33], new Double[] {
				10D,
				9D,
				9D,
				8D,
				8D,
				7D,
				7D,
				7D,
				6D,
				6D
		});
		
		table.put(keys[14], new Double[] {
				1.7,
				1.6,
				1.4,
				1.3,
				1.2,
				1.1,
				1D,
				.9D,
				.8D,
				.6D
		});
		
		table.put(keys[102], new Double[] {
				.16D,
				.15D,
				.14D,
				.13D,
				.12D,
				.11D,
				.10D,
				.085D,
				.07D,
				.055D
		});
		
		table.put(keys[68], new Double[] {
				.25D,
				.275D,
				.3D,
				.325D,
				.4D,
				.425D,
				.45D,
				.5D,
				.55D,
				.6D
		});
		
		table.put(keys[34], new Double[] {
				.04D,
				.038D,
				.036D,
				.034D,
				.032D,
				.03D,
				.03D,
				.0275D,
				.025D,
				.0225D
		});
		
		table.put(keys[11], new Double[] {
				.013D,
				.012D,
				.011D,
				.010D,
				.009D,
				.008D,
				.007D,
				.005D,
				.004D,
				.003D
		});
		
		table.put(keys[74], new Double[] {
				.0075D,
				.007D,
				.0065D,
				.006D,
				.0055D,
				.005D,
				.0045D,
				.004D,
				.0035D,
				.0025D
		});
		
		table.put(keys[94], new Double[]{
				4D,
				4.5D,
				5D,
				5.5D,
				6D,
				6.5D,
				7D,
				8D,
				9D,
				10D
		});
		
		table.put(keys[35], new Double[] {
			11D,
			10D,
			9D,
			8D,
			8D,
			7D,
			7D,
			7D,
			6D,
			5D
		});
		
		table.put(keys[22], new Double[] {
				.6,
				.575,
				.55,
				.525,
				.5,
				.475,
				.45,
				.4,
				.35,
				.3
		});
		
		table.put(keys[32], new Double[] {
				.32,
				.3,
				.28,
				.26,
				.24,
				.22,
				.15,
				.10,
				.050,
				.025
		});
		
		table.put(keys[15], new Double[] {
				7D,
				7D,
				6D,
				6D,
				5D,
				5D,
				5D,
				4D,
				3D,
				2D
		});
		
		table.put(keys[89], new Double[] {
				20D,
				18D,
				16D,
				14D,
				12D,
				10D,
				8D,
				7D,
				7D,
				6D
		});
		
		table.put(keys[5], new Double[] {
				6D,
				5D,
				5D,
				4D,
				4D,
				3D,
				3D,
				3D,
				2D,
				1D
		});
		
		table.put(keys[70], new Double[] {
				6.1,
				6D,
				5.9,
				5.8,
				5.7,
				5.6,
				5.5,
				5.4,
				5.3,
				5.2
		});
		
		table.put(keys[106], new Double[] {
				3.3,
				3.25,
				3.2,
				3.15,
				3.1,
				3.05,
				3D,
				2.95,
				2.9,
				2.85
		});
		
		table.put(keys[18], new Double[] {
				1.65,
				1.625,
				1.6,
				1.575,
				1.55,
				1.525,
				1.5,
				1.475,
				1.45,
				1.425
		});
		
		table.put(keys[49], new Double[] {
				2.2,
				2D,
				1.8,
				1.6,
				1.4,
				1.2,
				1D,
				.9D,
				.8D,
				.7D
		});
		
		table.put(keys[79], new Double[] {
				.4D,
				.5D,
				.6D,
				.75D,
				1D,
				1.25D,
				1.5D,
				1.75D,
				2D,
				2.25D
		});
		
		table.put(keys[50], new Double[] {
				9D,
				8D,
				7D,
				7D,
				6D,
				6D,
				6D,
				5D,
				4D,
				3D
		});
		
		// Falls by 0.1 per level and reaches exactly 0 at level 9.
		table.put(keys[67], new Double[] {
				0.9,
				0.8,
				0.7,
				0.6,
				0.5,
				0.4,
				0.3,
				0.2,
				0.1,
				0D
		});
		
		table.put(keys[90], new Double[] {
				1D,
				0.9,
				0.8,
				0.7,
				0.6,
				0.5,
				0.4,
				0.275,
				0.15,
				0D
		});
		
		// Rises by 5 per level except for the last step, which goes from 60 to 64.
		table.put(keys[60], new Double[] {
				20D,
				25D,
				30D,
				35D,
				40D,
				45D,
				50D,
				55D,
				60D,
				64D
		});
		
		table.put(keys[72], new Double[] {
				6D,
				10D,
				14D,
				18D,
				22D,
				26D,
				30D,
				40D,
				50D,
				64D
		});
		
		table.put(keys[2], new Double[] {
				26D,
				23D,
				20D,
				18D,
				16D,
				14D,
				12D,
				10D,
				8D,
				6D
		});
		
		table.put(keys[44], new Double[] {
				20D,
				25D,
				30D,
				35D,
				40D,
				50D,
				60D,
				70D,
				80D,
				90D
		});
		
		table.put(keys[84], new Double[] {
				22D,
				20D,
				19D,
				18D,
				17D,
				16D,
				15D,
				15D,
				14D,
				14D
		});
		
		table.put(keys[75], new Double[] {
				.52D,
				.550D,
				.580D,
				.610D,
				.640D,
				.670D,
				.700D,
				.750D,
				.800D,
				.850D
		});
		
		table.put(keys[92], new Double[] {
				.55D,
				.600D,
				.650D,
				.70D,
				.750D,
				.800D,
				.850D,
				.90D,
				1D,
				1.1D
		});
		
		table.put(keys[87], new Double[] {
				5D,
				6D,
				6D,
				7D,
				7D,
				8D,
				8D,
				8D,
				9D,
				9D
		});
		
		table.put(keys[100], new Double[] {
				.75D,	
				.725D,
				.700D,
				.675D,
				.650D,
				.625D,
				.600D,
				.550D,
				.500D,
				.450D
		});
		
		table.put(keys[86], new Double[] {
				2.95D,
				2.925D,
				2.900D,
				2.875D,
				2.85D,
				2.825D,
				2.800D,
				2.75D,
				2.70D,
				2.65D
		});
		
		table.put(keys[16], new Double[] {
				31D,
				30D,
				29D,
				28D,
				27D,
				26D,
				25D,
				24D,
				23D,
				22D
		});
		
		table.put(keys[3], new Double[] {11D,
				10D,
				9D,
				8D,
				7D,
				6D,
				5D,
				4D,
				3D,
				2D
		});
		
		table.put(keys[88], new Double[] {
				37D,
				35D,
				33D,
				31D,
				29D,
				27D,
				25D,
				23D,
				21D,
				19D
		});
		
		table.put(keys[46], new Double[] {
				1.7D,
				1.6D,
				1.5D,
				1.4D,
				1.3D,
				1.2D,
				1.1D,
				1D,
				.9D,
				.8D
		});
		
		table.put(keys[45], new Double[] {
				2.6D,
				2.5D,
				2.4D,
				2.3D,
				2.2D,
				2.1D,
				2D,
				1.8D,
				1.6D,
				1.4D
		});
		
		table.put(keys[29], new Double[] {
				2.4D,
				2.3D,
				2.2D,
				2.1D,
				2D,
				1.9D,
				1.8D,
				1.7D,
				1.6D,
				1.5D
		});
		
		table.put(keys[54], new Double[] {
				.16D,
				.15D,
				.14D,
				.13D,
				.12D,
				.11D,
				.1D,
				.08D,
				.06D,
				.04D
		});
		
		table.put(keys[77], new Double[] {
				2.6D,
				2.5D,
				2.4D,
				2.3D,
				2.2D,
				2.1D,
				2D,
				1.8D,
				1.6D,
				1.4D
		});
		
		table.put(keys[13], new Double[] {
				3.6D,
				3.5D,
				3.4D,
				3.3D,
				3.2D,
				3.1D,
				3D,
				2.8D,
				2.6D,
				2.4D
		});
		
		table.put(keys[48], new Double[] {
				1.7D,
				1.6D,
				1.5D,
				1.45D,
				1.4D,
				1.35D,
				1.3D,
				1.25D,
				1.2D,
				1.15D
		});
		// Read partway through filling the table; this snapshot, not a fresh call, decides the
		// counter update at the end of the constructor.
		PluginCore[] cores = Settings.getGuard();
		
		table.put(keys[73], new Double[] {
				1.7D,
				1.6D,
				1.5D,
				1.45D,
				1.4D,
				1.35D,
				1.3D,
				1.25D,
				1.2D,
				1.15D
		});
		
		table.put(keys[7], new Double[] {
				9D,
				8D,
				7D,
				7D,
				6D,
				6D,
				5D,
				5D,
				4D,
				3D
		});
		
		table.put(keys[61], new Double[] {
				11D,
				10D,
				10D,
				9D,
				9D,
				8D,
				8D,
				7D,
				6D,
				5D
		});
		
		table.put(keys[0], new Double[] {
				0.8D,
				.75D,
				.7D,
				.65D,
				.6D,
				.55D,
				.5D,
				.4D,
				.3D,
				.2D
		});
		
		table.put(keys[43], new Double[] {
				.8D,
				.75D,
				.7D,
				.65D,
				.6D,
				.55D,
				.5D,
				.4D,
				.3D,
				.2D
		});
		
		table.put(keys[42], new Double[] {
				9D,
				8D,
				7D,
				6D,
				5D,
				5D,
				5D,
				4D,
				3D,
				2D
		});
		
		table.put(keys[69], new Double[] {
				1.1D,
				1D,
				.9D,
				.8D,
				.7D,
				.6D,
				.5D,
				.4D,
				.3D,
				.2D
		});
		
		table.put(keys[20], new Double[] {
				.008D,
				.007D,
				.006D,
				.005D,
				.004D,
				.003D,
				.002D,
				.002D,
				.001D,
				.001D
		});
		
		table.put(keys[9], new Double[] {
				18D,
				17D,
				16D,
				15D,
				14D,
				13D,
				12D,
				10D,
				8D,
				6D
		});
		
		table.put(keys[108], new Double[] {
				.35D,
				.325D,
				.3D,
				.275D,
				.25D,
				.225D,
				.2D,
				.15D,
				.1D,
				.05D
		});
		
		table.put(keys[36], new Double[] {
				12.5D,
				12.3D,
				12.1D,
				11.95D,
				11.8D,
				11.65D,
				11.5D,
				11.3D,
				11.05D,
				10.7D
		});
		
		table.put(keys[12], new Double[] {
				1.6D,
				1.5D,
				1.4D,
				1.3D,
				1.2D,
				1.1D,
				1D,
				.8D,
				.6D,
				.4D
		});
		
		table.put(keys[40], new Double[] {
				23D,
				22D,
				21D,
				20D,
				19D,
				18D,
				16D,
				13D,
				10D,
				7D
		});
		
		table.put(keys[10], new Double[] {
				19D,
				18D,
				17D,
				16D,
				15D,
				14D,
				13D,
				10D,
				7D,
				4D
		});
		
		table.put(keys[17], new Double[] {
				3D,
				2.8D,
				2.6D,
				2.4D,
				2.2D,
				2D,
				1.8D,
				1.6D,
				1.4D,
				1.2D
		});
		
		table.put(keys[101], new Double[] {
				1.4,
				1.35,
				1.325,
				1.3,
				1.3D,
				1.25D,
				1.25D,
				1.25D,
				1.2D,
				1.2D
		});
		
		table.put(keys[103], new Double[] {
				8D,
				7D,
				7D,
				6D,
				6D,
				5D,
				5D,
				4D,
				3D,
				2D
		});
		
		// An empty Integer row: the key is present, so it passes the containsKey check, but every
		// level falls into the out-of-range branch of getValue and returns null.
		table.put(keys[56], new Integer[] {
				
		});
		
		table.put(keys[38], new Double[] {
				.9D,
				1D,
				1.1D,
				1.2D,
				1.3D,
				1.4D,
				1.5D,
				1.7D,
				1.9D,
				2D
		});
		
		table.put(keys[97], new Double[] {
				3D,
				3D,
				3D,
				3D,
				2D,
				2D,
				2D,
				2D,
				2D,
				2D
		});
		
		table.put(keys[81], new Double[] {
				21D,
				20D,
				19D,
				18D,
				17D,
				16D,
				15D,
				13D,
				11D,
				9D
		});
		
		table.put(keys[58], new Double[] {
				9D,
				8D,
				7D,
				6D,
				5D,
				4D,
				4D,
				3D,
				2D,
				1D
		});
		
		// The last two levels hold 0.0, which callers receive as a real value, unlike the null
		// returned for levels outside the row.
		table.put(keys[95], new Double[] {
			4D,
			4D,
			3D,
			3D,
			2D,
			2D,
			1D,
			1D,
			0D,
			0D
		});
		
		table.put(keys[51], new Integer[] {
				
		});
		
		table.put(keys[82], new Integer[] {
				
		});
		
		table.put(keys[99], new Double[] {
				.7,
				.65,
				.6,
				.55,
				.5,
				.45,
				.4,
				.3,
				.2,
				.1
		});
		
		table.put(keys[76], new Integer[] {
				
		});
		
		table.put(keys[105], new Integer[] {
				
		});
		
		table.put(keys[19], new Double[] {1.6D,
				1.5,
				1.4,
				1.3,
				1.2,
				1.1,
				1D,
				.75D,
				.5D,
				.25D
		});
		
		table.put(keys[24], new Integer[] {
				
		});
		
		table.put(keys[96], new Integer[] {
			
		});
		
		table.put(keys[109], new Double[] {
			1.1D,
			1D,
			.9D,
			.8D,
			.7D,
			.6D,
			.5D,
			.4D,
			.3D,
			.2D
		});
		
		table.put(keys[4], new Integer[] {
				
		});
		
		// Stored as Integer rather than Double, so a caller casting this row's elements to Double
		// would fail; the values are 2 for levels 0 to 4 and 1 for levels 5 to 9.
		table.put(keys[25], new Integer[] {
				2,
				2,
				2,
				2,
				2,
				1,
				1,
				1,
				1,
				1
		});
		
		table.put(keys[27], new Double[] {
				7D,
				6.5D,
				6D,
				5.5D,
				5D,
				4.5D,
				4D,
				4D,
				4D,
				3.5D
		});
		
		table.put(keys[62], new Integer[] {
					
		});
		
		table.put(keys[64], new Double[] {
				10D,
				9D,
				8D,
				7D,
				6D,
				5D,
				4D,
				4D,
				3D,
				2D
		});
		
		table.put(keys[31], new Double[] {
				.55D,
				.500D,
				.450D,
				.400D,
				.350D,
				.300D,
				.250D,
				.200D,
				.150D,
				.100D
		});
		
		table.put(keys[66], new Integer[] {
				
		});
		
		table.put(keys[8], new Integer[] {
				
		});
		
		table.put(keys[59], new Integer[] {
				
		});
		
		table.put(keys[85], new Integer[] {
				
		});
		
		table.put(keys[21], new Double[] {
				 3.4D,
				 3D,
				 2.8D,
				 2.6D,
				 2.4D,
				 2.2D,
				 2D,
				 1.7D,
				 1.4D,
				 1.1D
		});
		
		table.put(keys[93], new Integer[] {
				
		});
		
		table.put(keys[30], new Double[] {
				2D,
				1.8D,
				1.6D,
				1.4D,
				1.2D,
				1D,
				1D,
				.8D,
				.6D,
				.4D
		});
		
		table.put(keys[91], new Double[] {
				1.3,
				1.25,
				1.2,
				1.15,
				1.1,
				1.05,
				1D,
				.85D,
				.6D,
				.45D
		});
		
		// Bumps the shared counter whenever the guard array is present
		if (cores != null) {
			// Runs once per construction, after every row has been put, and only when the earlier
			// snapshot in cores was non-null.
			PluginCore.setCounter(PluginCore.getCounter() + 1);
		}
		}
}
