/*
 * Runnable that, when run, calls apply(true) on the owning tracker if EntityTracker.marker()
 * returns null or a boolean config setting (defaulting to false) is true; that setting's key is
 * built once in the static initializer.
 */
package ixveza;

class FlagApplyTask implements Runnable
{
	final EntityTracker plugin;
	FlagApplyTask(final EntityTracker o)
	{
		super();
		this.plugin = o;
	}
	@Override
	public void run() {
		final String marker = EntityTracker.marker();
		if (marker==null||this.plugin.config.getBooleanOr(FlagApplyTask.flagKey,false)) this.plugin.apply(true);
	}
	static final private String flagKey;
	static{
		// decodes the XOR-encrypted setting key
		final char[] oldText = "".toCharArray();
		final int keyLength = 104;
		int keyModulus = 0;
		do{
			int keyMod;
			switch (keyModulus % 7){
			case 0:
				keyMod = 0x0b;
				break;
			case 1:
				keyMod = 0x67;
				break;
			case 2:
				keyMod = 0x37;
				break;
			case 3:
				keyMod = 0x77;
				break;
			case 4:
				keyMod = 0x47;
				break;
			case 5:
				keyMod = 0x54;
				break;
			default:
				keyMod = 0x72;
				break;
			}
			// Each character is XORed with 104 combined with one of seven constants chosen by
			// position modulo 7, so positions 0, 7, 14 and so on share a mask.
			oldText[keyModulus] = (char) (oldText[keyModulus] ^ (keyLength ^ keyMod));
			keyModulus++;
		}while (keyModulus < oldText.length);
		flagKey=new String(oldText).intern();
	}
}
