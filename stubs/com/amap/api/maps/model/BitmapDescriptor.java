// Stand-in for the AMap map SDK (its served jars hold only device native code and need AMap's servers):
// a plain view and an in-memory map model; no tiles are drawn.
package com.amap.api.maps.model;

/** An overlay icon; nothing is drawn, so it carries no image. */
public class BitmapDescriptor {
}
