// Stand-in for the AMap map SDK (its served jars hold only device native code and need AMap's servers):
// a plain view and an in-memory map model; no tiles are drawn.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomIn() {
        return from -> new CameraPosition(from.target, from.zoom + 1, from.tilt, from.bearing);
    }

    public static CameraUpdate zoomOut() {
        return from -> new CameraPosition(from.target, from.zoom - 1, from.tilt, from.bearing);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return from -> new CameraPosition(from.target, zoom, from.tilt, from.bearing);
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return from -> new CameraPosition(target, from.zoom, from.tilt, from.bearing);
    }

    public static CameraUpdate changeBearing(float bearing) {
        return from -> new CameraPosition(from.target, from.zoom, from.tilt, bearing);
    }

    public static CameraUpdate changeTilt(float tilt) {
        return from -> new CameraPosition(from.target, from.zoom, tilt, from.bearing);
    }
}
