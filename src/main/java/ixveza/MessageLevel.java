/*
 * Levels a log message can carry, most severe first.
 */
package ixveza;

public enum MessageLevel {
	SEVERE, WARNING, INFO, DEBUG, DEVELOPER
}
