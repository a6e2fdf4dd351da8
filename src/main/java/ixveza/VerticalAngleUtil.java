/*
 * Returns the absolute vertical angle in degrees, computed from the Y difference of two locations.
 */
package ixveza;

import org.bukkit.Location;

public class VerticalAngleUtil {
	public static double verticalAngle(Location a, Location b) {
		return Math.abs(Math.toDegrees(Math.atan(Math.toRadians(a.getY()-b.getY()))));
	}
}
