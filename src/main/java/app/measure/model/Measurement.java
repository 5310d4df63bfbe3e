/*
 * Pairs an ARCore anchor with the distance recorded for it in one measurement.
 */
package app.measure.model;

import com.google.ar.core.Anchor;

public class Measurement {
    public Anchor anchor;
    public double distance;

    public Measurement() {
    }
}
