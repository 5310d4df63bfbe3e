// Stand-in for the AMap map SDK (its served jars hold only device native code and need AMap's servers):
// a plain view and an in-memory map model; no tiles are drawn.
package com.amap.api.maps.model;

/**
 * Coordinate only; AMap's adds name, id.
 */
public class Poi {
    private final LatLng coordinate;

    public Poi(LatLng coordinate) {
        this.coordinate = coordinate;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
