// Stand-in for the Bukkit API's org.bukkit.configuration.InvalidConfigurationException (host program, not rebuilt):
// thrown when a configuration's text cannot be read.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message) {
        super(message);
    }

    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
