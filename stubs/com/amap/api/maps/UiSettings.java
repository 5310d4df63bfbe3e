// Stand-in for the AMap map SDK (its served jars hold only device native code and need AMap's servers):
// a plain view and an in-memory map model; no tiles are drawn.
package com.amap.api.maps;

/** The map's own controls and gestures; this stand-in draws none of them. */
public class UiSettings {
    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setIndoorSwitchEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setLogoLeftMargin(int pixels) {
    }

    public void setLogoBottomMargin(int pixels) {
    }
}
