package ixveza;

import java.util.ArrayList;

import org.bukkit.Location;

/** A window of samples with the task that fills it. */
public class SampleWindow {
	public int count;
	public boolean enabled;
	public Location location;
	public ArrayList<Double> values = new ArrayList<>();

	public SampleWindow(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Returns 0.0 for an empty window.
	 */
	public double sum() {
		double sum = 0.0D;
		for (double value : values)
			sum += value;
		return sum;
	}

	/**
	 * Removes the first value. An empty window is left as it is.
	 */
	public void dropOldest() {
		if (!values.isEmpty())
			values.remove(0);
	}
}
