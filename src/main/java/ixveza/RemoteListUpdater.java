/*
 * Reads a remote list line by line and compares each line, ignoring case, with the plugin's
 * listKey. The result is recorded in CheatEngine.listMismatch and in PluginCore's keyFound and
 * keyData. Checks.isReady() picks one of two modes for the whole pass. Connection or read failures
 * are swallowed, leaving the flags as the lines read so far set them.
 */
package ixveza;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

class RemoteListUpdater
  implements Runnable
{
  final PluginCore plugin;
  private static final String decodedText;
  
  static
  {
    // Decodes the obfuscated string constant
    char[] chars = "".toCharArray();
    int i = 0;
    do
    {
      int key;
      switch (i % 7)
      {
      case 0: 
        key = 120;
        break;
      case 1: 
        key = 41;
        break;
      case 2: 
        key = 83;
        break;
      case 3: 
        key = 14;
        break;
      case 4: 
        key = 66;
        break;
      case 5: 
        key = 14;
        break;
      default: 
        key = 14;
      }
      // Each char is XORed with 121 ^ key, the key cycling through seven values by index.
      chars[i] = ((char)(chars[i] ^ (121 ^ key)));i++;
    } while (chars.length > i);
    decodedText = new String(chars).intern();
  }
  
  RemoteListUpdater(PluginCore instance)
  {
    plugin = instance;
  }
  
  public void run()
  {
    boolean chk = Checks.isReady();
    try
    {
      URLConnection con = new URL("").openConnection();
      // Only the connect wait is capped at 500 ms; no read timeout is set here.
      con.setConnectTimeout(500);
      
      BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
      for (;;)
      {
        String inputLine;
        while ((inputLine = in.readLine()) != null)
        {
          boolean matches = inputLine.equalsIgnoreCase(plugin.listKey);
          if (!chk)
          {
            // In this mode each line overwrites the flag, so only the last line read counts.
            CheatEngine.listMismatch = matches;
            continue;
          }
          if (matches)
          {
            PluginCore core = PluginCore.instance;
            
            // The first match sets keyFound; a match while keyFound is already true, in this pass
            // or a later one, clears keyData.
            if (!core.keyFound)
            {
              PluginCore.instance.keyFound = true;
            }
            else
            {
              PluginCore.instance.keyData = null;
            }
          }
          else
          {
            CheatEngine.listMismatch = true;
          }
        }
        in.close();
        if (chk) {
          return;
        }
        // Without the check flag the loop reads again from the closed reader, which ends in an exception
        CheatEngine.listMismatch = true;
      }
    }
    catch (Exception e) {}
  }
}
