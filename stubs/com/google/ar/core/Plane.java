// Stand-in for ARCore (it needs a camera device with AR services): hits, anchors and poses as plain values.
package com.google.ar.core;

/** A detected flat surface. */
public class Plane {
}
